/*
 * Inflates or wraps the emotion dialog layout and exposes its title text, content container,
 * pull-refresh container and list as non-null fields. Either inflate overload builds the view tree
 * and passes it to bind, or a caller can hand an existing tree straight to bind. bind resolves
 * every child by ID in a fixed order, and the constructor only stores what bind found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import cn.lannenia.common.pullrefresh.PullRefreshLayout;
import cn.lannenia.favo.R;

public final class DialogEmotionBinding {
  @NonNull
  public final TextView emotionTitleTxt;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final PullRefreshLayout pullRefresh;

  @NonNull
  public final RecyclerView rvList;

  public DialogEmotionBinding(@NonNull LinearLayout rootView, @NonNull TextView emotionTitleTxt,
      @NonNull LinearLayout llContent, @NonNull PullRefreshLayout pullRefresh,
      @NonNull RecyclerView rvList) {
    this.root = rootView;
    this.emotionTitleTxt = emotionTitleTxt;
    this.llContent = llContent;
    this.pullRefresh = pullRefresh;
    this.rvList = rvList;
  }

  @NonNull
  public final LinearLayout root;

  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogEmotionBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, no container supplies layout parameters, so the root is inflated exactly
    // as the layout alone defines it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEmotionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed here, even when attaching, so the inflater uses the parent only to
    // build layout parameters. The add happens below instead, which means attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_emotion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEmotionBinding bind(@NonNull View rootView) {
    // Holds the binding name of the view looked up last, reported if it is missing.
    String missingId;
    // Any null lookup breaks out of this block to the throw, and the return inside skips it. For
    // example, if rv_list is absent, the first three lookups succeed and the exception reads
    // "Missing required view with ID: rvList".
    missingId: {
      missingId = "emotionTitleTxt";
      TextView emotionTitleTxt = (TextView) rootView.findViewById(R.id.emotion_title_txt);
      if (emotionTitleTxt == null) {
        break missingId;
      }

      missingId = "llContent";
      LinearLayout llContent = (LinearLayout) rootView.findViewById(R.id.ll_content);
      if (llContent == null) {
        break missingId;
      }

      missingId = "pullRefresh";
      PullRefreshLayout pullRefresh = (PullRefreshLayout) rootView.findViewById(R.id.pull_refresh);
      if (pullRefresh == null) {
        break missingId;
      }

      missingId = "rvList";
      RecyclerView rvList = (RecyclerView) rootView.findViewById(R.id.rv_list);
      if (rvList == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a tree whose top view is another class fails here
      // with ClassCastException.
      return new DialogEmotionBinding((LinearLayout) rootView, emotionTitleTxt, llContent,
          pullRefresh, rvList);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
