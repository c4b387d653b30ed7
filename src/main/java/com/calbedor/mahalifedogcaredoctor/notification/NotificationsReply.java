/*
 * Lets a doctor type a reply to a patient's notification and send it to the server. onCreate reads
 * the patient and the saved notification list string from the Intent, and the doctor id from
 * default SharedPreferences. Sending sets mRequestType to REPLY_REQUEST; when the server answers
 * "Success", setResult fires a second request for the doctor's notification list and switches
 * mRequestType to NOTIFICATION_LISTREQUEST, and that answer opens NotificationsList. Cancel and
 * back skip the server and reopen NotificationsList with the saved list string.
 */
package com.calbedor.mahalifedogcaredoctor.notification;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.calbedor.mahalifedogcaredoctor.R;
import com.calbedor.mahalifedogcaredoctor.asyntask.CommonAsynTask;
import com.calbedor.mahalifedogcaredoctor.delegateresponse.GetResponse;
import com.calbedor.mahalifedogcaredoctor.util.Network;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationsReply extends Activity implements View.OnClickListener,
		GetResponse {
	private EditText descp;
	/**
	 * Public but written only inside this activity; drid and patient_id feed both requests.
	 */
	public String doctordescp, pname, patient_id, Dr_Name, guardianname, drmail,
			repleresponse, drid, appid;
	private Button sendbtn, cancelbtn;
	private TextView totext, fromtext;
	public String notifyrespstr;

	/**
	 * Both requests share one setResult callback, so this records which request a response belongs
	 * to.
	 */
	private enum RequestType {
		NOREQUEST, NOTIFICATION_LISTREQUEST, REPLY_REQUEST
	};

	/**
	 * Starts as NOREQUEST and is set just before each execute so setResult can tell the reply and
	 * list responses apart.
	 */
	RequestType mRequestType = RequestType.NOREQUEST;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.notificationreply);
		initviews();

		// The patient extras are read only when MyNotificationListRespBack is present; otherwise
		// patient_id, pname and guardianname stay null.
		if (getIntent().hasExtra("MyNotificationListRespBack")
				&& getIntent().getStringExtra("MyNotificationListRespBack") != null) {
			patient_id = getIntent().getStringExtra("Patient_ID");
			pname = getIntent().getStringExtra("Patient_Name");
			guardianname = getIntent().getStringExtra("Guardian_Name");
			notifyrespstr = getIntent().getStringExtra(
					"MyNotificationListRespBack"); System.out.println("Pname & ID =" + pname + " " +
					patient_id);
		}
		sendbtn.setOnClickListener(NotificationsReply.this);
		cancelbtn.setOnClickListener(this);

		SharedPreferences prfs = PreferenceManager
				.getDefaultSharedPreferences(this);
		drmail = prfs.getString("DoctorMailID", "");
		drid = prfs.getString("Doctor_Id", "");

		totext.setText("To: \nGuardian Name: " + guardianname + "\nDog Name: "
				+ pname);
	}

	public void initviews() {

		totext = (TextView) findViewById(R.id.notifyto_text);
		fromtext = (TextView) findViewById(R.id.notifyfrom_text);
		fromtext.setVisibility(View.GONE);

		descp = (EditText) findViewById(R.id.notifyreply_edit);

		sendbtn = (Button) findViewById(R.id.notifysend_button);
		cancelbtn = (Button) findViewById(R.id.notifycancel_button);

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();

		Intent i = new Intent(NotificationsReply.this, NotificationsList.class);
		// Sent back under MyNotificationListRespBack2, which NotificationsList parses without
		// trimming, and which overrides its other list extras.
		i.putExtra("MyNotificationListRespBack2", notifyrespstr);
		startActivity(i);
		finish();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.notifycancel_button:
			System.out.println("NotiResp=" + notifyrespstr);
			Intent i = new Intent(NotificationsReply.this,
					NotificationsList.class);
			i.putExtra("MyNotificationListRespBack2", notifyrespstr);
			startActivity(i);
			finish();
			break;

		case R.id.notifysend_button:
			try {
				if (Network.isOnline(NotificationsReply.this)) {

					// The trimmed text must be non-empty; whitespace alone shows the "Please Enter
					// Message" toast and sends nothing.
					if (descp.getText().toString().trim().length() > 0
							&& descp.getText().toString().trim() != null) {
						// Line breaks are sent to the server as "&nxt;"
						doctordescp = descp.getText().toString().trim()
								.replaceAll("\n", "&nxt;");
						System.out.println("des string " + doctordescp);

						JSONObject json = new JSONObject();

						json.put("PatientId", patient_id);
						json.put("DoctorId", drid);
						// MahalifeAppId goes as the string "4", the same value the list request in
						// setResult sends.
						json.put("MahalifeAppId", "4");
						json.put("Description", doctordescp);

						System.out.println("Values=" + json.toString());

						String values = URLEncoder.encode(json.toString(),
								"utf-8");
						String notification_responseUrl = getResources()
								.getString(R.string.base_url)
								+ "DogCare_InsertDoctorNotificationResponseDetails?name="
								+ values;
						System.out.println("Url=" + notification_responseUrl);

						// Set before execute, since setResult reads it to pick the REPLY_REQUEST
						// branch.
						mRequestType = RequestType.REPLY_REQUEST;

						CommonAsynTask commonAsynTask = new CommonAsynTask(
								this, this);
						commonAsynTask.execute(notification_responseUrl);
					} else {
						Toast.makeText(getBaseContext(),
								"Please Enter Message", Toast.LENGTH_LONG).show();
					}

				} else {
					Toast.makeText(getBaseContext(),
							getResources().getString(R.string.no_network), Toast.LENGTH_LONG)
							.show();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			break;

		}

	}

	@Override
	public void setResult(String response) {

		
		// On an empty or ERROR response only a toast is shown, and mRequestType keeps its value.
		if (!response.trim().equals("") && response.trim() != null
				&& !response.trim().contains("ERROR")) {

			switch (mRequestType) {
			case NOTIFICATION_LISTREQUEST:
				// With its escaping backslashes stripped, this goes out as MyNotificationListResp,
				// whose first and last characters NotificationsList drops before parsing.
				String listResponse = response.replaceAll("\\\\(.)", "$1");
				// An exact, case-sensitive match; "Failure" and "No Records" only show toasts and
				// keep this screen open.
				if (listResponse.equals("Failure")) {
					Toast.makeText(getBaseContext(), "No response from web", Toast.LENGTH_LONG)
							.show();
				} else {

					if (listResponse.equals("No Records")) {
						Toast.makeText(getBaseContext(),
								"No Notifications are there", Toast.LENGTH_LONG).show();
					} else {
						System.out.println("Res=" + listResponse);
						Intent notificationIntent = new Intent(
								NotificationsReply.this,
								NotificationsList.class);
						// Sent under MyNotificationListResp, so NotificationsList drops its first
						// and last characters before parsing.
						notificationIntent.putExtra("MyNotificationListResp",
								listResponse);
						startActivity(notificationIntent);
						finish();
					}
				}
				break;

			case REPLY_REQUEST:
				// Quote marks become spaces before trimming, so a JSON string reply "\"Success\""
				// becomes "Success".
				String s = response.replace('"', ' ').trim();

				System.out.println("Response" + s);
				if (s.equals("Success")) {
					Toast.makeText(getBaseContext(),
							"Message sent successfully", Toast.LENGTH_LONG).show();
					/**
					 * Get Notification List
					 **/
					JSONObject json = new JSONObject();

					try {

						json.put("DoctorId", drid);
						json.put("MahalifeAppId", "4");

						System.out.println("values" + json.toString());

						String values = URLEncoder.encode(json.toString(),
								"utf-8");
						String getNotification_url = getResources().getString(
								R.string.base_url)
								+ "DogCare_GetListofMultiplePatientsNotificationDetailsByDoctorIDAndAppID?name="
								+ values;

						System.out.println(getNotification_url);

						CommonAsynTask commonAsynTask = new CommonAsynTask(
								this, this);
						// Switched before execute so the chained list response reaches the
						// NOTIFICATION_LISTREQUEST branch instead of being read as another reply.
						mRequestType = RequestType.NOTIFICATION_LISTREQUEST;
						commonAsynTask.execute(getNotification_url);

					} catch (JSONException e) {
						e.printStackTrace();
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
				} else {
					// Both branches show the same "No response from web" toast, so any reply other
					// than "Success" keeps the typed text and this screen.
					if (s.equals("Failure")) {
						Toast.makeText(getBaseContext(),
								"No response from web", Toast.LENGTH_LONG).show();
					} else {
						Toast.makeText(getBaseContext(),
								"No response from web", Toast.LENGTH_LONG).show();
					}
				}
				break;
			// A response with no request pending changes nothing.
			case NOREQUEST:
				mRequestType = RequestType.NOREQUEST;
				break;
			default:
				break;
			}

		} 
		else {
			Toast.makeText(NotificationsReply.this,
					getResources().getString(R.string.null_response_value), Toast.LENGTH_LONG).show();
		}

	}

}
