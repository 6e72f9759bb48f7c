/*
 * Empty WebViewClient subclass; it overrides nothing, so every page-loading callback keeps the
 * platform default.
 */
package app.auth;

import android.webkit.WebViewClient;

public class AppWebViewClient extends WebViewClient {
}
