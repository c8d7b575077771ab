/*
 * Robolectric test of the screen that shows the store page in a WebView: it checks the address
 * loaded and the web settings, then that the home button finishes the screen and that destroy
 * releases its music.
 */
package com.elnedor.learn_colorshindi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebSettings;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class OtherAppTest {
	@Test
	public void loadsTheStorePageAndHomeCloses() {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		ActivityController<other_app> controller = Robolectric.buildActivity(other_app.class).setup();
		other_app screen = controller.get();
		WebView web = screen.findViewById(R.id.webview1);
		// The shadow web view records the last URL passed to it, which must be the fixed store
		// page address.
		assertEquals("https://play.google.com/store/apps/developer?id=Example%20Developer&hl=en", shadowOf(web).getLastLoadedUrl());
		// A cached copy is used before the network, JavaScript is on and a WebViewClient is set.
		assertEquals(WebSettings.LOAD_CACHE_ELSE_NETWORK, web.getSettings().getCacheMode());
		assertTrue(web.getSettings().getJavaScriptEnabled());
		assertNotNull(shadowOf(web).getWebViewClient());

		screen.img_other_home.performClick();
		assertTrue(screen.isFinishing());
		controller.pause().stop().destroy();
		// END shows that destroy released the background player.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(screen.mp_background).getState());
	}
}
