/*
 * Fills the profile form from the "Drprofileresp" extra, taking the first object of its
 * DoctorDetails array. On click it checks the first name and network, builds a JSON object with
 * Doctor_Id from the default shared preferences plus the trimmed field values, and sends it
 * URL-encoded in the query string of a GET to UpdateDoctorDetails. setResult accepts only a reply
 * that reads Success once quotes are removed. On success it shows a toast, starts HomeScreen and
 * finishes. Doctor_Id must have been saved by LoginScreen earlier; if it is missing, an empty id
 * is sent.
 */
package com.calbedor.mahalifedogcaredoctor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Toast;

import com.calbedor.mahalifedogcaredoctor.asyntask.CommonAsynTask;
import com.calbedor.mahalifedogcaredoctor.delegateresponse.GetResponse;
import com.calbedor.mahalifedogcaredoctor.util.Network;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the doctor's profile from HomeScreen's GetDoctorDetailsByEMailID reply and sends the
 * edited values back.
 */
public class ProfileUpdate extends Activity implements OnClickListener, GetResponse
{
	/**
	 * Each field maps to one DoctorDetails key, both when the form is filled and when the update
	 * is sent.
	 */
	private EditText firstnameEdt, lastnameEdt, designationEdt, specializationEdt, hospitalEdt, emailEdt, phoneEdt;
	private RadioButton male, female;
	private Button update;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.profileupdate);
		firstnameEdt = (EditText) findViewById(R.id.ufirstname_edit);
		lastnameEdt = (EditText) findViewById(R.id.ulastname_edit);
		male = (RadioButton) findViewById(R.id.umale_radiobtn);
		female = (RadioButton) findViewById(R.id.ufemale_radiobtn);
		designationEdt = (EditText) findViewById(R.id.udesignation_edit);
		specializationEdt = (EditText) findViewById(R.id.uspecialization_edit);
		hospitalEdt = (EditText) findViewById(R.id.uhosptialname_edit);
		emailEdt = (EditText) findViewById(R.id.uemail_edit);
		phoneEdt = (EditText) findViewById(R.id.uphonenum_edit);
		update = (Button) findViewById(R.id.uregister_button);
		update.setOnClickListener(this);

		String profile = getIntent().getStringExtra("Drprofileresp");
		// The length test makes sure there are two characters to strip. A two-character extra
		// leaves an empty string, which fails to parse and is caught below.
		if (profile != null && profile.length() > 1) {
			try {
				// The reply keeps its outer quotes: they are dropped before parsing.
				JSONObject details = new JSONObject(profile.substring(1, profile.length() - 1))
						.getJSONArray("DoctorDetails").getJSONObject(0);
				// optString returns "" for a missing key, so absent values show as empty fields
				// rather than failing the parse.
				firstnameEdt.setText(details.optString("FirstName"));
				lastnameEdt.setText(details.optString("LastName"));
				// The gender match ignores case. Any value other than Male or Female leaves both
				// buttons unchecked.
				male.setChecked(details.optString("Gender").equalsIgnoreCase("Male"));
				female.setChecked(details.optString("Gender").equalsIgnoreCase("Female"));
				designationEdt.setText(details.optString("Designation"));
				specializationEdt.setText(details.optString("Specialization"));
				hospitalEdt.setText(details.optString("HospitalName"));
				emailEdt.setText(details.optString("Email"));
				phoneEdt.setText(details.optString("PhoneNumber"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	public void onClick(View v)
	{
		// The first name is the only required field; the others may be sent empty.
		if (firstnameEdt.getText().toString().trim().length() == 0) {
			Toast.makeText(getBaseContext(), getResources().getString(R.string.enter_firstname), Toast.LENGTH_LONG).show();
		} else if (!Network.isOnline(this)) {
			Toast.makeText(getBaseContext(), getResources().getString(R.string.no_network), Toast.LENGTH_LONG).show();
		} else {
			JSONObject json = new JSONObject();
			try {
				// Without a stored Doctor_Id the update goes out with an empty id.
				json.put("Doctor_Id", PreferenceManager.getDefaultSharedPreferences(this).getString("Doctor_Id", ""));
				json.put("FirstName", firstnameEdt.getText().toString().trim());
				json.put("LastName", lastnameEdt.getText().toString().trim());
				// Female wins if both are checked, and neither gives "". For example, a
				// female-only check sends "Female".
				json.put("Gender", female.isChecked() ? "Female" : male.isChecked() ? "Male" : "");
				json.put("Designation", designationEdt.getText().toString().trim());
				json.put("Specialization", specializationEdt.getText().toString().trim());
				json.put("HospitalName", hospitalEdt.getText().toString().trim());
				json.put("Email", emailEdt.getText().toString().trim());
				json.put("PhoneNumber", phoneEdt.getText().toString().trim());
				String values = URLEncoder.encode(json.toString(), "utf-8");
				String update_url = getResources().getString(R.string.base_url) + "UpdateDoctorDetails?name=" + values;
				// With only the URL argument, CommonAsynTask sends a GET and the JSON rides in the
				// query string.
				new CommonAsynTask(ProfileUpdate.this, ProfileUpdate.this).execute(update_url);
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void setResult(String response)
	{
		// Quotes become spaces and trim removes them, so "\"Success\"" becomes "Success". "ERROR"
		// or any other reply takes the failure toast.
		if (response.replace('"', ' ').trim().equals("Success")) {
			Toast.makeText(getBaseContext(), getResources().getString(R.string.update_success), Toast.LENGTH_LONG).show();
			startActivity(new Intent(ProfileUpdate.this, HomeScreen.class));
			finish();
		} else {
			Toast.makeText(this, getResources().getString(R.string.null_response_value), Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onBackPressed()
	{
		// super.onBackPressed finishes this screen; a fresh HomeScreen is then started explicitly
		// instead of returning to an earlier one.
		super.onBackPressed();
		startActivity(new Intent(ProfileUpdate.this, HomeScreen.class));
		finish();
	}
}
