package app.main.anim.web;

import android.webkit.WebChromeClient;

/**
 * The chrome client the app's H5 screens extend; it keeps WebView's own handling.
 */
public class ETWebChromeClient extends WebChromeClient {
}
