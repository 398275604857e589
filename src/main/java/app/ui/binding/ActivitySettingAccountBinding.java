/*
 * Wraps the account settings layout in a holder of typed view references. inflate builds the tree
 * from activity_setting_account, and bind looks up each required child by id and passes the
 * results to the constructor, which stores them in final fields. Three rows are wrapped by
 * ConstraintRootBinding and the title bar by TitleBarBinding, each bound from the child view found
 * for it. Every id must be found before the holder is built, so a caller gets either a complete
 * object or a NullPointerException naming the first absent view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.titlebar.TitleBarBinding;
import cn.lannenia.favo.R;

/**
 * <p>
 * <b>Description:</b> <br>
 * 账号设置/Account settings <br>
 * <p>
 */
public final class ActivitySettingAccountBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Bound from the view with id layout_cancel_account. If that view is absent, the error names
   * layoutCancelAccount rather than this field.
   */
  @NonNull
  public final ConstraintRootBinding cancelAccount;

  @NonNull
  public final LinearLayout layoutItem;

  @NonNull
  public final ConstraintRootBinding userPhone;

  @NonNull
  public final ConstraintRootBinding weChat;

  @NonNull
  public final TitleBarBinding titleBar;

  public ActivitySettingAccountBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintRootBinding cancelAccount, @NonNull LinearLayout layoutItem,
      @NonNull ConstraintRootBinding userPhone, @NonNull ConstraintRootBinding weChat,
      @NonNull TitleBarBinding titleBar) {
    this.rootView = rootView;
    this.cancelAccount = cancelAccount;
    this.layoutItem = layoutItem;
    this.userPhone = userPhone;
    this.weChat = weChat;
    this.titleBar = titleBar;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false, so the inflater can build layout parameters
    // from it without adding the view. The view is added below only when asked; a true flag needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.activity_setting_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingAccountBinding bind(@NonNull View rootView) {
    int id;
    String missingId;
    // Each lookup either succeeds or records the view's name and breaks out of this block to the
    // throw, so only the first missing id in this order is reported. For example, if
    // layout_user_phone and title_bar are both absent, the message names layoutUserPhone.
    missingId: {
      id = R.id.layout_cancel_account;
      View layoutCancelAccount = rootView.findViewById(id);
      if (layoutCancelAccount == null) {
        missingId = "layoutCancelAccount";
        break missingId;
      }
      ConstraintRootBinding cancelAccount = ConstraintRootBinding.bind(layoutCancelAccount);

      id = R.id.layout_item;
      LinearLayout layoutItem = (LinearLayout) rootView.findViewById(id);
      if (layoutItem == null) {
        missingId = "layoutItem";
        break missingId;
      }

      id = R.id.layout_user_phone;
      View layoutUserPhone = rootView.findViewById(id);
      if (layoutUserPhone == null) {
        missingId = "layoutUserPhone";
        break missingId;
      }
      ConstraintRootBinding userPhone = ConstraintRootBinding.bind(layoutUserPhone);

      id = R.id.layout_we_chat;
      View layoutWeChat = rootView.findViewById(id);
      if (layoutWeChat == null) {
        missingId = "layoutWeChat";
        break missingId;
      }
      ConstraintRootBinding weChat = ConstraintRootBinding.bind(layoutWeChat);

      // The title bar id here is title_bar, unlike include_title_bar used in the sollatix list
      // layout.
      id = R.id.title_bar;
      View titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        missingId = "titleBar";
        break missingId;
      }
      TitleBarBinding titleBar_ = TitleBarBinding.bind(titleBar);

      // The root is cast to LinearLayout, so binding a tree whose root is another type throws
      // ClassCastException.
      return new ActivitySettingAccountBinding((LinearLayout) rootView, cancelAccount, layoutItem,
          userPhone, weChat, titleBar_);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
