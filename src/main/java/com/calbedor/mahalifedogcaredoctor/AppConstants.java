package com.calbedor.mahalifedogcaredoctor;

import android.os.Environment;

/**
 * The Class AppConstants.
 */
public class AppConstants 
{
	
	/** The path. */
	public static final String PATH = Environment.getExternalStorageDirectory() + "/MahalifeDogCareDoctor/";
	
	/** The username. */
	public static final String USERNAME = "userName";

	/** The password. */
	public static final String PASSWORD = "password";

	/** The Constant IS_PSWD_REMEMBERED. */
	public static final String IS_PSWD_REMEMBERED = "isPswdRemembered";

}
