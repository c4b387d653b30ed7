/*
 * Shows a doctor's notifications as a list parsed from a JSON string handed in by the Intent that
 * started this screen. onCreate picks that string, turns each entry of its "Notifications" array
 * into a NotificationListBean and binds the list to NotificationListAdapter. A tap stores the
 * chosen row's patient details in fields and requests that patient's notification details through
 * CommonAsynTask. setResult receives the reply later and reads those stored fields to open
 * NotificationInfo. notifstr is kept so the same list can be passed on and rebuilt when the user
 * comes back.
 */
package com.calbedor.mahalifedogcaredoctor.notification;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.calbedor.mahalifedogcaredoctor.HomeScreen;
import com.calbedor.mahalifedogcaredoctor.R;
import com.calbedor.mahalifedogcaredoctor.adapter.NotificationListAdapter;
import com.calbedor.mahalifedogcaredoctor.asyntask.CommonAsynTask;
import com.calbedor.mahalifedogcaredoctor.bean.NotificationListBean;
import com.calbedor.mahalifedogcaredoctor.delegateresponse.GetResponse;
import com.calbedor.mahalifedogcaredoctor.util.Network;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NotificationsList extends Activity implements
		AdapterView.OnItemClickListener, GetResponse {
	private String MAIN_TAG = "Notifications";
	/**
	 * Backs both the adapter and onItemClick, so a click position indexes straight into it.
	 */
	private ArrayList<NotificationListBean> notificationBeanArrayList = new ArrayList<NotificationListBean>();
	/**
	 * Scratch fields that each loop pass overwrites; only the bean keeps the per-row values, so
	 * after parsing these hold whatever the last entry had.
	 */
	private String pname, pdate, pdesc, pid, cdatestr, patientprofileid,
			guardianName, pEmail, pQueryPriority     ;

	private ListView lv;
	private TextView notifytxt;
	private LinearLayout notifytextlay, notifylistlay;
	/**
	 * Filled from the tapped row in onItemClick and read again in setResult once the request
	 * returns, so the forwarded extras belong to the most recent tap.
	 */
	private String lpid, lpatientprofileid, lguardianname, lpatientprofilename,
			lpatientEmail, drmail, docid;
	private String notifstr;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.notificationlist);

		SharedPreferences prfs = PreferenceManager
				.getDefaultSharedPreferences(this);
		drmail = prfs.getString("DoctorMailID", "");
		docid = prfs.getString("Doctor_Id", "");

		// The three extras are checked in order and each later one overwrites notifstr, so
		// MyNotificationListRespBack2 wins over MyNotificationListRespBack, which wins over
		// MyNotificationListResp.
		if (getIntent().hasExtra("MyNotificationListResp")
				&& getIntent().getStringExtra("MyNotificationListResp") != null) {
			notifstr = getIntent().getStringExtra("MyNotificationListResp");
			// Only this extra has its first and last characters dropped, e.g. "\"{...}\"" becomes
			// "{...}"; the two Back extras carry the already trimmed string and are used as they
			// are.
			notifstr = notifstr.substring(1, notifstr.length() - 1);

		}

		if (getIntent().hasExtra("MyNotificationListRespBack")
				&& getIntent().getStringExtra("MyNotificationListRespBack") != null) {
			notifstr = getIntent().getStringExtra("MyNotificationListRespBack");

		}

		if (getIntent().hasExtra("MyNotificationListRespBack2")
				&& getIntent().getStringExtra("MyNotificationListRespBack2") != null) {
			notifstr = getIntent().getStringExtra("MyNotificationListRespBack2");
			System.out.println("Back2=" + notifstr);
		}
		System.out.println("NotiListRes=" + notifstr);

		// A parse failure is logged. Beans added before it stay in the list, and the list is
		// still shown.
		try {
			JSONObject jsonobject = new JSONObject(notifstr);
			JSONArray jsonarray = jsonobject.getJSONArray(MAIN_TAG);
			System.out.println("notfi" + jsonarray.toString());

			// The toast shows only for an empty "Notifications" array. A missing key throws and
			// lands in the catch, which logs it.
			if (jsonarray.length() > 0) {
				// Each field is copied only when its key is present and not JSON null, so a
				// missing field leaves that bean property unset rather than failing the row.
				for (int j = 0; j < jsonarray.length(); j++) {
					NotificationListBean notificationBean = new NotificationListBean();
					JSONObject finalJsonObject = jsonarray.getJSONObject(j);

					if (finalJsonObject.has("Name")
							&& !finalJsonObject.isNull("Name")) {
						pname = finalJsonObject.getString("Name");
						notificationBean.setPname(pname);
					}
					if (finalJsonObject.has("Guardian")
							&& !finalJsonObject.isNull("Guardian")) {
						guardianName = finalJsonObject.getString("Guardian");
						notificationBean.setGuardianname(guardianName);
					}

					if (finalJsonObject.has("Date")
							&& !finalJsonObject.isNull("Date")) {
						pdate = finalJsonObject.getString("Date");
						notificationBean.setPdate(pdate);

					}

					// The server encodes line breaks as "&nxt;"
					if (finalJsonObject.has("Description")
							&& !finalJsonObject.isNull("Description")) {
						pdesc = finalJsonObject.getString("Description")
								.replaceAll("&nxt;", "\n");
						notificationBean.setPdesc(pdesc);
					}
					if (finalJsonObject.has("patient_id")
							&& !finalJsonObject.isNull("patient_id")) {
						pid = finalJsonObject.getString("patient_id");

						notificationBean.setPid(pid);
					}
					if (finalJsonObject.has("CreatedDate")
							&& !finalJsonObject.isNull("CreatedDate")) {
						cdatestr = finalJsonObject.getString("CreatedDate");

						notificationBean.setCdate(cdatestr);
					}
					if (finalJsonObject.has("PatientProfile_Id")
							&& !finalJsonObject.isNull("PatientProfile_Id")) {
						patientprofileid = finalJsonObject
								.getString("PatientProfile_Id");

						notificationBean.setPatientprofileid(patientprofileid);
					}
					if (finalJsonObject.has("PA_EmailAddress")
							&& !finalJsonObject.isNull("PA_EmailAddress")) {
						pEmail = finalJsonObject.getString("PA_EmailAddress");

						notificationBean.setpEmail(pEmail);
					}

					if (finalJsonObject.has("QueryPriority")
							&& !finalJsonObject.isNull("QueryPriority")) {
						pQueryPriority = finalJsonObject.getString("QueryPriority");

						notificationBean.setpQueryPriority(pQueryPriority);
					}
					notificationBeanArrayList.add(notificationBean);
				}
			} else {
				Toast.makeText(NotificationsList.this, "No Notifications", Toast.LENGTH_LONG)
						.show();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		// The adapter is attached even when parsing failed or found nothing, giving an empty list
		// in those cases.
		lv = (ListView) findViewById(R.id.notificationlistid);
		NotificationListAdapter notificationListAdapter = new NotificationListAdapter(
				this, notificationBeanArrayList);
		lv.setAdapter(notificationListAdapter);

		// A transparent cache colour hint keeps the list background from flashing while
		// scrolling.
		lv.setCacheColorHint(Color.TRANSPARENT);
		lv.setFadingEdgeLength(1);
		lv.setOnItemClickListener(this);

		// Runs after the list is set up and hides the text layout and its text view.
		initviews();

	}

	public void initviews() {
		notifytxt = (TextView) findViewById(R.id.notifylayouttext);
		notifytextlay = (LinearLayout) findViewById(R.id.notifytextlayout);
		notifytextlay.setVisibility(View.GONE);

		notifylistlay = (LinearLayout) findViewById(R.id.notifylistviewlayout);

		notifytxt.setVisibility(View.GONE);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Only this row's values are captured here; the navigation happens in setResult when the
		// async request answers.
		lpid = notificationBeanArrayList.get(position).getPid();

		lpatientprofileid = notificationBeanArrayList.get(position)
				.getPatientprofileid();
		lpatientprofilename = notificationBeanArrayList.get(position)
				.getPname();

		lguardianname = notificationBeanArrayList.get(position)
				.getGuardianname();

		lpatientEmail = notificationBeanArrayList.get(position).getpEmail();

		JSONObject json = new JSONObject();
		try {
			// The JSON object is URL-encoded as UTF-8 and sent as the single "name" query
			// parameter, e.g. {"PatientId":"12","DoctorId":"7"}.
			json.put("PatientId", lpid);
			json.put("DoctorId", docid);

			System.out.println("Values=" + json.toString());

			String values = URLEncoder.encode(json.toString(), "utf-8");

			String getNotification_byPatientUrl = getResources().getString(
					R.string.base_url)
					+ "DogCare_GetAllNotificationDetailsByPatientIDAndDoctorId?name="
					+ values;
			System.out.println("Url=" + getNotification_byPatientUrl);

			// The activity is passed to CommonAsynTask both as context and as its GetResponse
			// delegate, so the reply comes back through setResult.
			if (Network.isOnline(NotificationsList.this)) {
				CommonAsynTask commonAsynTask = new CommonAsynTask(this, this);
				commonAsynTask.execute(getNotification_byPatientUrl);
			} else {
				Toast.makeText(getBaseContext(),
						getResources().getString(R.string.no_network), Toast.LENGTH_LONG)
						.show();
			}

		} catch (JSONException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onBackPressed() {
		// super.onBackPressed finishes this screen; HomeScreen is then started explicitly, so back
		// always lands there.
		super.onBackPressed();

		startActivity(new Intent(NotificationsList.this, HomeScreen.class));
		finish();

	}

	@Override
	public void setResult(String response) {

		// The escaping backslashes are stripped from the whole response before it is checked and
		// forwarded; each escaped character is kept.
		String s = response.replaceAll("\\\\(.)", "$1");

		
		if (!s.trim().equals("") && s.trim() != null
				&& !s.trim().contains("ERROR")) {

		  // Compared ignoring case, so "no records" is also treated as no data.
		  if(!s.equalsIgnoreCase("No Records"))
		  {	
		    Intent in = new Intent(NotificationsList.this,NotificationInfo.class);
		    in.putExtra("QueryChainRes", s);
		    // notifstr goes out as it was parsed here, already trimmed if it came from
		    // MyNotificationListResp.
		    in.putExtra("MyNotificationListResp", notifstr);
		    in.putExtra("patient_id", lpid);
		    in.putExtra("patientprof_id", lpatientprofileid);
		    in.putExtra("patientprof_name", lpatientprofilename);
		    in.putExtra("guardianName", lguardianname);
		    in.putExtra("PatientNotifyEmail", lpatientEmail);
		
		    startActivity(in);
		    finish();
		  }
		  else 
			  Toast.makeText(getBaseContext(), "No Records Found", Toast.LENGTH_LONG).show();
		} else 
			Toast.makeText(NotificationsList.this, getResources().getString(R.string.null_response_value), Toast.LENGTH_LONG).show();

	}

}
