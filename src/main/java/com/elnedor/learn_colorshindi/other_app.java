/*
 * Shows a web listing of apps inside a WebView and provides a home button that closes the screen.
 * The same looping background music as the other screens starts in onCreate, pauses in onPause and
 * onStop, restarts in onResume and is released in onDestroy.
 */
package com.elnedor.learn_colorshindi;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

public class other_app extends Activity implements	View.OnClickListener
{
	ImageView button1, button2, button3, button4, img_other_home;
	MediaPlayer mp_background, mp_color, mp_object;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.others_app);
		this.overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
				
		img_other_home      = findViewById(R.id.img_other_home);
		img_other_home.setOnClickListener(this);
		
        WebView mWebView = findViewById( R.id.webview1 );
        // Uses a cached copy when one exists, even a stale one, and fetches from the network only
        // otherwise.
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        mWebView.getSettings().setLoadsImagesAutomatically(true);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        // A plain WebViewClient keeps link navigation inside this WebView instead of passing it to
        // another app.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.loadUrl("https://play.google.com/store/apps/developer?id=Example%20Developer&hl=en");
		
		mp_background = MediaPlayer.create(other_app.this,R.raw.bg_sound);
		if(mp_background!=null){
			mp_background.setLooping(true);
			mp_background.start();
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Restarts the music paused in onPause. As in the workbook, there is no try here.
		if(mp_background!=null)
			mp_background.start();
	}

	@Override
	public void onClick(View v) {
		if(v.equals(img_other_home)) {
			finish();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Unlike the learn screen, this pause has no try around it.
		if(mp_background!=null)
			mp_background.pause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		if(mp_background!=null)
			mp_background.pause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(mp_background!=null)
			mp_background.release();
	}
}
