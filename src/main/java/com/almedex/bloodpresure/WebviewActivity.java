/*
 * Shows the instructions page bundled in the app's assets in a WebView. The field is
 * package-visible, which lets MainActivityTest read the last URL it loaded.
 */
package com.almedex.bloodpresure;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;

public class WebviewActivity extends AppCompatActivity {
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        webView = findViewById(R.id.webView);
        webView.loadUrl("file:///android_asset/instructions.html");
    }
}
