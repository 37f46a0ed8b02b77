/*
 * Shows the common-questions page in a WebView. The URL is read from shared preferences with a
 * built-in default, and the page loads with JavaScript on and the account HTTP headers attached.
 */
package com.tordarex.home.activity;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pelterel.account.activity.JLSDKRootActivity;
import com.pelterel.account.util.JoloAccoutUtil;
import com.pelterel.account.util.ResourceUtil;
import com.pelterel.jolopay.JoloPay;
import com.pelterel.jolopay.utils.CommonPreferences;
import com.tordarex.home.ui.widget.DronwStateBarUtil;

/**
 * 常见问题
 *
 */
public class NormalQuestionActivity extends JLSDKRootActivity {

	private WebView normalQuestionWb;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(ResourceUtil.getLayoutResIDByName(this, "activity_normal_question"));
		DronwStateBarUtil.setDronwStateBar(this);
		initView();
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initView() {

		normalQuestionWb = (WebView) findViewById(ResourceUtil.getIdResIDByName(this, "normal_question_wb"));
		normalQuestionWb.getSettings().setJavaScriptEnabled(true);
		final String questionUrl = (String) CommonPreferences.getData(
				NormalQuestionActivity.this, JoloPay.SP_CP_FILE_NAME,
				"SP_CP_QUESTION_URL_KEY",
				"http://service.example/page?id=sdk_questions");
		normalQuestionWb.loadUrl(questionUrl,JoloAccoutUtil.getHttpHeader());
		normalQuestionWb.setVerticalScrollBarEnabled(false);
		normalQuestionWb.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {

				// Links with the same scheme, host and port are reloaded here with the headers and
				// consumed by returning true. Any other link returns false, so the WebView loads
				// it itself without those headers.
				if (isSameOrigin(questionUrl, url)) {
					view.loadUrl(url,JoloAccoutUtil.getHttpHeader());
					return true;
				}
				return false;
			}
		});
	}

	private static boolean isSameOrigin(String baseUrl, String url) {

		if (baseUrl == null || url == null) {
			return false;
		}
		Uri base = Uri.parse(baseUrl);
		Uri target = Uri.parse(url);
		String host = base.getHost();
		String scheme = base.getScheme();
		// Host and scheme are compared without regard to case, but ports are compared exactly as
		// parsed. A URL with no port reports -1, so it differs from one that names the default
		// port 80.
		return host != null && scheme != null
				&& host.equalsIgnoreCase(target.getHost())
				&& scheme.equalsIgnoreCase(target.getScheme())
				&& base.getPort() == target.getPort();
	}

	/**
	 * Public with a single View argument, the form a layout onClick attribute needs; it just
	 * closes the screen.
	 */
	public void onBack(View v) {

		finish();
	}
}
