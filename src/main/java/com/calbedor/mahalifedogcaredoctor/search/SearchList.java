/*
 * Lists the patients found by a search and opens the profile of the one tapped. The patient data
 * comes from an intent extra: "SearchResponse", with its first and last character dropped, or
 * "FromInfoResponse", used as it is. That text is parsed into SearchBean rows that the adapter
 * shows. A tap stores the patient's email and id in the default shared preferences and requests
 * the profile. When setResult gets a usable reply, it starts SearchPatientInfo with the profile,
 * the search response and the email, then finishes.
 */
package com.calbedor.mahalifedogcaredoctor.search;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.calbedor.mahalifedogcaredoctor.R;
import com.calbedor.mahalifedogcaredoctor.adapter.SearchListAdapter;
import com.calbedor.mahalifedogcaredoctor.asyntask.CommonAsynTask;
import com.calbedor.mahalifedogcaredoctor.bean.SearchBean;
import com.calbedor.mahalifedogcaredoctor.delegateresponse.GetResponse;
import com.calbedor.mahalifedogcaredoctor.util.Network;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchList extends Activity implements AdapterView.OnItemClickListener,GetResponse
{
	private ListView lv;
	/**
	 * fname, lname, emailstr and patientid are set only when a row has the field, so a row without
	 * it keeps the value from an earlier row; each bean gets only its own row's values.
	 */
	private  String fname,lname,responsestr,emailstr,patientid,ress;
	private String drmail,drid;
	private static final String MAIN_TAG = "patients";
	private String patientmail,patentid;
	private LinearLayout textlayout;
	
	/**
	 * Rows are kept in server order, so an index here equals the list position that onItemClick
	 * receives.
	 */
	ArrayList<SearchBean> searchBeanArrayList = new ArrayList<SearchBean>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.searchlist);
		
		initviews();
		
		
		SharedPreferences prfs = PreferenceManager.getDefaultSharedPreferences(SearchList.this);
		drmail=prfs.getString("DoctorMailID","");
		drid=prfs.getString("Doctor_Id","");
		System.out.println("seach doctor id"+drid+"dr email"+drmail);
		
		if(getIntent().hasExtra("SearchResponse"))
		{
			if(getIntent().getStringExtra("SearchResponse") != null)
			{
				
				// SearchPatient sends the response with escaping backslashes removed; this drops its
				// first and last character. A 12-character string keeps characters 1 to 10. Text
				// shorter than 2 characters makes substring throw.
				responsestr = getIntent().getStringExtra("SearchResponse");
				// Strip the wrapping characters around the JSON
				responsestr =responsestr.substring(1,responsestr.length() - 1);
				System.out.println("res"+responsestr);
			}
		}
		
		// When both extras are present, this one wins because it is read second, and it is used
		// without trimming.
		if(getIntent().hasExtra("FromInfoResponse"))
		{
			if(getIntent().getStringExtra("FromInfoResponse") != null)
			{
				
				responsestr = getIntent().getStringExtra("FromInfoResponse");
				System.out.println("res"+responsestr);
			}
		}
			
	
		
		
		// Expects an object holding a "patients" array. Any failure, including no response extra,
		// is logged, and the list shows only the rows parsed before it.
		try
		{
			JSONObject jObj=new JSONObject(responsestr);
			JSONArray jsonarray=jObj.getJSONArray(MAIN_TAG);
			System.out.println("Size="+jsonarray.length());
			for(int j=0;j<jsonarray.length();j++)	
			{
				// Each row gets a new bean, and a field that is missing or null leaves that bean's
				// setter uncalled.
				SearchBean searchBean=new SearchBean();
				JSONObject jsonObject=jsonarray.getJSONObject(j);
				
				if(jsonObject.has("DogName") && !jsonObject.isNull("DogName"))
				{
					fname = jsonObject.getString("DogName");
					System.out.println(fname);
					searchBean.setfName(fname);
				}
			
				if(jsonObject.has("Guardian") && !jsonObject.isNull("Guardian"))
				{
					lname = jsonObject.getString("Guardian");
					searchBean.setlName(lname);
				}
			
				if(jsonObject.has("PA_EmailAddress") && !jsonObject.isNull("PA_EmailAddress"))
				{
					emailstr = jsonObject.getString("PA_EmailAddress");
					searchBean.seteMail(emailstr);
				}
			
				if(jsonObject.has("patient_id") && !jsonObject.isNull("patient_id"))
				{
					patientid = jsonObject.getString("patient_id");
					searchBean.setPatientId(patientid);
				}
				
				System.out.println(""+fname+lname+emailstr);
				
				searchBeanArrayList.add(searchBean);
			
			}
			
			}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		// The adapter is built even after a parse failure, in which case it shows an empty or
		// partial list.
		SearchListAdapter searchListAdapter = new SearchListAdapter(SearchList.this,searchBeanArrayList);
		lv.setAdapter(searchListAdapter);
		lv.setOnItemClickListener(this);
	}
	
	public void initviews()
	{
		lv=(ListView) findViewById(R.id.searchlistid);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id)
	{
		// The position indexes searchBeanArrayList directly, which relies on the adapter showing
		// this list in the same order; email or id may be null if the row lacked them.
		patientmail = searchBeanArrayList.get(position).geteMail();
		patentid=searchBeanArrayList.get(position).getPatientId();
		
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(SearchList.this);
		SharedPreferences.Editor editor = pref.edit();
		// These keys are saved before the network check, so they are stored even when offline.
		editor.putString("ProfileRegistarionMailId",patientmail);
		editor.putString("PatientId",patentid);
		editor.commit();
		
		if(Network.isOnline(SearchList.this))
		{
			JSONObject json=new JSONObject();
			
			try
			{
				json.put("Email",patientmail);
				json.put("DC_patientId", patentid);
				
				// The whole JSON object becomes one "name" query value, so braces, quotes, colons
				// and "@" are percent-encoded.
				String values = URLEncoder.encode(json.toString(), "utf-8");
				
				
				System.out.println("Values="+json.toString());
				
				String profileUrl=getResources().getString(R.string.base_url)+"DogCare_GetPatientProfileDetailsByPatientAccountEMailID?name="+values;
				
				
				
				// The activity is passed both as the context and as the GetResponse, whose
				// setResult handles the reply.
				CommonAsynTask commonAsynTask = new CommonAsynTask(SearchList.this, 
						SearchList.this);
				commonAsynTask.execute(profileUrl);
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
		{
			Toast.makeText(SearchList.this,getResources().getString(R.string.no_network),Toast.LENGTH_LONG).show();
		}
		
		
	}
	

	@Override
	public void onBackPressed() 
	{
		
		super.onBackPressed();
		Intent in = new Intent(SearchList.this, SearchPatient.class);
		startActivity(in);
		finish();
	}

	@Override
	public void setResult(String response) 
	{
		// Each backslash and the character after it become that character alone, so \" turns into
		// ".
		String s=response.replaceAll("\\\\(.)", "$1");
		
		s=s.trim();
		
		System.out.println("search list patient response"+s);
		
		// A blank reply, or one containing "ERROR", shows the null_response_value toast; the exact
		// text "No records Found" shows its own toast; any other reply opens the profile.
		if(s!=null && !s.trim().equals("") && !s.trim().contains("ERROR"))
		{

			if(s.length() > 0 && s!=null && !s.equals("No records Found"))
			{
				Intent in = new Intent(SearchList.this,SearchPatientInfo.class);
				in.putExtra("SearchPatientProfileResponse", s);
				// This is the stored response text: either the trimmed SearchResponse or the
				// FromInfoResponse as received.
				in.putExtra("SearchResponse", responsestr);
				in.putExtra("Patientmail", patientmail);
				System.out.println("search lis t email"+emailstr);
				startActivity(in);
				finish();
			}
			else
			{
				Toast.makeText(getBaseContext(), "No Records Found", Toast.LENGTH_LONG).show();
			}
		}
		else
		{
			Toast.makeText(SearchList.this,getResources().getString(R.string.null_response_value),Toast.LENGTH_LONG).show();
		}
	}
}
