package com.calbedor.mahalifedogcaredoctor;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

/**
 * The Class DogCareDoctorApplication.
 */
public class DogCareDoctorApplication extends Application {

	/** The shared preferences. */
	private SharedPreferences sharedPreferences;
	
	/** The Constant DOG_CARE_DOCTOR. */
	private static final String DOG_CARE_DOCTOR = "dogcare_doctor";

	/** The is menu active. */
	private boolean isMenuActive;

	/* (non-Javadoc)
	 * @see android.app.Application#onCreate()
	 */
	@Override
	public void onCreate() {
		super.onCreate();
		AppSingleton.getInstance().setDogCareApplication(this);
		buildDirStruct();
		sharedPreferences = getApplicationContext().getSharedPreferences(DOG_CARE_DOCTOR, Context.MODE_PRIVATE);
	}

	/**
	 * Builds the dir struct.
	 */
	private void buildDirStruct(){
		File dir = new File(AppConstants.PATH);
		if (!dir.exists()){
			dir.mkdir();
		}
	}

	/**
	 * Sets the pswd remember.
	 *
	 * @param isRemember the new pswd remember
	 */
	public void setPswdRemember(boolean isRemember){
		Editor editor = sharedPreferences.edit();
		editor.putBoolean(AppConstants.IS_PSWD_REMEMBERED, isRemember);
		editor.commit();
	}

	/**
	 * Checks if is pswd remembered.
	 *
	 * @return true, if is pswd remembered
	 */
	public boolean isPswdRemembered()
	{
		return sharedPreferences.getBoolean(AppConstants.IS_PSWD_REMEMBERED, false);
	}

	/**
	 * Sets the user name.
	 *
	 * @param userName the new user name
	 */
	public void setUserName(String userName){
		Editor editor = sharedPreferences.edit();
		editor.putString(AppConstants.USERNAME, userName);
		editor.commit();
	}

	/**
	 * Gets the user name.
	 *
	 * @return the user name
	 */
	public String getUserName()
	{
		return sharedPreferences.getString(AppConstants.USERNAME, "");
	}  

	/**
	 * Sets the password.
	 *
	 * @param password the new password
	 */
	public void setPassword(String password){
		Editor editor = sharedPreferences.edit();
		editor.putString(AppConstants.PASSWORD, password);
		editor.commit();
	}

	/**
	 * Gets the password.
	 *
	 * @return the password
	 */
	public String getPassword()
	{
		return sharedPreferences.getString(AppConstants.PASSWORD, "");
	}  

	/**
	 * Checks if is menu active.
	 *
	 * @return true, if is menu active
	 */
	public boolean isMenuActive() {
		return isMenuActive;
	}

	/**
	 * Sets the menu active.
	 *
	 * @param isMenuActive the new menu active
	 */
	public void setMenuActive(boolean isMenuActive) {
		this.isMenuActive = isMenuActive;
	}
	
	
	public Bitmap decodeFile(File f) {
		// Decode a downsampled image (1/8 of each dimension)
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize =8;
		return BitmapFactory.decodeFile(f.getPath(), options);
	}
}
