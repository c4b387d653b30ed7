/*
 * Shows two splash images in turn and then opens the login screen. onCreate schedules a delayed
 * fade-out of the first image and starts a background task. That task sleeps, posts one progress
 * update that swaps in and fades in a second image on the UI thread, sleeps again, then starts
 * LoginScreen and finishes this activity.
 */
package com.calbedor.mahalifedogcaredoctor;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

public class SplashScreen extends Activity {

	private ImageView splashImage;
	private SplashAsyncTask splashTask;
	/**
	 * Milliseconds. The task waits this long before the image swap and this plus 1000 before
	 * leaving, so 4000 gives 4 s, then 5 s more, about 9 s in all.
	 */
	private static final int SPLASH_TIME = 4000;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splashscreen);

		splashImage = (ImageView) findViewById(R.id.splashImage);

		// Started before the task, so the 2 s fade offset runs alongside the background wait.
		fadeOutSplashImage();

		splashTask = new SplashAsyncTask();
		splashTask.execute();

	}


	private void fadeOutSplashImage() {
		Animation fadeOut = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_out);
		fadeOut.setStartOffset(2000); // Start fading after 2 seconds
		splashImage.startAnimation(fadeOut);
	}

	private void fadeInSplashImage() {
		Animation fadeIn = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in);
		splashImage.startAnimation(fadeIn);
	}

	private void redirectToDashBoard() {
		
		// Finishing after starting the login screen keeps the splash out of the back stack.
		Intent intent = new Intent(SplashScreen.this, LoginScreen.class);
		startActivity(intent);
		finish();

	}
	
	@Override
	public void onBackPressed() {
		// Stops the wait, so leaving the splash does not open the login screen later.
		splashTask.cancel(true);
		finish();
		super.onBackPressed();
	}

	private class SplashAsyncTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {

			try {
				// Sleep for SPLASH_TIME before new image to be faded in
				Thread.sleep(SPLASH_TIME);
				// Hands off to onProgressUpdate on the UI thread, where the view may be changed.
				// At 4 s the first image has been fading since the 2 s mark.
				publishProgress();
				// Sleep for SPLASH_TIME plus one second more before starting the login screen
				Thread.sleep(SPLASH_TIME + 1000);
				redirectToDashBoard();
			} catch (InterruptedException e) {
				// Reached when cancel(true) from onBackPressed interrupts a sleep. The remaining
				// steps, including the redirect, are skipped and the task returns null.
				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onProgressUpdate(Void... values) {
			super.onProgressUpdate(values);

			splashImage.setImageResource(R.drawable.splash2);

			fadeInSplashImage();
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
		}
	}

}
