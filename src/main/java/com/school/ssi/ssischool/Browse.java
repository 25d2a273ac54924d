package com.school.ssi.ssischool;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;

/**
 * In-app browser: shows the URL passed in the "LINK_URL" extra in a WebView.
 */
public class Browse extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView vWebView = new WebView(this);
        setContentView(vWebView);
        vWebView.loadUrl(getIntent().getStringExtra("LINK_URL"));
    }
}
