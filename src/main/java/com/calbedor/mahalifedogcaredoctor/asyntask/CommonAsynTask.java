package com.calbedor.mahalifedogcaredoctor.asyntask;

import android.content.Context;
import android.os.AsyncTask;

import com.calbedor.mahalifedogcaredoctor.delegateresponse.GetResponse;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Sends one HTTP GET to the given url, or a POST when a form body follows the url, and hands the
 * reply's body to the delegate on the UI thread, or "ERROR" when the call fails.
 */
public class CommonAsynTask extends AsyncTask<String, Void, String> {
	private GetResponse mDelegate;

	/** The calling screen is the context; the delegate gets the reply. */
	public CommonAsynTask(Context context, GetResponse delegate) {
		this.mDelegate = delegate;
	}

	@Override
	protected String doInBackground(String... urls) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(urls[0]).openConnection();
			try {
				if (urls.length > 1) {
					connection.setDoOutput(true);
					connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
					try (OutputStream out = connection.getOutputStream()) {
						out.write(urls[1].getBytes("UTF-8"));
					}
				}
				if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
					return "ERROR";
				}
				InputStream in = connection.getInputStream();
				ByteArrayOutputStream body = new ByteArrayOutputStream();
				byte[] buffer = new byte[4096];
				for (int n; (n = in.read(buffer)) != -1;) {
					body.write(buffer, 0, n);
				}
				return body.toString("UTF-8");
			} finally {
				connection.disconnect();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return "ERROR";
		}
	}

	@Override
	protected void onPostExecute(String result) {
		mDelegate.setResult(result);
	}
}
