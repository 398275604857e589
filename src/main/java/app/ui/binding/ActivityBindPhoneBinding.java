/*
 * Wraps the views of the layout named by R.layout.activity_bind_phone so callers reach them
 * through typed final fields instead of repeated lookups. Either inflate overload builds the view
 * tree and hands it to bind, which finds each required child by id, turns the included title bar
 * view into its own TitleBarBinding, and passes everything to the constructor. Only bind checks
 * the tree; the constructor stores its arguments as given.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.titlebar.TitleBarBinding;
import cn.lannenia.common.view.LoadingView;
import cn.lannenia.favo.R;

public final class ActivityBindPhoneBinding {
  /**
   * The same view that was passed to bind, cast to ConstraintLayout; getRoot returns this field.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout csCode;

  @NonNull
  public final EditText etCode;

  @NonNull
  public final EditText etPhone;

  /**
   * Holds the binding made from the included title bar view, not the view itself, so its inner
   * views are reached through that object.
   */
  @NonNull
  public final TitleBarBinding includeTitleBar;

  @NonNull
  public final LoadingView loadingView;

  @NonNull
  public final TextView tvBind;

  @NonNull
  public final TextView tvCode;

  @NonNull
  public final TextView tvContent;

  public ActivityBindPhoneBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout csCode, @NonNull EditText etCode, @NonNull EditText etPhone,
      @NonNull TitleBarBinding includeTitleBar, @NonNull LoadingView loadingView,
      @NonNull TextView tvBind, @NonNull TextView tvCode, @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.csCode = csCode;
    this.etCode = etCode;
    this.etPhone = etPhone;
    this.includeTitleBar = includeTitleBar;
    this.loadingView = loadingView;
    this.tvBind = tvBind;
    this.tvCode = tvCode;
    this.tvContent = tvContent;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBindPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false so the parent only supplies layout parameters, then adds the
   * view itself when asked. When attachToParent is true the parent must be non-null, because
   * addView is called on it directly.
   */
  @NonNull
  public static ActivityBindPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_bind_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBindPhoneBinding bind(@NonNull View rootView) {
    int id;
    String missingId;
    // Every failed lookup breaks out of this labeled block to the single throw below, so reaching
    // the return means all eight lookups found a view.
    missingId: {
      id = R.id.cs_code;
      ConstraintLayout csCode = rootView.findViewById(id);
      if (csCode == null) {
        missingId = "csCode";
        break missingId;
      }

      id = R.id.et_code;
      EditText etCode = rootView.findViewById(id);
      if (etCode == null) {
        missingId = "etCode";
        break missingId;
      }

      id = R.id.et_phone;
      EditText etPhone = rootView.findViewById(id);
      if (etPhone == null) {
        missingId = "etPhone";
        break missingId;
      }

      id = R.id.include_title_bar;
      View includeTitleBar = rootView.findViewById(id);
      if (includeTitleBar == null) {
        missingId = "includeTitleBar";
        break missingId;
      }
      // The nested binding is built as soon as its view is found, before the remaining lookups
      // run.
      TitleBarBinding binding_includeTitleBar = TitleBarBinding.bind(includeTitleBar);

      id = R.id.loading_view;
      LoadingView loadingView = rootView.findViewById(id);
      if (loadingView == null) {
        missingId = "loadingView";
        break missingId;
      }

      id = R.id.tv_bind;
      TextView tvBind = rootView.findViewById(id);
      if (tvBind == null) {
        missingId = "tvBind";
        break missingId;
      }

      id = R.id.tv_code;
      TextView tvCode = rootView.findViewById(id);
      if (tvCode == null) {
        missingId = "tvCode";
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        missingId = "tvContent";
        break missingId;
      }

      // The cast requires the top of the tree to be a ConstraintLayout; any other root type fails
      // here with ClassCastException even if every child was found.
      return new ActivityBindPhoneBinding((ConstraintLayout) rootView, csCode, etCode, etPhone,
          binding_includeTitleBar, loadingView, tvBind, tvCode, tvContent);
    }
    // Only the first missing view is reported: if et_phone is absent, csCode and etCode are found,
    // the third check breaks out, and the message ends in etPhone.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
