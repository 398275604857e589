/*
 * Binds the privacy settings screen. Its LinearLayout root contains four row views, found by ids
 * layout_privacy_audio, layout_privacy_camera, layout_privacy_phone and layout_privacy_storage,
 * and each row is wrapped in a ConstraintRootBinding. It also holds a nested TitleBarBinding for
 * the top bar, an inner LinearLayout and an agreement text. inflate creates the layout and calls
 * bind, which finds the children in a fixed order, wraps the included views, and throws
 * NullPointerException naming the first missing id. Callers reach the top-level view through the
 * public root field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.titlebar.TitleBarBinding;

import cn.lannenia.favo.R;

/**
 * 隐私设置
 */
public final class PrivacySettingBinding {
    /**
     * Top-level view; bind casts the view it is given to LinearLayout only after all lookups have
     * succeeded.
     */
    public final LinearLayout root;

    public final ConstraintRootBinding audioItem;

    public final ConstraintRootBinding cameraItem;

    public final ConstraintRootBinding phoneItem;

    public final ConstraintRootBinding storageItem;

    /**
     * Inner LinearLayout found by id root_view; it is a child located by id, separate from the
     * root field, which is the view passed to bind.
     */
    public final LinearLayout contentLayout;

    public final TitleBarBinding topBar;

    public final TextView privacyAgreementText;

    public PrivacySettingBinding(
            LinearLayout root,
            ConstraintRootBinding audioItem,
            ConstraintRootBinding cameraItem,
            ConstraintRootBinding phoneItem,
            ConstraintRootBinding storageItem,
            LinearLayout contentLayout,
            TitleBarBinding topBar,
            TextView privacyAgreementText) {
        this.root = root;
        this.audioItem = audioItem;
        this.cameraItem = cameraItem;
        this.phoneItem = phoneItem;
        this.storageItem = storageItem;
        this.contentLayout = contentLayout;
        this.topBar = topBar;
        this.privacyAgreementText = privacyAgreementText;
    }

    public static PrivacySettingBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static PrivacySettingBinding inflate(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent) {
        // Not attaching during inflation keeps the returned view as the layout root. With
        // attachToParent true, the parent must be non-null for addView.
        View root = inflater.inflate(R.layout.layout_activity_setting_privacy, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static PrivacySettingBinding bind(View rootView) {
        String missingId;
        missingId:
        {
            missingId = "layoutPrivacyAudio";
            // Each row is found as a plain View and wrapped with ConstraintRootBinding.bind only
            // after the null check, so that method never receives null.
            View audioView = rootView.findViewById(R.id.layout_privacy_audio);
            if (audioView == null) {
                break missingId;
            }
            ConstraintRootBinding audioItem = ConstraintRootBinding.bind(audioView);

            missingId = "layoutPrivacyCamera";
            View cameraView = rootView.findViewById(R.id.layout_privacy_camera);
            if (cameraView == null) {
                break missingId;
            }
            ConstraintRootBinding cameraItem = ConstraintRootBinding.bind(cameraView);

            missingId = "layoutPrivacyPhone";
            View phoneView = rootView.findViewById(R.id.layout_privacy_phone);
            if (phoneView == null) {
                break missingId;
            }
            ConstraintRootBinding phoneItem = ConstraintRootBinding.bind(phoneView);

            missingId = "layoutPrivacyStorage";
            View storageView = rootView.findViewById(R.id.layout_privacy_storage);
            if (storageView == null) {
                break missingId;
            }
            ConstraintRootBinding storageItem = ConstraintRootBinding.bind(storageView);

            missingId = "rootView";
            // The explicit cast works like the generic cast in the other lookups: a view with this
            // id that is not a LinearLayout throws ClassCastException.
            LinearLayout contentLayout = (LinearLayout) rootView.findViewById(R.id.root_view);
            if (contentLayout == null) {
                break missingId;
            }

            missingId = "topBar";
            View topBarView = rootView.findViewById(R.id.top_bar);
            if (topBarView == null) {
                break missingId;
            }
            TitleBarBinding topBar = TitleBarBinding.bind(topBarView);

            missingId = "tvPrivacyAgreement";
            TextView privacyAgreementText = rootView.findViewById(R.id.tv_privacy_agreement);
            if (privacyAgreementText == null) {
                break missingId;
            }

            return new PrivacySettingBinding(
                    (LinearLayout) rootView,
                    audioItem,
                    cameraItem,
                    phoneItem,
                    storageItem,
                    contentLayout,
                    topBar,
                    privacyAgreementText);
        }
        // Reached only through a break. For example, a layout lacking top_bar has missingId set to
        // topBar when the null check fails, giving Missing required view with ID: topBar.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
