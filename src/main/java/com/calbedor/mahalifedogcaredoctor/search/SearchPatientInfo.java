/*
 * Shows one dog patient's profile, which arrives as a JSON string in the launching intent, and
 * lets the doctor link that patient to their account or go back to the search list. onCreate binds
 * the views and reads the profile and search-result strings from the intent. It reads the doctor's
 * id and email from default shared preferences, then parses the profile into string fields and
 * copies them into text views, hiding optional rows whose value is a blank marker. The add button
 * sends the patient id and doctor id as URL-encoded JSON through CommonAsynTask, and the reply is
 * handled in setResult, the GetResponse method this class implements. The dog picture is decoded
 * on a background task from a local file, which is fetched over FTP first when it is not already
 * present.
 */
package com.calbedor.mahalifedogcaredoctor.search;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calbedor.mahalifedogcaredoctor.AppConstants;
import com.calbedor.mahalifedogcaredoctor.AppSingleton;
import com.calbedor.mahalifedogcaredoctor.R;
import com.calbedor.mahalifedogcaredoctor.asyntask.CommonAsynTask;
import com.calbedor.mahalifedogcaredoctor.delegateresponse.GetResponse;
import com.calbedor.mahalifedogcaredoctor.ftp.FTPClientManager;
import com.calbedor.mahalifedogcaredoctor.util.Network;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchPatientInfo extends Activity implements View.OnClickListener, GetResponse {
	
	private Button btnCancel, btnAdd;
	private TextView txtDogName, txtGuardinName, txtGender, txtAge, txtWeight, txtBreed, txtBodyScore, txtPreviousHistory, txtMicrochipNumber, txtMunicipalityTokenNumber;
	
	private ImageView profileView;
	
	/**
	 * Parsed profile values; a field stays null when its key is absent, and searchresponsestr is
	 * kept only to hand back to SearchList on cancel or back.
	 */
	private String profileresponsestr, dogPic, dognamestr, searchresponsestr, emailstr, docmail, drid, agestr, breedstr, bodyscorestr, previoushistorystr, microchipstr, municipalitystr, gaurdiannamestr, genderstr, weightstr, webpatientprofileidstr;
	
	private LinearLayout agelay, bodyscorelay, previoushistorylay, microchiplay, municipalitylay;
	
	/**
	 * Key of the array inside the profile JSON that holds the patient entries.
	 */
	private String Patient_TAG="PatientDetails";
	
		
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.searchpatientinfo);
		
		//reading response from intent
		initviews();
		// Both extras are read only when the profile extra is present; the search response is
		// taken along with it.
		if(getIntent().getStringExtra("SearchPatientProfileResponse")!=null && getIntent().hasExtra("SearchPatientProfileResponse"))
		{
			profileresponsestr=getIntent().getStringExtra("SearchPatientProfileResponse");
			searchresponsestr=getIntent().getStringExtra("SearchResponse");
		}
		
		// drid is later sent as DoctorId when the patient is added; docmail is only printed.
		SharedPreferences prfs = PreferenceManager.getDefaultSharedPreferences(SearchPatientInfo.this);
		docmail=prfs.getString("DoctorMailID", "");
		drid=prfs.getString("Doctor_Id", "");
		
		System.out.println("patient profile="+profileresponsestr+" Dr id="+drid+" Dremail="+docmail);
		
		//setting onclick listeners
		
		btnCancel.setOnClickListener(this);
		btnAdd.setOnClickListener(this);
		
		//Parsing the patient profile response
		
		int len=profileresponsestr.length();
		// An empty profile string skips parsing, leaving the views as the layout defines them.
		if(len>0)
		{
			// Drops the first and last character, such as a wrapping pair of quotes, so that the
			// rest parses as a JSON object; a 10-character string keeps indices 1 to 8.
			profileresponsestr=profileresponsestr.substring(1,len-1);
			JSONObject jsonobject;
			JSONArray jsonarray;
			try {
				jsonobject = new JSONObject(profileresponsestr);
				System.out.println(jsonobject);
				// Every entry in the array overwrites the same fields and views, so with several
				// entries the screen ends up showing the last one.
				jsonarray=jsonobject.getJSONArray(Patient_TAG);
				System.out.println("/n"+jsonarray.length());
				for(int j=0;j<jsonarray.length();j++)
				{
					JSONObject patinetJsonObject=jsonarray.getJSONObject(j);
					
					// Each key is copied only when present and not JSON null; otherwise the field
					// keeps its earlier value, which is null for the first entry.
					if(patinetJsonObject.isNull("DogName")!=true && patinetJsonObject.has("DogName"))
						dognamestr=patinetJsonObject.getString("DogName");
					
					if(patinetJsonObject.isNull("Guardian")!=true && patinetJsonObject.has("Guardian"))
						gaurdiannamestr=patinetJsonObject.getString("Guardian");
					
					if(patinetJsonObject.isNull("gender")!=true && patinetJsonObject.has("gender"))
						genderstr=patinetJsonObject.getString("gender");

					if(patinetJsonObject.isNull("Age")!=true && patinetJsonObject.has("Age"))
					{
						agestr=patinetJsonObject.getString("Age");
						// Only the exact text "0 year 0 months" hides the age row; any other age
						// shows it.
						if(agestr.equals("0 year 0 months") || agestr==null)
							agelay.setVisibility(View.GONE);
						else
							agelay.setVisibility(View.VISIBLE);
					}
						
					if(patinetJsonObject.isNull("Breed")!=true && patinetJsonObject.has("Breed"))
						breedstr=patinetJsonObject.getString("Breed");
					
					if(patinetJsonObject.isNull("DC_Weight")!=true && patinetJsonObject.has("DC_Weight"))
					{
						weightstr=patinetJsonObject.getString("DC_Weight");
					}
						
					if(patinetJsonObject.isNull("BodyScore")!=true && patinetJsonObject.has("BodyScore"))
					{
						bodyscorestr=patinetJsonObject.getString("BodyScore");
						// "Select" is treated as no body score chosen, and hides the row.
						if(bodyscorestr.equals("Select") || bodyscorestr==null)
							bodyscorelay.setVisibility(View.GONE);
						else
							bodyscorelay.setVisibility(View.VISIBLE);
					}
						
					if(patinetJsonObject.isNull("PA_EmailAddress")!=true && patinetJsonObject.has("PA_EmailAddress"))
						emailstr=patinetJsonObject.getString("PA_EmailAddress");
					
					if(patinetJsonObject.isNull("patient_id")!=true && patinetJsonObject.has("patient_id"))
						webpatientprofileidstr=patinetJsonObject.getString("patient_id");
					
					if(patinetJsonObject.isNull("PreviousHistory")!=true && patinetJsonObject.has("PreviousHistory"))
					{
						previoushistorystr=patinetJsonObject.getString("PreviousHistory");
						// An empty history string hides its row, and the same rule is used for the
						// microchip and municipal number below.
						if(previoushistorystr.equals("") || previoushistorystr==null)
							previoushistorylay.setVisibility(View.GONE);
						else
							previoushistorylay.setVisibility(View.VISIBLE);
						
					}
						
					if(patinetJsonObject.isNull("MicroChip")!=true && patinetJsonObject.has("MicroChip"))
					{
						microchipstr=patinetJsonObject.getString("MicroChip");
						if(microchipstr.equals("") || microchipstr==null)
							microchiplay.setVisibility(View.GONE);
						else
							microchiplay.setVisibility(View.VISIBLE);
					}
					
					if(patinetJsonObject.isNull("municipalNum")!=true && patinetJsonObject.has("municipalNum"))
					{
						municipalitystr=patinetJsonObject.getString("municipalNum");
						if(municipalitystr.equals("") || municipalitystr==null)
							municipalitylay.setVisibility(View.GONE);
						else
							municipalitylay.setVisibility(View.VISIBLE);
					}
					
					if(patinetJsonObject.isNull("DogPic")!=true && patinetJsonObject.has("DogPic"))
						dogPic=patinetJsonObject.getString("DogPic");
					
					txtGuardinName.setText(gaurdiannamestr);
					txtDogName.setText(dognamestr);
					txtGender.setText(genderstr);
					txtAge.setText(agestr);
					txtWeight.setText(weightstr);
					txtBreed.setText(breedstr);
					txtBodyScore.setText(bodyscorestr);
					txtPreviousHistory.setText(previoushistorystr);
					txtMicrochipNumber.setText(microchipstr);
					txtMunicipalityTokenNumber.setText(municipalitystr);
					//Setting profuile image
					if(dogPic!=null)
					{
						if(dogPic.equals("") || dogPic==null)
							profileView.setImageResource(R.drawable.defaultprofilepic);
						else
							updateProfilePic(dogPic,profileView);
					}
					
				}

			}catch (Exception e) {
				// Any parsing error ends the loop; views already filled from earlier entries keep
				// their values.
				e.printStackTrace();
			}
			
		}
	}
	
	/**
	 * A new task is started on each call, and its bitmap is put into the given view.
	 */
	private void updateProfilePic(String profilePic, ImageView profileView) {
		new ProfilePicDownloaderAsyncTask(profilePic, profileView).execute();
	}

	/**
	 * Splits on forward or back slashes and reports whether any segment is exactly "..":
	 * "pics/../x.jpg" gives true, while "a..b.jpg" gives false.
	 */
	private static boolean hasParentSegment(String name) {
		for (String part : name.split("[/\\\\]")) {
			if (part.equals(".."))
				return true;
		}
		return false;
	}
	/**
	 * Must run after setContentView, since findViewById searches the inflated layout; onCreate
	 * calls it before any listener is attached.
	 */
	public void initviews()
	{
		btnCancel = (Button)findViewById(R.id.cancel_button);
		btnAdd = (Button)findViewById(R.id.add_button);
		
		profileView = (ImageView)findViewById(R.id.img_profile);
		
		txtDogName = (TextView)findViewById(R.id.dognametxt);
		txtGuardinName = (TextView)findViewById(R.id.guardintxt);
		txtGender = (TextView)findViewById(R.id.gendertxt);
		txtAge = (TextView)findViewById(R.id.agetxt);
		txtWeight = (TextView)findViewById(R.id.weighttxt);
		txtBreed = (TextView)findViewById(R.id.breedtxt);
		txtBodyScore = (TextView)findViewById(R.id.bodyscoretxt);
		txtPreviousHistory = (TextView)findViewById(R.id.previoushistorytxt);
		txtMicrochipNumber = (TextView)findViewById(R.id.microchiptxt);
		txtMunicipalityTokenNumber = (TextView)findViewById(R.id.municipalitytokentxt);
		
		agelay=(LinearLayout)findViewById(R.id.age_layout);
		bodyscorelay=(LinearLayout)findViewById(R.id.bodyscore_layout);
		previoushistorylay=(LinearLayout)findViewById(R.id.previoushistory_layout);
		microchiplay=(LinearLayout)findViewById(R.id.microchip_layout);
		municipalitylay=(LinearLayout)findViewById(R.id.municipalitytoken_layout);
		
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Reopens SearchList with the original search response under FromInfoResponse, then
		// finishes, the same as the cancel button.
		Intent in=new Intent(SearchPatientInfo.this, SearchList.class);
		in.putExtra("FromInfoResponse", searchresponsestr);
		startActivity(in);
		finish();
		
		System.out.println("OnbackRes="+searchresponsestr);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cancel_button:
			System.out.println("CancelRes="+searchresponsestr);
			Intent in=new Intent(SearchPatientInfo.this, SearchList.class);
			in.putExtra("FromInfoResponse", searchresponsestr);
			startActivity(in);
			finish();
			break;
		case R.id.add_button:
		
			if(Network.isOnline(SearchPatientInfo.this))
			{
				// Request body for linking the patient to this doctor.
				JSONObject json=new JSONObject();
				try {
					
					json.put("PatientId", webpatientprofileidstr);
					json.put("DoctorId", drid);
					json.put("MahalifeAppId", "4");
					
					System.out.println(json.toString());
					// The JSON is URL-encoded because it is sent as the name query parameter, so
					// characters such as braces and quotes become percent escapes.
					String values = URLEncoder.encode(json.toString(),"utf-8");
					
					System.out.println("Values="+json.toString());
					String patient_infoUrl=getResources().getString(R.string.base_url)+"DogCare_AcceptPatientRequestByDoctor?"
							+ "name="+values;
					// This activity is passed both as the context and as the receiver of the
					// response.
					CommonAsynTask commonAsynTask=new CommonAsynTask(SearchPatientInfo.this, SearchPatientInfo.this);
					commonAsynTask.execute(patient_infoUrl);

				} catch (JSONException e) {
					// On either exception the error is only printed, so no request is sent and the
					// user sees no message.
					e.printStackTrace();
				}catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
					
				
			}else{

	    		// With no network, only a toast is shown and nothing is sent.
	    		Toast.makeText(SearchPatientInfo.this, getResources().getString(R.string.no_network),Toast.LENGTH_LONG).show();

			}
			break;

		default:
			break;
		}
	}
	
	@Override
	public void setResult(String response) {
		// Null, blank or literal ERROR replies are ignored without any message.
		if(response!=null && !response.trim().equals("") && !response.trim().equals("ERROR"))
		{
			// Double quotes are turned into spaces and trimmed, so a reply of "Success" in quotes
			// becomes Success before the checks below.
			response=response.replace('"', ' ').trim();
			if(response.contains("Success"))
			{
				// Success is checked first; it opens SearchPatient and closes this screen, while
				// the other replies only show a toast and stay here.
				Toast.makeText(getBaseContext(), "Patient added Successfully", Toast.LENGTH_LONG).show();
				Intent in=new Intent(SearchPatientInfo.this, SearchPatient.class);
				startActivity(in);
				finish();
			}
			else if(response.contains("Failure"))
			{
				Toast.makeText(getBaseContext(), "Problem in Linking", Toast.LENGTH_LONG).show();
			}
			else if(response.contains("AlreadyLinked"))
			{
				Toast.makeText(getBaseContext(), "Patient already added", Toast.LENGTH_LONG).show();
			}
			else
			{
				Toast.makeText(getBaseContext(), "No Response from Web ", Toast.LENGTH_LONG).show();
			}
		}
		
	}
	
	/*-----------------downloading and loading profile picture----------------------*/

	private class ProfilePicDownloaderAsyncTask extends
			AsyncTask<Void, Void, Bitmap> {

		/**
		 * Picture name, relative to AppConstants.PATH.
		 */
		private String profilePic;

		private ImageView profileView;

		public ProfilePicDownloaderAsyncTask(String profilePic,
				ImageView profileView) {

			this.profilePic = profilePic;
			this.profileView = profileView;

		}

		@Override
		protected Bitmap doInBackground(Void... params) {

			// Names containing a ".." segment are refused, and onPostExecute then receives null.
			if (hasParentSegment(profilePic)) {
				return null;
			}

			File localFile = new File(AppConstants.PATH + profilePic);

			synchronized (this) {

				// The FTP download runs only when the file is missing, so a file already on disk
				// is reused.
				if (!localFile.exists()) {

					new FTPClientManager().downloadFile(profilePic);

				}

				// Decodes the local file through the application object, whether it was just
				// downloaded or already present.
				return AppSingleton.getInstance().getDogCareApplication()
						.decodeFile(localFile);
			}

		}

		@Override
		protected void onPostExecute(Bitmap result) {
			super.onPostExecute(result);

			// Runs on the UI thread; a null result clears the image.
			profileView.setImageBitmap(result);

		}
	}
}
