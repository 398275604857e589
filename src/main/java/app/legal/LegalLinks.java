/*
 * Builds legal-document URLs tagged with the app's distribution channel, which is read from the
 * manifest. getChannel normalizes that channel, and both URL builders use it to choose between a
 * fixed static page and a page on the configured host.
 */
package app.legal;

import android.text.TextUtils;

import app.util4.ChannelHelper;

import cn.lannenia.maybe.MainApplication;

public final class LegalLinks {
    public static String prependBaseUrl(String url) {
        return ApiHosts.apiHost() + url;
    }

    public static String getChannel() {
        String chan = ChannelHelper.loadChannelFromManifest(MainApplication.getAppContext());
        // A null or empty channel becomes "", so startsWith below and the query parameter never
        // receive null.
        if (TextUtils.isEmpty(chan)) {
            chan = "";
        }
        // Any channel with this prefix collapses to one value; for example, "honeytt_01" becomes
        // "tt".
        if (chan.startsWith("honeytt")) {
            chan = "tt";
        }
        return chan;
    }

    // The "vivo" channel is served a fixed static page instead of the host-based one
    public static String getUserAgreementUrl() {
        String c = getChannel();
        if (TextUtils.equals(c, "vivo")) {
            return "http://static-img.example/pikpik/user_agreement.html";
        } else {
            // For channel "tt" this yields moyuHost + "user_agreement.html?a_type=pikpik&c=tt".
            return ApiHosts.moyuHost() + "user_agreement.html?a_type=pikpik&c=" + c;
        }
    }

    public static String getPrivacyPolicyUrl() {
        String c = getChannel();
        if (TextUtils.equals(c, "vivo")) {
            return "http://static-img.example/pikpik/privacy_policy.html";
        } else {
            return ApiHosts.moyuHost() + "privacy_policy.html?a_type=pikpik&c=" + c;
        }
    }
}
