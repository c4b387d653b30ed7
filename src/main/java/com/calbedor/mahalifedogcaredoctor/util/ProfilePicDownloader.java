/*
 * Downloads the named profile image over FTP on a background thread if no copy exists under
 * AppConstants.PATH, decodes the local file, and sets the bitmap on the given ImageView.
 */
package com.calbedor.mahalifedogcaredoctor.util;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.calbedor.mahalifedogcaredoctor.AppConstants;
import com.calbedor.mahalifedogcaredoctor.AppSingleton;
import com.calbedor.mahalifedogcaredoctor.ftp.FTPClientManager;

import java.io.File;

/**
 * Get profile image from FTP and bind ImageView 
 */
public class ProfilePicDownloader extends AsyncTask<Void, Void, Bitmap> {
	/**
	 * Used both as the remote file name and as the local file name appended to AppConstants.PATH.
	 */
	private String profilePic;
	private ImageView profileView;
	
	public ProfilePicDownloader(String profilePic, ImageView profileView) {
		this.profilePic = profilePic;
		this.profileView = profileView;
	}

	@Override
	protected Bitmap doInBackground(Void... params) {
		File localFile = new File(AppConstants.PATH + profilePic);
		// Download only when no local copy exists, then decode the local file
		synchronized (this) {
			if (!localFile.exists()) {
				new FTPClientManager().downloadFile(profilePic);
			}
			return AppSingleton.getInstance().getDogCareApplication()
					.decodeFile(localFile);
		}
	}

	@Override
	protected void onPostExecute(Bitmap result) {
		super.onPostExecute(result);
		// AsyncTask runs onPostExecute on the UI thread, so the view can be updated here.
		profileView.setImageBitmap(result);
	}

	

}
