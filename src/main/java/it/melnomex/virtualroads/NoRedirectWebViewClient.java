/*
 * WebViewClient that returns false from shouldOverrideUrlLoading. The WebView therefore loads
 * every URL it navigates to itself, instead of handing the URL to another app.
 */
package it.melnomex.virtualroads;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class NoRedirectWebViewClient extends WebViewClient {
    final VirtualInfo activity;

    NoRedirectWebViewClient(VirtualInfo activity) {
        super();

        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView wv, String url) {
        return false;
    }
}
