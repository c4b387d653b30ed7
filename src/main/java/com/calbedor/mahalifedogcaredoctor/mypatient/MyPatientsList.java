/*
 * Builds SearchBean rows from the "patients" array of a JSON object passed in the intent, shows
 * them through SearchListAdapter, and on a tap opens MyPatientInfo with that patient's email, id
 * and the unwrapped list JSON. Both the tap and the back button finish this screen.
 */
package com.calbedor.mahalifedogcaredoctor.mypatient;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.calbedor.mahalifedogcaredoctor.HomeScreen;
import com.calbedor.mahalifedogcaredoctor.R;
import com.calbedor.mahalifedogcaredoctor.adapter.SearchListAdapter;
import com.calbedor.mahalifedogcaredoctor.bean.SearchBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the doctor's linked patients; a tap opens MyPatientInfo for that patient.
 */
public class MyPatientsList extends Activity implements AdapterView.OnItemClickListener
{
	private ListView lv;
	/**
	 * Holds the unwrapped list JSON so that a tap can pass the same text on.
	 */
	private String myPatientsResponse;
	/**
	 * The list handed to the adapter, so a row position indexes it directly.
	 */
	private ArrayList<SearchBean> searchBeanArrayList = new ArrayList<SearchBean>();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mypatient_list_layout);
		lv = (ListView) findViewById(R.id.mypatients_listview);

		// HomeScreen's reply keeps its outer quotes; MyPatientInfo hands the list back unwrapped.
		if (getIntent().getStringExtra("MyPatientsResp") != null) {
			myPatientsResponse = getIntent().getStringExtra("MyPatientsResp");
			// Removes the first and last characters, the outer quotes of HomeScreen's reply.
			myPatientsResponse = myPatientsResponse.substring(1, myPatientsResponse.length() - 1);
		} else if (getIntent().getStringExtra("ComingFrom") != null) {
			// The ComingFrom text is already unwrapped and is used as it is.
			myPatientsResponse = getIntent().getStringExtra("ComingFrom");
		}
		try {
			JSONArray patients = new JSONObject(myPatientsResponse).getJSONArray("patients");
			// Each array element becomes one row. For example {"DogName":"Max","Guardian":"R"}
			// shows Max with R, and missing keys become "" through optString.
			for (int j = 0; j < patients.length(); j++) {
				JSONObject patient = patients.getJSONObject(j);
				SearchBean searchBean = new SearchBean();
				searchBean.setfName(patient.optString("DogName"));
				searchBean.setlName(patient.optString("Guardian"));
				searchBean.seteMail(patient.optString("PA_EmailAddress"));
				searchBean.setPatientId(patient.optString("patient_id"));
				searchBeanArrayList.add(searchBean);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The adapter is set even after a failure, so a bad reply shows an empty or partial list.
		lv.setAdapter(new SearchListAdapter(this, searchBeanArrayList));
		lv.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		Intent in = new Intent(MyPatientsList.this, MyPatientInfo.class);
		in.putExtra("patient_mail_id", searchBeanArrayList.get(position).geteMail());
		in.putExtra("patient_id", searchBeanArrayList.get(position).getPatientId());
		in.putExtra("MyPatientsResp", myPatientsResponse);
		startActivity(in);
		// The list travels in the extra, so this screen can close without losing it.
		finish();
	}

	@Override
	public void onBackPressed()
	{
		// super.onBackPressed finishes this screen; a new HomeScreen is started in its place.
		super.onBackPressed();
		startActivity(new Intent(MyPatientsList.this, HomeScreen.class));
		finish();
	}
}
