/*
 * Loads the address from the BROWSER_URL_INFO extra into a full-screen WebView.
 */
package com.jalsaza.universitystrategy.chemistry.app;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/** Shows the page at the extra BROWSER_URL_INFO. */
public class BrowserActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WebView web = new WebView(this);
		// Links then open inside this view instead of an outside browser.
		web.setWebViewClient(new WebViewClient());
		setContentView(web);
		web.loadUrl(getIntent().getStringExtra("BROWSER_URL_INFO"));
	}
}
