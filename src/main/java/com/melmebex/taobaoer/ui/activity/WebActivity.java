/*
 * Opens a URL in a WebView with JavaScript enabled. When a ShareData extra is present, the title
 * bar's share button builds an ACTION_SEND text intent from it. Without one, the bar has only a
 * back button.
 */
package com.melmebex.taobaoer.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.baicaibuy.baicaicangandroid.R;
import com.melmebex.taobaoer.data.entity.ShareData;

/**
 * A web page (extras title and url); with share data (extra share) the title bar can share it.
 */
public class WebActivity extends NavBarActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web);
		final ShareData share = (ShareData) getIntent().getSerializableExtra("share");
		String title = getIntent().getStringExtra("title");
		if (share == null) {
			setNavType("back", title, null);
		} else {
			setNavType("back_share", title, new OnBarListener() {
				@Override
				public void onClick(int id) {
					Intent intent = new Intent(Intent.ACTION_SEND);
					intent.setType("text/plain");
					intent.putExtra(Intent.EXTRA_SUBJECT, share.getTitle());
					intent.putExtra(Intent.EXTRA_TEXT, share.getText() + " " + share.getLink());
					startActivity(Intent.createChooser(intent, "分享"));
				}
			});
		}
		WebView webView = (WebView) findViewById(R.id.webview);
		webView.getSettings().setJavaScriptEnabled(true);
		// A plain WebViewClient keeps followed links inside this WebView instead of handing them
		// to a browser.
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(getIntent().getStringExtra("url"));
	}
}
