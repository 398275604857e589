/*
 * Gives typed fields for the seven child views of the local room hello layout, plus its
 * ConstraintLayout root. The children are three images, three texts and a RecyclerView. The usual
 * path is inflate, which builds the tree, optionally attaches it, then calls bind. bind can also
 * be called on a tree created elsewhere. It checks IDs in a fixed order and stops at the first
 * missing one, throwing a NullPointerException that names it. Afterwards the binding only holds
 * references and never queries the tree again, so views swapped in later are not reflected.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import cn.lannenia.favo.R;

/**
 * Binding class for dialog_local_room_hello.xml / LocalRoomHelloBinding
 *
 */
public final class LocalRoomHelloBinding {

  public final ConstraintLayout rootView;

  public final ImageView closeImg;

  public final ImageView recommendBackImg;

  public final ImageView recommendCloseImg;

  public final TextView recommendHelloTxt;

  public final RecyclerView recommendListRv;

  public final TextView recommendTitleTxt;

  public final TextView recommendVideoTxt;

  /**
   * Stores the references as given, with no checks. bind supplies them in field declaration order,
   * and direct callers must follow the same parameter order.
   */
  public LocalRoomHelloBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView closeImg,
                                @NonNull ImageView recommendBackImg,
                                @NonNull ImageView recommendCloseImg,
                                @NonNull TextView recommendHelloTxt,
                                @NonNull RecyclerView recommendListRv,
                                @NonNull TextView recommendTitleTxt,
                                @NonNull TextView recommendVideoTxt) {
    this.rootView = rootView;
    this.closeImg = closeImg;
    this.recommendBackImg = recommendBackImg;
    this.recommendCloseImg = recommendCloseImg;
    this.recommendHelloTxt = recommendHelloTxt;
    this.recommendListRv = recommendListRv;
    this.recommendTitleTxt = recommendTitleTxt;
    this.recommendVideoTxt = recommendVideoTxt;
  }

  @NonNull
  public ConstraintLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static LocalRoomHelloBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocalRoomHelloBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. Attaching is done by the explicit addView below,
    // which needs a non-null parent if attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_local_room_hello, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocalRoomHelloBinding bind(@NonNull View rootView) {
    String missingId;
    // missingId is assigned before each lookup so that a break carries the name of the view just
    // searched. With recommend_list_rv absent, the exception message ends with recommendListRv.
    missingId: {
      missingId = "closeImg";
      ImageView closeImg = rootView.findViewById(R.id.close_img);
      if (closeImg == null) {
        break missingId;
      }

      missingId = "recommendBackImg";
      ImageView recommendBackImg = rootView.findViewById(R.id.recommend_back_img);
      if (recommendBackImg == null) {
        break missingId;
      }

      missingId = "recommendCloseImg";
      ImageView recommendCloseImg = rootView.findViewById(R.id.recommend_close_img);
      if (recommendCloseImg == null) {
        break missingId;
      }

      missingId = "recommendHelloTxt";
      TextView recommendHelloTxt = rootView.findViewById(R.id.recommend_hello_txt);
      if (recommendHelloTxt == null) {
        break missingId;
      }

      missingId = "recommendListRv";
      // The RecyclerView is only located here. This binding sets no adapter or layout manager, so
      // those are left to the caller.
      RecyclerView recommendListRv = rootView.findViewById(R.id.recommend_list_rv);
      if (recommendListRv == null) {
        break missingId;
      }

      missingId = "recommendTitleTxt";
      TextView recommendTitleTxt = rootView.findViewById(R.id.recommend_title_txt);
      if (recommendTitleTxt == null) {
        break missingId;
      }

      missingId = "recommendVideoTxt";
      TextView recommendVideoTxt = rootView.findViewById(R.id.recommend_video_txt);
      if (recommendVideoTxt == null) {
        break missingId;
      }

      // The cast needs the view given to bind to be a ConstraintLayout, or it throws
      // ClassCastException.
      return new LocalRoomHelloBinding((ConstraintLayout) rootView, closeImg, recommendBackImg,
          recommendCloseImg, recommendHelloTxt, recommendListRv, recommendTitleTxt,
          recommendVideoTxt);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
