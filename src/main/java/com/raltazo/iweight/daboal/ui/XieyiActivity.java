/*
 * Shows a bundled local HTML page in a WebView with JavaScript enabled, plus a back control that
 * closes the screen and a horizontal progress bar. The WebChromeClient forwards each load-progress
 * value as a message with what 200 to the activity's Handler, which sets the bar. The
 * WebViewClient shows the bar when a page starts and hides it when the page finishes or a resource
 * fails. Most other callbacks only log under the "bczweb" tag and then defer to the default
 * WebView behaviour.
 */
package com.raltazo.iweight.daboal.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebSettings.RenderPriority;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.raltazo.iweight.daboal.R;
import com.raltazo.iweight.daboal.utils.L;

public class XieyiActivity extends Activity {

	LinearLayout rootView;
	WebView webView;
	LinearLayout ll_actionbar_back;
	ProgressBar progressBar_horizontal;
	
	/**
	 * A Handler built without a Looper binds to the thread that creates the activity, which is the
	 * main thread, so progress updates posted here change the ProgressBar on the UI thread. Only
	 * what 200 is handled, and its obj must be an Integer or the cast throws.
	 */
	private Handler handler = new Handler() {

		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			
			case 200:	//进度条

				int progress = (Integer) msg.obj;
				progressBar_horizontal.setProgress(progress);
				break;

			default:
				break;
			}
		};
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView, because the window rejects
		// feature requests once content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		L.i("bczweb", "oncreate");
		setContentView(R.layout.activity_yonghuxieyi);
		initView();
	};
	
	private void initView() {
		rootView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.activity_yonghuxieyi, null);
		// findViewById searches the content view set in onCreate, so initView must run after
		// setContentView or these lookups return null.
		webView = (WebView) findViewById(R.id.act_xieyi_webview);
		webView.setWebViewClient(new MyWebViewClient());
		webView.setWebChromeClient(new MyWebChromeClient());
		
		WebSettings webSettings = webView.getSettings();  
		webSettings.setJavaScriptEnabled(true);
		webSettings.setRenderPriority(RenderPriority.HIGH);
		
		View titleView = findViewById(R.id.act_xieyi_title);
		ll_actionbar_back = (LinearLayout)titleView.findViewById(R.id.ll_actionbar_back);
		ll_actionbar_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		progressBar_horizontal = (ProgressBar)findViewById(R.id.act_xieyi_progress_horizontal);
		// WebChromeClient reports progress from 0 to 100, so a max of 100 lets the value go
		// straight onto the bar; for example, 45 fills 45% of it.
		progressBar_horizontal.setMax(100);
		
		webView.loadUrl("file:///android_asset/yongh.html");
	}
	
	/**
	 * WebViewClient 类主要帮助 WebView 处理各种通知、请求事件的,比如说：https的错误、网页开始加载调用、网页加载完成调用 等等。 
	 */
	private class MyWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			L.i("bczweb", "shouldOverrideUrlLoading");
			// The default implementation returns false, so the WebView loads the link itself
			// instead of handing it to another app.
			return super.shouldOverrideUrlLoading(view, url);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			// 在开始加载网页时会回调
			L.i("bczweb", "onPageStarted");
			super.onPageStarted(view, url, favicon);
			// The bar is shown again at every page start, so a later navigation makes it visible
			// again after onPageFinished has hidden it.
			progressBar_horizontal.setVisibility(View.VISIBLE);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			// 在结束加载网页时会回调
			L.i("bczweb", "onPageFinished");
			super.onPageFinished(view, url);
			progressBar_horizontal.setVisibility(View.GONE);
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			// 当加载网页的某个资源发生错误时会回调
			super.onReceivedError(view, errorCode, description, failingUrl);
			L.i("bczweb", "onReceivedError");
			// Because this fires for any failing resource, a single broken image can hide the bar
			// before the page itself has finished.
			progressBar_horizontal.setVisibility(View.GONE);
		}

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler,
				SslError error) {
			// 证书出错时会回调该方法，默认处理是取消
			super.onReceivedSslError(view, handler, error);
			L.i("bczweb", "onReceivedSslError");
		}

		@Override
		public void onReceivedHttpAuthRequest(WebView view,
				HttpAuthHandler handler, String host, String realm) {
			// 收到服务端的身份验证请求时回调，交给默认处理
			L.i("bczweb", "onReceivedHttpAuthRequest");
			super.onReceivedHttpAuthRequest(view, handler, host, realm);
		}

		@Override
		public void onReceivedLoginRequest(WebView view, String realm,
				String account, String args) {
			// 收到自动登录请求时回调，交给默认处理
			L.i("bczweb", "onReceivedLoginRequest");
			super.onReceivedLoginRequest(view, realm, account, args);
		}

		@Override
		public void onLoadResource(WebView view, String url) {
			// 当需要加载某个资源时会回调该方法，每加载一个资源都会回调该方法
			// 例如：html中的img src资源等
			L.i("bczweb", "onLoadResource");
			super.onLoadResource(view, url);
		}

		@Override
		public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
			// 当检测到键盘事件时会回调到该方法
			L.i("bczweb", "shouldOverrideKeyEvent");
			return super.shouldOverrideKeyEvent(view, event);
		}
	}
	
	/**
	 * WebChromeClient 主要辅助 WebView 处理 Javascript 的对话框、网站图标、网站 Title 以及加载进度等。
	 */
	private class MyWebChromeClient extends WebChromeClient {
		
		/**
		 * Holds the simple class name, which is joined to each log message with no separator.
		 */
		private String TAG = MyWebChromeClient.class.getSimpleName();
		
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			// 当 WebView 加载一个网页的进度发生变化时会回调
			super.onProgressChanged(view, newProgress);
			L.i("bczweb", TAG + "onProgressChanged");

			// The progress is sent through the handler instead of being set directly, and
			// newProgress is autoboxed into an Integer that handleMessage casts back.
			Message msg = new Message();
			msg.what = 200;
			msg.obj = newProgress;
			handler.sendMessage(msg);
		}

		@Override
		public void onReceivedTitle(WebView view, String title) {
			// 接收网页的标题
			super.onReceivedTitle(view, title);
			L.i("bczweb", TAG + "onReceivedTitle");
		}

		@Override
		public void onReceivedIcon(WebView view, Bitmap icon) {
			// 接收网页的 favicon
			super.onReceivedIcon(view, icon);
			L.i("bczweb", TAG + "onReceivedIcon");
		}

		@Override
		public void onReceivedTouchIconUrl(WebView view, String url,
				boolean precomposed) {
			// 在收到 url 中的 icon 后会回调这个方法
			super.onReceivedTouchIconUrl(view, url, precomposed);
			L.i("bczweb", TAG + "onReceivedTouchIconUrl");
		}

		@Override
		public void onRequestFocus(WebView view) {
			// 在请求视图焦点时会回调该方法
			super.onRequestFocus(view);
			L.i("bczweb", TAG + "onRequestFocus");
		}
	}
	
}
