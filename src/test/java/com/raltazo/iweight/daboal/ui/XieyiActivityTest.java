/*
 * Robolectric test of the agreement screen. It checks that the WebView loads a bundled asset page
 * and that the horizontal progress bar shows while loading, follows the progress value and hides
 * when the page finishes or fails. It also checks that the action bar's back button finishes the
 * screen.
 */
package com.raltazo.iweight.daboal.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.raltazo.iweight.daboal.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class XieyiActivityTest {

	@Test
	public void loadsTheAgreementShowsProgressAndGoesBack() throws Exception {
		XieyiActivity activity = Robolectric.buildActivity(XieyiActivity.class).setup().get();
		WebView webView = activity.findViewById(R.id.act_xieyi_webview);
		ProgressBar bar = activity.findViewById(R.id.act_xieyi_progress_horizontal);

		assertEquals("file:///android_asset/yongh.html", shadowOf(webView).getLastLoadedUrl());
		// Reading the asset proves the page is packaged and not empty, not just that its URL was
		// requested.
		try (InputStream page = activity.getAssets().open("yongh.html")) {
			assertTrue(page.read() > 0);
		}

		shadowOf(webView).getWebViewClient().onPageStarted(webView, "file:///android_asset/yongh.html", null);
		assertEquals(View.VISIBLE, bar.getVisibility());
		shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 45);
		// Runs pending main-thread work so any update the activity posts is applied before the bar
		// is read.
		shadowOf(activity.getMainLooper()).idle();
		assertEquals(100, bar.getMax());
		assertEquals(45, bar.getProgress());
		shadowOf(webView).getWebViewClient().onPageFinished(webView, "file:///android_asset/yongh.html");
		assertEquals(View.GONE, bar.getVisibility());

		// A second load that fails must also hide the bar, so the error path is checked apart from
		// a normal finish.
		shadowOf(webView).getWebViewClient().onPageStarted(webView, "file:///android_asset/yongh.html", null);
		shadowOf(webView).getWebViewClient().onReceivedError(webView, -2, "failed", "file:///android_asset/yongh.html");
		assertEquals(View.GONE, bar.getVisibility());

		activity.findViewById(R.id.ll_actionbar_back).performClick();
		assertTrue(activity.isFinishing());
	}
}
