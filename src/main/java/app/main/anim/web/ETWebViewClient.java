package app.main.anim.web;

import android.webkit.WebViewClient;

/**
 * The web view client the app's H5 screens extend; it keeps WebView's own handling.
 */
public class ETWebViewClient extends WebViewClient {
}
