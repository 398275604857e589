/*
 * Holds typed references to every view of the app evaluation dialog: the background, the title,
 * description and result texts, the button text, the close and main images, and a row of five star
 * images with their container. The inflate overloads build the layout and pass it to bind. bind
 * looks up the thirteen children one by one and returns an instance only when all are present.
 * Otherwise it throws an exception naming the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.lannenia.favo.R;

public final class DialogAppEvaluationBinding {
  public final ConstraintLayout rootView;

  public final View evaluateBg;

  public final TextView evaluateBtnTxt;

  public final ImageView evaluateCloseImg;

  public final TextView evaluateDescTxt;

  public final ImageView evaluateImg;

  public final TextView evaluateResultTxt;

  public final ImageView evaluateStarImg1;

  public final ImageView evaluateStarImg2;

  public final ImageView evaluateStarImg3;

  public final ImageView evaluateStarImg4;

  public final ImageView evaluateStarImg5;

  public final LinearLayout evaluateStarLl;

  public final TextView evaluateTitleTxt;

  /**
   * Stores the views exactly as passed and checks nothing, so only instances created through bind
   * are guaranteed to have every field non-null.
   */
  public DialogAppEvaluationBinding(ConstraintLayout rootView, View evaluateBg,
      TextView evaluateBtnTxt, ImageView evaluateCloseImg,
      TextView evaluateDescTxt, ImageView evaluateImg,
      TextView evaluateResultTxt, ImageView evaluateStarImg1,
      ImageView evaluateStarImg2, ImageView evaluateStarImg3,
      ImageView evaluateStarImg4, ImageView evaluateStarImg5,
      LinearLayout evaluateStarLl, TextView evaluateTitleTxt) {
    this.rootView = rootView;
    this.evaluateBg = evaluateBg;
    this.evaluateBtnTxt = evaluateBtnTxt;
    this.evaluateCloseImg = evaluateCloseImg;
    this.evaluateDescTxt = evaluateDescTxt;
    this.evaluateImg = evaluateImg;
    this.evaluateResultTxt = evaluateResultTxt;
    this.evaluateStarImg1 = evaluateStarImg1;
    this.evaluateStarImg2 = evaluateStarImg2;
    this.evaluateStarImg3 = evaluateStarImg3;
    this.evaluateStarImg4 = evaluateStarImg4;
    this.evaluateStarImg5 = evaluateStarImg5;
    this.evaluateStarLl = evaluateStarLl;
    this.evaluateTitleTxt = evaluateTitleTxt;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static DialogAppEvaluationBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation always runs with attach set to false so that bind receives the layout's own root
   * rather than the parent. The parent is added to only afterwards, and only when attachToParent
   * is true, which then requires a non-null parent.
   */
  public static DialogAppEvaluationBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_app_evaluation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The lookups run in field order, and the first null stops the search. Children after a missing
   * one are never looked up, so only the first absent view is reported.
   */
  public static DialogAppEvaluationBinding bind(View rootView) {
    // Keeps the field name of the view being looked up so a missing one can be reported.
    String missingId;
    missingId: {
      missingId = "evaluateBg";
      // evaluateBg is kept as a plain View, so any view class with this id is accepted. The typed
      // lookups below throw ClassCastException if their id belongs to a view of another class.
      View evaluateBg = rootView.findViewById(R.id.evaluate_bg);
      if (evaluateBg == null) {
        break missingId;
      }

      missingId = "evaluateBtnTxt";
      TextView evaluateBtnTxt = (TextView) rootView.findViewById(R.id.evaluate_btn_txt);
      if (evaluateBtnTxt == null) {
        break missingId;
      }

      missingId = "evaluateCloseImg";
      ImageView evaluateCloseImg = (ImageView) rootView.findViewById(R.id.evaluate_close_img);
      if (evaluateCloseImg == null) {
        break missingId;
      }

      missingId = "evaluateDescTxt";
      TextView evaluateDescTxt = (TextView) rootView.findViewById(R.id.evaluate_desc_txt);
      if (evaluateDescTxt == null) {
        break missingId;
      }

      missingId = "evaluateImg";
      ImageView evaluateImg = (ImageView) rootView.findViewById(R.id.evaluate_img);
      if (evaluateImg == null) {
        break missingId;
      }

      missingId = "evaluateResultTxt";
      TextView evaluateResultTxt = (TextView) rootView.findViewById(R.id.evaluate_result_txt);
      if (evaluateResultTxt == null) {
        break missingId;
      }

      // The five stars are separate fields looked up by numbered ids rather than held in an array.
      // Code that shows a rating must therefore address each star field individually.
      missingId = "evaluateStarImg1";
      ImageView evaluateStarImg1 = (ImageView) rootView.findViewById(R.id.evaluate_star_img1);
      if (evaluateStarImg1 == null) {
        break missingId;
      }

      missingId = "evaluateStarImg2";
      ImageView evaluateStarImg2 = (ImageView) rootView.findViewById(R.id.evaluate_star_img2);
      if (evaluateStarImg2 == null) {
        break missingId;
      }

      missingId = "evaluateStarImg3";
      ImageView evaluateStarImg3 = (ImageView) rootView.findViewById(R.id.evaluate_star_img3);
      if (evaluateStarImg3 == null) {
        break missingId;
      }

      missingId = "evaluateStarImg4";
      ImageView evaluateStarImg4 = (ImageView) rootView.findViewById(R.id.evaluate_star_img4);
      if (evaluateStarImg4 == null) {
        break missingId;
      }

      missingId = "evaluateStarImg5";
      ImageView evaluateStarImg5 = (ImageView) rootView.findViewById(R.id.evaluate_star_img5);
      if (evaluateStarImg5 == null) {
        break missingId;
      }

      // The star row container is looked up after its stars. Because findViewById searches the
      // whole tree below the root, the stars are found whether or not they sit inside this
      // container.
      missingId = "evaluateStarLl";
      LinearLayout evaluateStarLl = (LinearLayout) rootView.findViewById(R.id.evaluate_star_ll);
      if (evaluateStarLl == null) {
        break missingId;
      }

      missingId = "evaluateTitleTxt";
      TextView evaluateTitleTxt = (TextView) rootView.findViewById(R.id.evaluate_title_txt);
      if (evaluateTitleTxt == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout without a check. Binding a view of another class
      // therefore throws ClassCastException here, after every child lookup has already succeeded.
      return new DialogAppEvaluationBinding((ConstraintLayout) rootView, evaluateBg,
          evaluateBtnTxt, evaluateCloseImg, evaluateDescTxt, evaluateImg, evaluateResultTxt,
          evaluateStarImg1, evaluateStarImg2, evaluateStarImg3, evaluateStarImg4, evaluateStarImg5,
          evaluateStarLl, evaluateTitleTxt);
    }
    // missingId holds the label set just before the failed lookup. For example, if
    // evaluate_star_img3 is absent the message ends in "evaluateStarImg3".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
