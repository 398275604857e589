/*
 * Gives typed access to the image and three text views of the dialog_game_share_success layout.
 * inflate hands the new tree to bind. bind looks up the four ids in order and either returns a
 * complete binding or throws a NullPointerException naming the first id it could not find.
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

import cn.lannenia.favo.R;

/** ViewBinding for R.layout.dialog_game_share_success. */
@SuppressWarnings("all")
public final class GameShareSuccessDialogBinding {

  @NonNull public final ConstraintLayout root;

  @NonNull public final ImageView imageIv;

  @NonNull public final TextView returnGameTv;

  @NonNull public final TextView shareTitleTv;

  @NonNull public final TextView toChatTv;


  /**
   * The arguments follow the same order as the fields; the root must already be cast to
   * ConstraintLayout.
   */
  public GameShareSuccessDialogBinding(@NonNull ConstraintLayout root,
      @NonNull ImageView imageIv, @NonNull TextView returnGameTv, @NonNull TextView shareTitleTv,
      @NonNull TextView toChatTv) {
    this.root = root;
    this.imageIv = imageIv;
    this.returnGameTv = returnGameTv;
    this.shareTitleTv = shareTitleTv;
    this.toChatTv = toChatTv;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static GameShareSuccessDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GameShareSuccessDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. When attachToParent is true the root is added just
    // below, and parent must not be null then.
    View root = inflater.inflate(R.layout.dialog_game_share_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GameShareSuccessDialogBinding bind(@NonNull View rootView) {
    // idName holds the name reported when the lookup that follows it fails.
    int id;
    String idName;
    missingId: {
      // A failed lookup here skips the three text-view lookups that follow.
      id = R.id.image_iv;
      idName = "imageIv";
      ImageView imageIv = rootView.findViewById(id);
      if (imageIv == null) {
        break missingId;
      }

      id = R.id.return_game_tv;
      idName = "returnGameTv";
      TextView returnGameTv = rootView.findViewById(id);
      if (returnGameTv == null) {
        break missingId;
      }

      id = R.id.share_title_tv;
      idName = "shareTitleTv";
      TextView shareTitleTv = rootView.findViewById(id);
      if (shareTitleTv == null) {
        break missingId;
      }

      id = R.id.to_chat_tv;
      idName = "toChatTv";
      TextView toChatTv = rootView.findViewById(id);
      if (toChatTv == null) {
        break missingId;
      }

      return new GameShareSuccessDialogBinding((ConstraintLayout) rootView, imageIv, returnGameTv,
          shareTitleTv, toChatTv);
    }
    // idName holds the last name assigned before the break. A missing to_chat_tv, for example,
    // reports toChatTv.
    throw new NullPointerException("Missing required view with ID: ".concat(idName));
  }
}
