/*
 * Main menu shown after login, with four image buttons and an options menu. Profile, My Patients
 * and Notifications each build a small JSON query, URL-encode it into a "name=" parameter, and
 * fetch it through CommonAsynTask. Search opens its own screen with no request. Before each fetch,
 * mRequestType records which button started it, and setResult switches on that shared field to
 * choose the next screen. Each reply is unescaped before being passed on. The doctor's email and
 * id come from the default shared preferences. Back and the Logout menu item both open a
 * confirmation dialog that returns to LoginScreen.
 */
package com.calbedor.mahalifedogcaredoctor;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.calbedor.mahalifedogcaredoctor.asyntask.CommonAsynTask;
import com.calbedor.mahalifedogcaredoctor.delegateresponse.GetResponse;
import com.calbedor.mahalifedogcaredoctor.mypatient.MyPatientsList;
import com.calbedor.mahalifedogcaredoctor.notification.NotificationsList;
import com.calbedor.mahalifedogcaredoctor.search.SearchPatient;
import com.calbedor.mahalifedogcaredoctor.util.Network;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The Class HomeScreen.
 */
public class HomeScreen extends Activity implements OnClickListener, GetResponse
{
	
	/** The home screen buttons. */
	private ImageView btnProfile, btnNotifications, btnMypatients, btnSearchpatient;
	
	/** The logoutdialog. */
	private Dialog logoutdialog;
	
	/** The loginuserstr. */
	private String loginuserstr;
	
	/** The Constant DIALOG_LOGOUT. */
	private static final int DIALOG_LOGOUT = 1;
	
	/** The res. */
	private String res;
	
	/** The is launched. */
	boolean isLaunched = true;
	
	/** The addedpatients dialog. */
	private Dialog addedPatientsDialog;
	
	/** The valarray. */
	private JSONArray valArray;
	
	/** The m request type. */
	private RequestType mRequestType = RequestType.NO_REQUEST;
	
	/**
	 * The Enum RequestType.
	 */
	private enum RequestType
	{
		
		/** The no request. */
		NO_REQUEST,
		
		/** The profile request. */
		PROFILE_REQUEST,
		
		/** The notification request. */
		NOTIFICATION_REQUEST,
		
		/** The mypatients request. */
		MYPATIENTS_REQUEST
	};
	
	/** The docid. */
	private String docid;
	
	/** The appid. */
	private String appid;

	/* (non-Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.homescreen);
		initviews();
		// The "Response" and "Username" extras come from the password-change screen.
		if (getIntent().hasExtra("Response") && getIntent().getStringExtra("Response") != null) 
		{
			res = getIntent().getStringExtra("Response");
			if (getIntent().getStringExtra("Username") != null) {
				loginuserstr = getIntent().getStringExtra("Username");
			}
		}
		// The preference values are assigned after the extra, so loginuserstr ends up holding the
		// stored DoctorMailID, or "" when that key is missing. docid and appid likewise fall back
		// to "".
		SharedPreferences prfs = PreferenceManager.getDefaultSharedPreferences(this);
		loginuserstr = prfs.getString("DoctorMailID", "");
		docid = prfs.getString("Doctor_Id", "");
		appid = prfs.getString("APP_Id", "");
		btnProfile.setOnClickListener(this);
		btnNotifications.setOnClickListener(this);
		btnSearchpatient.setOnClickListener(this);
		btnMypatients.setOnClickListener(this);
	}
	/* (non-Javadoc)
	 * @see android.app.Activity#onConfigurationChanged(android.content.res.Configuration)
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		// Both orientations load the same layout. Because setContentView replaces the view
		// hierarchy, the buttons must be looked up again and their listeners re-attached, or taps
		// would go to detached views.
		if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			setContentView(R.layout.homescreen);
		} else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			setContentView(R.layout.homescreen);
		}
		initviews();
		btnProfile.setOnClickListener(this);
		btnNotifications.setOnClickListener(this);
		btnSearchpatient.setOnClickListener(this);
		btnMypatients.setOnClickListener(this);
	}
	/**
	 * Initviews.
	 */
	public void initviews() {
		btnProfile = (ImageView) findViewById(R.id.profileimg);
		btnNotifications = (ImageView) findViewById(R.id.notificationimg);
		btnSearchpatient = (ImageView) findViewById(R.id.searchpatientimg);
		btnMypatients = (ImageView) findViewById(R.id.mypatientsimg);
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		// Menu.FIRST is 1, so the items get ids 1, 2 and 3. These match the cases in
		// onOptionsItemSelected.
		menu.add(Menu.NONE, Menu.FIRST, Menu.NONE, "Logout");
		menu.add(Menu.NONE, Menu.FIRST + 1, Menu.NONE, "About");
		menu.add(Menu.NONE, Menu.FIRST + 2, Menu.NONE, "Help");
		return true;
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem m) {
		switch (m.getItemId()) {

			case Menu.FIRST:
				showDialog(DIALOG_LOGOUT);
				break;
			case Menu.FIRST + 1:

				Intent about = new Intent(getApplicationContext(),About.class);
				startActivity(about);
				// This screen finishes itself. About and MenuHelp must start a new HomeScreen to
				// come back, as About's Back handler does.
				finish();
				break;
			case Menu.FIRST + 2:
				startActivity(new Intent(getApplicationContext(), MenuHelp.class));
				finish();
				break;
		}
		return true;
	}
	/**
	 * DIALOG_LOGOUT is the only id handled. The dialog is built and shown here each time
	 * showDialog is called with it.
	 */
	protected Dialog onCreateDialog(int id) {
		switch (id) {
			case DIALOG_LOGOUT:
				logoutdialog = new Dialog(this);
				logoutdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				logoutdialog.setContentView(R.layout.customdialog);
				TextView msg = (TextView) logoutdialog.findViewById(R.id.text);
				msg.setText("Are you sure you want to logout?");
				TextView seprator = (TextView) logoutdialog.findViewById(R.id.seprator);
				seprator.setVisibility(View.VISIBLE);

				Button ok = (Button) logoutdialog.findViewById(R.id.okbtn);
				Button cancel = (Button) logoutdialog.findViewById(R.id.cancelbtn);
				ok.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						// LENGTH_LONG is passed as displayToast's third argument, where other
						// callers pass 2 * 1000.
						Network.displayToast(getBaseContext(), getResources().getString(R.string.success_logedout), Toast.LENGTH_LONG);
						Intent intent = new Intent(HomeScreen.this, LoginScreen.class);
						startActivity(intent);
						logoutdialog.dismiss();
						finish();
					}
				});
				cancel.setOnClickListener(new OnClickListener() {

					public void onClick(View v) {
						logoutdialog.dismiss();

					}
				});
				logoutdialog.show();
				break;
		}
		return null;
	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onBackPressed()
	 */
	@Override
	public void onBackPressed() {
		// Back does not leave the app from here; it asks for logout confirmation first.
		showDialog(DIALOG_LOGOUT);
	}
	public void onClick(View v)
	{
		switch (v.getId()) {
			case R.id.profileimg:
				if (Network.isOnline(this)) 
				{
					JSONObject json = new JSONObject();
					try 
					{
						// The profile is looked up by email, so it depends on DoctorMailID being
						// stored in preferences.
						json.put("Email", loginuserstr);
						System.out.println("profile values"+ json.toString());
						String values = URLEncoder.encode(json.toString(),"utf-8");
						// The encoded JSON goes into the query string as the name parameter. For
						// example, {"Email":"x"} becomes ?name=%7B%22Email%22%3A%22x%22%7D.
						String getdoctor_details_url = getResources().getString(R.string.base_url)+ "GetDoctorDetailsByEMailID?name="+ values;
						CommonAsynTask commonAsynTask = new CommonAsynTask(HomeScreen.this,HomeScreen.this);
						// mRequestType must be set before execute, because setResult uses it to
						// tell which of the three fetches the reply belongs to.
						mRequestType = RequestType.PROFILE_REQUEST;
						commonAsynTask.execute(getdoctor_details_url);
					} 
					catch (JSONException e)
					{
						e.printStackTrace();
					} 
					catch (UnsupportedEncodingException e) 
					{
						e.printStackTrace();
					}
				} 
				else
					Toast.makeText(getBaseContext(),getResources().getString(R.string.no_network), Toast.LENGTH_LONG).show();

				break;
			case R.id.mypatientsimg:
				if (Network.isOnline(this)) 
				{
					JSONObject json = new JSONObject();
					try 
					{
						json.put("DoctorId", docid);
						// The patient and notification queries both send the doctor id plus the
						// fixed MahalifeAppId value "4".
						json.put("MahalifeAppId", "4");
						String values = URLEncoder.encode(json.toString(),"utf-8");
						System.out.println(json.toString());

						String getpatient_url = getResources().getString(R.string.base_url)+ "DogCare_GetAllListOfLinkedPatientsOfDoctor?name="+ values;
						System.out.println(getpatient_url);
						CommonAsynTask commonAsynTask = new CommonAsynTask(HomeScreen.this,HomeScreen.this);
						mRequestType = RequestType.MYPATIENTS_REQUEST;
						commonAsynTask.execute(getpatient_url);

					} 
					catch (JSONException e) 
					{
						e.printStackTrace();
					} 
					catch (UnsupportedEncodingException e)
					{
						e.printStackTrace();
					}
				}
				else
					Toast.makeText(getBaseContext(),getResources().getString(R.string.no_network), Toast.LENGTH_LONG).show();

				break;
			case R.id.searchpatientimg:
				// Search needs no request and is opened at once; this screen finishes itself.
				Intent searchIntent = new Intent(HomeScreen.this,SearchPatient.class);
				startActivity(searchIntent);
				finish();
				break;
			case R.id.notificationimg:
				if (Network.isOnline(this)) 
				{

					JSONObject json = new JSONObject();
					try {
						json.put("DoctorId", docid);
						json.put("MahalifeAppId", "4");
						System.out.println("values"+ json.toString());
						String values = URLEncoder.encode(json.toString(),"utf-8");
						String getNotification_url = getResources().getString(R.string.base_url)+ "DogCare_GetListofMultiplePatientsNotificationDetailsByDoctorIDAndAppID?name="+ values;
						System.out.println(getNotification_url);

						CommonAsynTask commonAsynTask = new CommonAsynTask(HomeScreen.this,HomeScreen.this);
						mRequestType = RequestType.NOTIFICATION_REQUEST;
						commonAsynTask.execute(getNotification_url);

					} 
					catch (JSONException e) 
					{
						e.printStackTrace();
					} 
					catch (UnsupportedEncodingException e)
					{
						e.printStackTrace();
					}
				}
				else
					Toast.makeText(getBaseContext(),getResources().getString(R.string.no_network), Toast.LENGTH_LONG).show();

				break;
		}
	}
	@Override
	public void setResult(String response)
	{
		System.out.println("devlog home profile res");
		// A null reply, or one containing "ERROR", shows the generic toast whatever request was
		// pending.
		if (response != null && !response.contains("ERROR")) 
		{
			switch (mRequestType) 
			{
			// NO_REQUEST means no button has started a fetch, so the reply is ignored.
			case NO_REQUEST:
				mRequestType = RequestType.NO_REQUEST;
				break;
			case PROFILE_REQUEST:
				// The regex turns each backslash plus the following character into just that
				// character. For example, {\"Name\":\"A\"} becomes {"Name":"A"}, so the next
				// screen gets plain JSON.
				String res = response.replaceAll("\\\\(.)", "$1");
				System.out.println("devlog profile res"+res);
				Intent i = new Intent(HomeScreen.this,ProfileUpdate.class);
				i.putExtra("Drprofileresp", res);
				startActivity(i);
				finish();
				break;
			case NOTIFICATION_REQUEST:
				res = response.replaceAll("\\\\(.)", "$1").trim();
				System.out.println("devlog notification res"+res);
				// "Failure" is checked before "No Records", so a reply containing both shows the
				// no-response toast.
				if (res.contains("Failure")) 
				{
					Toast.makeText(getBaseContext(), "No response from web", Toast.LENGTH_LONG).show();
				} 
				else if (res.trim().contains("No Records"))
				{
					Toast.makeText(getBaseContext(), "No Notifications are there", Toast.LENGTH_LONG).show();
				} 
				else
				{
					Intent notificationIntent = new Intent(this,NotificationsList.class);
					notificationIntent.putExtra("MyNotificationListResp", res);
					startActivity(notificationIntent);
					finish();
				}
				break;
			case MYPATIENTS_REQUEST:
				res = response.replaceAll("\\\\(.)", "$1").trim();
				System.out.println("devlog my patient res"+res);
				// A reply containing "NoLinkedPatients" keeps the user here with a toast; any
				// other reply is handed to MyPatientsList under "MyPatientsResp".
				if (res.contains("NoLinkedPatients")) 
				{
					Toast.makeText(getBaseContext(), "No patients are added", Toast.LENGTH_LONG).show();
				} 
				else 
				{
					Intent myPatientListIntent = new Intent(this,MyPatientsList.class);
					myPatientListIntent.putExtra("MyPatientsResp", res);
					startActivity(myPatientListIntent);
					finish();
				}
				break;
			default:
				break;
			}
		}
		else
		{
			Toast.makeText(this, getResources().getString(R.string.null_response_value), Toast.LENGTH_LONG).show();
		}
	}
}
