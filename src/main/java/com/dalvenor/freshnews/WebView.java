package com.dalvenor.freshnews;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.webkit.WebViewClient;

/**
 * Shows the web page given as extra "url_link"; followed links stay inside it.
 */
public class WebView extends ActionBarActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web_view);
		android.webkit.WebView page = (android.webkit.WebView) findViewById(R.id.web_page);
		// With no WebViewClient set, a followed link is handed to another app; the default client
		// loads it in this view.
		page.setWebViewClient(new WebViewClient());
		page.loadUrl(getIntent().getStringExtra("url_link"));
	}
}
