package com.calbedor.mahalifedogcaredoctor;

/**
 * The Class AppSingleton.
 */
public class AppSingleton 
{
	
	/** The app singleton. */
	private static AppSingleton appSingleton;

	/** Instantiates a new app singleton. */
	private AppSingleton()
	{
	}

	/**
	 * Gets the single instance of AppSingleton.
	 *
	 * @return single instance of AppSingleton
	 */
	public static AppSingleton getInstance(){
		if(appSingleton == null){
			appSingleton = new AppSingleton();
		}
		return appSingleton;
	}

	/** The dog care application. */
	private DogCareDoctorApplication dogCareApplication;
	
	/**
	 * Gets the dog care application.
	 *
	 * @return the dog care application
	 */
	public DogCareDoctorApplication getDogCareApplication() {
		return dogCareApplication;
	}

	/**
	 * Sets the dog care application.
	 *
	 * @param dogCareApplication the new dog care application
	 */
	public void setDogCareApplication(DogCareDoctorApplication dogCareApplication) 
	{
		this.dogCareApplication = dogCareApplication;
	}
}
