/*
 * Shows a centered privacy notice that cannot be cancelled, with the user agreement and privacy
 * policy titles in its text turned into links that open each agreement's web page through the
 * router. onCreate loads the layout, binds tvContent and builds the link spans. onClick handles
 * the two buttons: tv_privacy_cancel calls listener.onAgree and closes the dialog, while
 * tv_privacy_confirm closes it and opens PrivacyConfirmDialog with the same listener.
 */
package cn.lannenia.favo.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.lannenia.favo.R;

import lib.core.common.config.AgreementLinks;
import lib.core.common.dialog.CommonDialog;
import lib.core.common.dialog.PrivacyConfirmDialog;
import lib.core.common.dialog.PrivacyListener;
import lib.core.route.router.ChatArgsBuilder;
import lib.core.route.router.Router;

public class UserPrivacyDialog extends CommonDialog {
    public TextView tvContent;
    public String userAgreementText = "《用户服务协议》";
    public String privacyPolicyText = "《个人信息保护政策》";
    public PrivacyListener listener;

    public UserPrivacyDialog(Context context, PrivacyListener privacyListener) {
        super(context);
        setGravity(Gravity.CENTER);
        listener = privacyListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492954);
        setCancelable(false);
        ButterKnife.bind(this);
        String info = context.getResources().getString(2131755523);
        // both link texts may appear twice; the first and last occurrences are linked
        int firstStart = info.indexOf(userAgreementText);
        int firstEnd = firstStart + userAgreementText.length();
        int secondStart = info.indexOf(privacyPolicyText);
        int secondEnd = secondStart + privacyPolicyText.length();

        // Both titles must occur in the text, since indexOf would return -1 and setSpan rejects a
        // negative start. When a title occurs only once, lastIndexOf equals indexOf, so the same
        // range gets a second, identical link span.
        int firstStart2 = info.lastIndexOf(userAgreementText);
        int firstEnd2 = firstStart2 + userAgreementText.length();
        int secondStart2 = info.lastIndexOf(privacyPolicyText);
        int secondEnd2 = secondStart2 + privacyPolicyText.length();

        SpannableString spannableString = new SpannableString(info);
        addLinkSpan(spannableString, firstStart, firstEnd, 1);
        addLinkSpan(spannableString, secondStart, secondEnd, 2);
        addLinkSpan(spannableString, firstStart2, firstEnd2, 1);
        addLinkSpan(spannableString, secondStart2, secondEnd2, 2);
        tvContent.setText(spannableString);
        // Without LinkMovementMethod the spans would not receive clicks.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * A type of 1 opens the user agreement and any other value opens the privacy policy.
     * updateDrawState keeps the default link styling and changes only the color.
     */
    public final void addLinkSpan(SpannableString spannableString, int start, int end, int type) {
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (type == 1) {
                    Router.navigate("/web/activity", ChatArgsBuilder.build(AgreementLinks.Type.USER_AGREEMENT));
                } else {
                    Router.navigate("/web/activity", ChatArgsBuilder.build(AgreementLinks.Type.PRIVACY_POLICY));
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(context.getResources().getColor(2131099714));
            }
        }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public void onClick(View view) {
        if (view.getId() == R.id.tv_privacy_cancel) {
            if (listener != null) {
                listener.onAgree();
            }
            dismiss();
        }
        // Dismisses this dialog first, then hands the same listener to PrivacyConfirmDialog.
        if (view.getId() == R.id.tv_privacy_confirm) {
            dismiss();
            new PrivacyConfirmDialog(context, listener).show();
        }
    }
}
