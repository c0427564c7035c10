/*
 * Shows a web page in a WebView. It loads the URL passed as the "url" extra under an
 * activity-detail title, or, when no URL is given, the user-agreement URL from string resources.
 * It enables JavaScript and zoom, fits the page to the screen width, picks a default zoom from the
 * screen density and shows a loading dialog from page start to page finish. onDestroy detaches and
 * destroys the WebView.
 */
package com.torleto.mk.activities;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torleto.mk.R;
import com.torleto.mk.dialog.DialogTools;

public class CompactActivity extends BaseActivity implements View.OnClickListener {
	private WebView myWebView;// 网页显示
	private String url;
	private LinearLayout webviewParent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_compact);
		webviewParent = (LinearLayout) findViewById(R.id.webviewParent);
		url = getIntent().getStringExtra("url");
		// A missing extra gives null, which selects the agreement URL and its title; any given URL
		// is loaded as it is.
		if (url == null) {
			url = getResources().getString(R.string.app_compact);
			setMyTitle(R.drawable.title_select_back, -1, -1, "用户协议");
		} else {
			setMyTitle(R.drawable.title_select_back, -1, -1, "活动详情");
		}
		// webView
		myWebView = (WebView) findViewById(R.id.webview);
		WebSettings webSettings = myWebView.getSettings();
		// 如果访问的页面中要有Javascript，则webview必须设置支持Javascript。
		webSettings.setSupportZoom(true); // 设置是否可以支持缩放
		webSettings.setJavaScriptEnabled(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true); // 允许JS自动打开窗口
		webSettings.setBuiltInZoomControls(true); // 设置是否使用内置的缩放机制
		webSettings.setPluginState(WebSettings.PluginState.OFF); // 关闭插件
		// 设置自适应屏幕，两者合用
		webSettings.setUseWideViewPort(true); // 将图片调整到适合webview的大小
		webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小

		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int mDensity = metrics.densityDpi;
		// Maps density to default zoom: high, extra-high and TV use FAR, medium uses MEDIUM and
		// low uses CLOSE. Any other density, such as extra-extra-high, keeps the WebView's own
		// default.
		if (mDensity == DisplayMetrics.DENSITY_HIGH) {
			webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
		} else if (mDensity == DisplayMetrics.DENSITY_MEDIUM) {
			webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
		} else if (mDensity == DisplayMetrics.DENSITY_LOW) {
			webSettings.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
		} else if (mDensity == DisplayMetrics.DENSITY_XHIGH) {
			webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
		} else if (mDensity == DisplayMetrics.DENSITY_TV) {
			webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
		}

		myWebView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// Matches the show call in onPageStarted, so the loading dialog stays up for the
				// whole load of each page.
				DialogTools.dismissLoadDialog();
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				DialogTools.showLoadDialog(CompactActivity.this);
			}
		});
		myWebView.loadUrl(url);
	}

	/**
	 * 设置标题
	 */
	private void setMyTitle(int leftId, int rightId, int right2Id, String name) {
		// Passing -1 for an image id hides that title button. Any other id becomes its background
		// and makes this activity its click handler, but onClick only acts on the left button.
		findViewById(R.id.home_title).setVisibility(View.VISIBLE);
		TextView title = (TextView) findViewById(R.id.home_title_tv);
		title.setText(name);
		ImageView title_left = (ImageView) findViewById(R.id.home_title_left);
		ImageView title_right1 = (ImageView) findViewById(R.id.home_title_right1);
		ImageView title_right2 = (ImageView) findViewById(R.id.home_title_right2);
		// left
		if (leftId != -1) {
			title_left.setVisibility(View.VISIBLE);
			title_left.setBackgroundResource(leftId);
			title_left.setOnClickListener(this);
		} else {
			title_left.setVisibility(View.GONE);
		}
		// r1
		if (rightId != -1) {
			title_right1.setVisibility(View.VISIBLE);
			title_right1.setBackgroundResource(rightId);
			title_right1.setOnClickListener(this);
		} else {
			title_right1.setVisibility(View.GONE);
		}
		// r2
		if (right2Id != -1) {
			title_right2.setVisibility(View.VISIBLE);
			title_right2.setBackgroundResource(right2Id);
			title_right2.setOnClickListener(this);
		} else {
			title_right2.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.home_title_left:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The WebView is taken out of its parent before destroy(), which is meant for a WebView no
		// longer attached to a window.
		webviewParent.removeView(myWebView);
		myWebView.removeAllViews();
		myWebView.destroy();
	}
}
