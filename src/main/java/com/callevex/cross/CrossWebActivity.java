package com.callevex.cross;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * Shows a promotion item's web page (detailType 200): the intent extra "link".
 */
public class CrossWebActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        // The whole screen is one WebView showing the page in the intent's "link" extra.
        webView.loadUrl(getIntent().getStringExtra("link"));
    }
}
