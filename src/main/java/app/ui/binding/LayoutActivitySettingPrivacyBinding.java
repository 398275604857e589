/*
 * Inflates the privacy-settings layout and resolves its views once. The private constructor looks
 * up the title bar, the four permission rows and the agreement text from the root. It wraps the
 * bar and each row in small holder classes, so callers reach nested views through named fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.lannenia.favo.R;

/**
 * Holds the views of layout_activity_setting_privacy that SettingPrivacyActivity uses: the included
 * title bar (its title and back button), the four included permission rows and the policy text.
 */
public final class LayoutActivitySettingPrivacyBinding {
    /** The included title bar (top_bar). */
    public static final class TopBar {
        public final TextView titleView;
        public final View backView;

        /**
         * Searches only inside the given bar view, so tv_title and btn_back resolve within that
         * include rather than across the whole page.
         */
        TopBar(View bar) {
            titleView = bar.findViewById(R.id.tv_title);
            backView = bar.findViewById(R.id.btn_back);
        }
    }

    /** An included setting row. */
    public static final class Row {
        public final View root;

        Row(View root) {
            this.root = root;
        }
    }

    public final LinearLayout root;
    public final TopBar topBar;
    public final Row layoutPrivacyAudio;
    public final Row layoutPrivacyCamera;
    public final Row layoutPrivacyPhone;
    public final Row layoutPrivacyStorage;
    public final TextView tvPrivacyAgreement;

    private LayoutActivitySettingPrivacyBinding(LinearLayout root) {
        this.root = root;
        topBar = new TopBar(root.findViewById(R.id.top_bar));
        layoutPrivacyAudio = new Row(root.findViewById(R.id.layout_privacy_audio));
        layoutPrivacyCamera = new Row(root.findViewById(R.id.layout_privacy_camera));
        layoutPrivacyPhone = new Row(root.findViewById(R.id.layout_privacy_phone));
        layoutPrivacyStorage = new Row(root.findViewById(R.id.layout_privacy_storage));
        tvPrivacyAgreement = root.findViewById(R.id.tv_privacy_agreement);
    }

    public static LayoutActivitySettingPrivacyBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent and attachToRoot false, so the root's layout params are not
        // resolved against any container. The cast assumes the layout's root element is a
        // LinearLayout.
        return new LayoutActivitySettingPrivacyBinding((LinearLayout) inflater.inflate(R.layout.layout_activity_setting_privacy, null, false));
    }
}
