/*
 * Binds the layout named by R.layout.activity_settings, whose settings rows are mostly reached
 * through nested bindings rather than raw views. After either inflate overload builds the tree,
 * bind makes fourteen lookups in a fixed order. Ten of the found views are each wrapped in a
 * ConstraintRootBinding and one in a TitleBarBinding; the rest are kept as views. The first lookup
 * that finds nothing stops the process with a NullPointerException naming the field, and the
 * constructor runs only when all fourteen succeed.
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

import app.titlebar.TitleBarBinding;
import cn.lannenia.favo.R;

public final class ActivitySettingsBinding {
  /**
   * The view that was passed to bind, cast to ConstraintLayout; getRoot returns this field, not
   * rootView.
   */
  @NonNull
  public final ConstraintLayout root;

  /**
   * Each ConstraintRootBinding field holds the binding made from one row view, so a row's inner
   * views are reached through that object rather than through this class.
   */
  @NonNull
  public final ConstraintRootBinding layoutAboutUs;

  @NonNull
  public final ConstraintRootBinding layoutClearCache;

  /**
   * The only row container kept as a plain view: it is stored as found, with no nested binding.
   */
  @NonNull
  public final LinearLayout layoutItem;

  @NonNull
  public final ConstraintRootBinding layoutMessageNotice;

  @NonNull
  public final ConstraintRootBinding layoutPrivacyProtocol;

  @NonNull
  public final ConstraintRootBinding layoutPrivacySwitcher;

  @NonNull
  public final ConstraintRootBinding layoutSettingAccount;

  @NonNull
  public final ConstraintRootBinding layoutSettingPrivacy;

  @NonNull
  public final ConstraintRootBinding layoutTeenMode;

  @NonNull
  public final ConstraintRootBinding layoutTrendBlock;

  @NonNull
  public final ConstraintRootBinding layoutUserProtocol;

  /**
   * Looked up under the id root_view, while root is the view handed to bind; the two fields share
   * a type but come from different sources.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TitleBarBinding titleBar;

  @NonNull
  public final TextView tvQuitLogin;

  /**
   * The two ConstraintLayout parameters have the same type and are easy to swap: the first is the
   * top of the tree and the thirteenth is the root_view child.
   */
  public ActivitySettingsBinding(@NonNull ConstraintLayout root,
      @NonNull ConstraintRootBinding layoutAboutUs, @NonNull ConstraintRootBinding layoutClearCache,
      @NonNull LinearLayout layoutItem, @NonNull ConstraintRootBinding layoutMessageNotice,
      @NonNull ConstraintRootBinding layoutPrivacyProtocol,
      @NonNull ConstraintRootBinding layoutPrivacySwitcher,
      @NonNull ConstraintRootBinding layoutSettingAccount,
      @NonNull ConstraintRootBinding layoutSettingPrivacy,
      @NonNull ConstraintRootBinding layoutTeenMode,
      @NonNull ConstraintRootBinding layoutTrendBlock,
      @NonNull ConstraintRootBinding layoutUserProtocol, @NonNull ConstraintLayout rootView,
      @NonNull TitleBarBinding titleBar, @NonNull TextView tvQuitLogin) {
    this.root = root;
    this.layoutAboutUs = layoutAboutUs;
    this.layoutClearCache = layoutClearCache;
    this.layoutItem = layoutItem;
    this.layoutMessageNotice = layoutMessageNotice;
    this.layoutPrivacyProtocol = layoutPrivacyProtocol;
    this.layoutPrivacySwitcher = layoutPrivacySwitcher;
    this.layoutSettingAccount = layoutSettingAccount;
    this.layoutSettingPrivacy = layoutSettingPrivacy;
    this.layoutTeenMode = layoutTeenMode;
    this.layoutTrendBlock = layoutTrendBlock;
    this.layoutUserProtocol = layoutUserProtocol;
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.tvQuitLogin = tvQuitLogin;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false so the parent only supplies layout parameters, then adds the
   * view itself when asked. When attachToParent is true the parent must be non-null, because
   * addView is called on it directly.
   */
  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingsBinding bind(@NonNull View rootView) {
    int id;
    String missingId;
    // Every null check breaks to the single throw below; falling through to the return means all
    // fourteen views were found.
    missingId: {
      id = R.id.layout_about_us;
      View layoutAboutUs = rootView.findViewById(id);
      if (layoutAboutUs == null) {
        missingId = "layoutAboutUs";
        break missingId;
      }
      // Each nested binding is created right after its view passes the null check. If a later
      // lookup then fails, the bindings already made are dropped along with the exception.
      ConstraintRootBinding binding_layoutAboutUs = ConstraintRootBinding.bind(layoutAboutUs);

      id = R.id.layout_clear_cache;
      View layoutClearCache = rootView.findViewById(id);
      if (layoutClearCache == null) {
        missingId = "layoutClearCache";
        break missingId;
      }
      ConstraintRootBinding binding_layoutClearCache = ConstraintRootBinding.bind(layoutClearCache);

      id = R.id.layout_item;
      // Stored directly as a LinearLayout; no nested binding is made for it.
      LinearLayout layoutItem = rootView.findViewById(id);
      if (layoutItem == null) {
        missingId = "layoutItem";
        break missingId;
      }

      id = R.id.layout_message_notice;
      View layoutMessageNotice = rootView.findViewById(id);
      if (layoutMessageNotice == null) {
        missingId = "layoutMessageNotice";
        break missingId;
      }
      ConstraintRootBinding binding_layoutMessageNotice = ConstraintRootBinding.bind(layoutMessageNotice);

      id = R.id.layout_privacy_protocol;
      View layoutPrivacyProtocol = rootView.findViewById(id);
      if (layoutPrivacyProtocol == null) {
        missingId = "layoutPrivacyProtocol";
        break missingId;
      }
      ConstraintRootBinding binding_layoutPrivacyProtocol = ConstraintRootBinding.bind(layoutPrivacyProtocol);

      id = R.id.layout_privacy_switcher;
      View layoutPrivacySwitcher = rootView.findViewById(id);
      if (layoutPrivacySwitcher == null) {
        missingId = "layoutPrivacySwitcher";
        break missingId;
      }
      ConstraintRootBinding binding_layoutPrivacySwitcher = ConstraintRootBinding.bind(layoutPrivacySwitcher);

      id = R.id.layout_setting_account;
      View layoutSettingAccount = rootView.findViewById(id);
      if (layoutSettingAccount == null) {
        missingId = "layoutSettingAccount";
        break missingId;
      }
      ConstraintRootBinding binding_layoutSettingAccount = ConstraintRootBinding.bind(layoutSettingAccount);

      id = R.id.layout_setting_privacy;
      View layoutSettingPrivacy = rootView.findViewById(id);
      if (layoutSettingPrivacy == null) {
        missingId = "layoutSettingPrivacy";
        break missingId;
      }
      ConstraintRootBinding binding_layoutSettingPrivacy = ConstraintRootBinding.bind(layoutSettingPrivacy);

      id = R.id.layout_teen_mode;
      View layoutTeenMode = rootView.findViewById(id);
      if (layoutTeenMode == null) {
        missingId = "layoutTeenMode";
        break missingId;
      }
      ConstraintRootBinding binding_layoutTeenMode = ConstraintRootBinding.bind(layoutTeenMode);

      id = R.id.layout_trend_block;
      View layoutTrendBlock = rootView.findViewById(id);
      if (layoutTrendBlock == null) {
        missingId = "layoutTrendBlock";
        break missingId;
      }
      ConstraintRootBinding binding_layoutTrendBlock = ConstraintRootBinding.bind(layoutTrendBlock);

      id = R.id.layout_user_protocol;
      View layoutUserProtocol = rootView.findViewById(id);
      if (layoutUserProtocol == null) {
        missingId = "layoutUserProtocol";
        break missingId;
      }
      ConstraintRootBinding binding_layoutUserProtocol = ConstraintRootBinding.bind(layoutUserProtocol);

      id = R.id.root_view;
      // The trailing underscore is required because Java does not allow a local variable with the
      // same name as the rootView parameter in this method.
      ConstraintLayout rootView_ = rootView.findViewById(id);
      if (rootView_ == null) {
        missingId = "rootView";
        break missingId;
      }

      id = R.id.title_bar;
      View titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        missingId = "titleBar";
        break missingId;
      }
      // Built the same way as the title bar in the other screens, from the view found under
      // title_bar.
      TitleBarBinding binding_titleBar = TitleBarBinding.bind(titleBar);

      id = R.id.tv_quit_login;
      TextView tvQuitLogin = rootView.findViewById(id);
      if (tvQuitLogin == null) {
        missingId = "tvQuitLogin";
        break missingId;
      }

      // The parameter rootView becomes the root field and the local rootView_ becomes the rootView
      // field; the cast fails with ClassCastException if the top of the tree is not a
      // ConstraintLayout.
      return new ActivitySettingsBinding((ConstraintLayout) rootView, binding_layoutAboutUs,
          binding_layoutClearCache, layoutItem, binding_layoutMessageNotice,
          binding_layoutPrivacyProtocol, binding_layoutPrivacySwitcher, binding_layoutSettingAccount,
          binding_layoutSettingPrivacy, binding_layoutTeenMode, binding_layoutTrendBlock,
          binding_layoutUserProtocol, rootView_, binding_titleBar, tvQuitLogin);
    }
    // Only the first gap is named: if both layout_item and tv_quit_login were absent, the check
    // for layoutItem breaks first and the message ends in layoutItem.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
