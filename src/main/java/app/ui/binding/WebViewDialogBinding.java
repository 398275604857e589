/*
 * Binds the dialog_fragment_webview layout: a ConstraintLayout root with two IconButtonTextViews,
 * a LinearLayout, a TextView and a RoseWebView. Only the three-argument inflate exists, so callers
 * must state the parent and whether to attach. inflate builds the tree and calls bind, which
 * resolves five IDs in order and constructs the holder only when all of them are present.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.lannenia.base.view.IconButtonTextView;
import cn.lannenia.favo.R;
import cn.lannenia.maybe.view.webview.RoseWebView;

public final class WebViewDialogBinding {
  /**
   * The root view of this binding.
   */
  @NonNull
  public final ConstraintLayout root;

  /**
   * The ID of this view is iv_back
   */
  @NonNull
  public final IconButtonTextView ivBack;

  /**
   * The ID of this view is iv_close
   */
  @NonNull
  public final IconButtonTextView ivClose;

  /**
   * The ID of this view is ll_nodata
   */
  @NonNull
  public final LinearLayout llNodata;

  /**
   * The ID of this view is textView
   */
  @NonNull
  public final TextView textView;

  /**
   * The ID of this view is webView1
   */
  @NonNull
  public final RoseWebView webView;

  /**
   * webView holds the view with ID webView1; the field name drops the digit.
   */
  public WebViewDialogBinding(@NonNull ConstraintLayout root, @NonNull IconButtonTextView ivBack,
      @NonNull IconButtonTextView ivClose, @NonNull LinearLayout llNodata,
      @NonNull TextView textView, @NonNull RoseWebView webView) {
    this.root = root;
    this.ivBack = ivBack;
    this.ivClose = ivClose;
    this.llNodata = llNodata;
    this.textView = textView;
    this.webView = webView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static WebViewDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params during inflation, but the root is attached only in the
    // next step, when attachToParent is true. A null parent combined with true throws there.
    View root = inflater.inflate(R.layout.dialog_fragment_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebViewDialogBinding bind(@NonNull View rootView) {
    // Each lookup first records the view's name for the error message.
    String missingId;
    missingId: {
      missingId = "ivBack";
      IconButtonTextView ivBack = rootView.findViewById(R.id.iv_back);
      if (ivBack == null) {
        break missingId;
      }

      missingId = "ivClose";
      IconButtonTextView ivClose = rootView.findViewById(R.id.iv_close);
      if (ivClose == null) {
        break missingId;
      }

      missingId = "llNodata";
      LinearLayout llNodata = rootView.findViewById(R.id.ll_nodata);
      if (llNodata == null) {
        break missingId;
      }

      missingId = "textView";
      TextView textView = rootView.findViewById(R.id.textView);
      if (textView == null) {
        break missingId;
      }

      // The reported name is the ID webView1 rather than the field name webView, so error messages
      // match the layout.
      missingId = "webView1";
      RoseWebView webView = rootView.findViewById(R.id.webView1);
      if (webView == null) {
        break missingId;
      }

      // Reached only when all five views have resolved; the cast requires a ConstraintLayout root.
      return new WebViewDialogBinding((ConstraintLayout) rootView, ivBack, ivClose, llNodata,
          textView, webView);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
