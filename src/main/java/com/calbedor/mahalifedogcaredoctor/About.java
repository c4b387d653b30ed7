/*
 * Shows the bundled about.html asset page in a WebView. Pressing Back opens HomeScreen as a new
 * activity and finishes this one.
 */
package com.calbedor.mahalifedogcaredoctor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.Button;

/**
 * The Class About.
 */
public class About extends Activity 
{
	
	/** The aboutweb. */
	public WebView aboutweb;
	
	/** The left_button. */
	private Button left_button;
	/* (non-Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);

		/*************** About Us ********************************/

		aboutweb = (WebView) findViewById(R.id.aboutwebview);
		aboutweb.loadUrl("file:///android_asset/about.html");
		aboutweb.clearHistory();
		aboutweb.freeMemory();
	}
	/* (non-Javadoc)
	 * @see android.app.Activity#onBackPressed()
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// HomeScreen is started explicitly because HomeScreen finishes itself when it opens this
		// screen, so the back stack may hold no home screen to return to.
		Intent homesrn = new Intent(About.this,HomeScreen.class);
		startActivity(homesrn);
		finish();

	}
}
