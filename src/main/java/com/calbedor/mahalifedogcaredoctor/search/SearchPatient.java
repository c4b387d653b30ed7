/*
 * Searches the doctor's patients by guardian name, with an optional dog name and age range. The
 * search button reads and checks the fields. A valid search sends a URL-encoded JSON query that
 * includes the doctor id from the default shared preferences. setResult hands any reply that is
 * not blank and lacks "ERROR" and "NoRecords" to SearchList as "SearchResponse", then finishes.
 * The reset button only clears the four fields.
 */
package com.calbedor.mahalifedogcaredoctor.search;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.calbedor.mahalifedogcaredoctor.HomeScreen;
import com.calbedor.mahalifedogcaredoctor.R;
import com.calbedor.mahalifedogcaredoctor.asyntask.CommonAsynTask;
import com.calbedor.mahalifedogcaredoctor.delegateresponse.GetResponse;
import com.calbedor.mahalifedogcaredoctor.util.Network;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchPatient extends Activity implements View.OnClickListener, GetResponse
{
	private EditText dognameEdt,guardiannameEdt,fromage,toage;
	private Button search,reset;
	/**
	 * The ages are taken afresh from the fields on each click; an empty field leaves its age empty.
	 */
	private String dognamestr,guardiannamestr,fromagestr="",toagestr="";
	/**
	 * drid is sent as Doctor_Id with every search and is an empty string if no id was ever stored.
	 */
	private String drmail,drid;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.searchapatient);
		// The soft keyboard stays hidden when the screen opens.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		
		initviews();
		
		search.setOnClickListener(this);
		reset.setOnClickListener(this);
		
		SharedPreferences prfs = PreferenceManager.getDefaultSharedPreferences(SearchPatient.this);
		drmail=prfs.getString("DoctorMailID","");
		drid=prfs.getString("Doctor_Id","");
	}
	
	
	public void initviews()
	{
		dognameEdt=(EditText) findViewById(R.id.searchdog_name_edit);
		guardiannameEdt=(EditText) findViewById(R.id.searchguardian_name_edit);
		fromage=(EditText) findViewById(R.id.searchage_edit_from);
		toage=(EditText) findViewById(R.id.searchage_edit_to);
		search=(Button) findViewById(R.id.search_button);
		reset=(Button) findViewById(R.id.reset_button);
		
	}
	@Override
	public void onBackPressed() 
	{
		
		super.onBackPressed();
		Intent in = new Intent(SearchPatient.this, HomeScreen.class);
		startActivity(in);
		finish();
	}
	@Override
	public void onClick(View v) 
	{
		
		switch (v.getId()) 
		{
		case R.id.search_button:
			
			dognamestr=dognameEdt.getText().toString().trim();
			
			guardiannamestr=guardiannameEdt.getText().toString().trim();
			
			
			// An age is accepted when it is not empty and is not exactly "00" or "000"; so "0" or
			// "05" pass, and the text is kept untrimmed.
			if(fromage.getText().toString().length() > 0 && !(fromage.getText().toString().equals("00") ||(fromage.getText().toString().equals("000"))))
			{
				fromagestr=fromage.getText().toString();
			}
			else
			{
				fromagestr="";
				// A field holding exactly "00" or "000" ends the click with a toast, while an
				// empty field just leaves that age empty.
				if(fromage.getText().toString().length() > 0 && (fromage.getText().toString().equals("00")||(fromage.getText().toString().equals("000"))))
				{
					Toast.makeText(getApplicationContext(),"Enter proper minimum age",Toast.LENGTH_LONG).show();
					return;
				}
			}
			
		
			if(toage.getText().toString().length() > 0 && !(toage.getText().toString().equals("00") ||(toage.getText().toString().equals("000"))))
			{
				toagestr=toage.getText().toString();
			}
			else
			{
				toagestr="";
				if(toage.getText().toString().length() > 0 && (toage.getText().toString().equals("00")||(toage.getText().toString().equals("000"))))
				{
					Toast.makeText(getApplicationContext(),"Enter proper maximum age",Toast.LENGTH_LONG).show();
					return;
				}
			}
			
			
			System.out.println("nag..fromagestr"+fromagestr);
			System.out.println("nag..toagestr"+toagestr);
			
	//Ages are optional, but if one is given both are needed and minimum must be less than maximum
			
			
			if(guardiannamestr.length() > 0 && guardiannamestr!=null)
			{
				
				if(fromagestr.equals(""))
				{
					if(toagestr.equals(""))
					{
						
						search();
						
					}
					else
					{
						if(!toagestr.equals(""))
						{
							Toast.makeText(getApplicationContext(),"please enter minimun age",Toast.LENGTH_LONG).show();
							fromagestr="";
							toagestr="";
							
						}
					}
				}
				else
				{
					if(!fromagestr.equals(""))
					{
						if(toagestr.equals(""))
						{
							Toast.makeText(getApplicationContext(),"please enter maximum age",Toast.LENGTH_LONG).show();
							
							fromagestr="";
							toagestr="";
						}
						else
						{
							
							if(fromagestr!=null && toagestr!=null )
							{
								
								// The ages are compared as integers; for example, from "3" to "10"
								// searches because 3 < 10, but 5 to 5 is rejected since the
								// minimum must be strictly less.
								if(Integer.parseInt(fromagestr) < Integer.parseInt(toagestr))
								{
									search();
								}
								else
								{
									
										fromagestr="";
										toagestr="";
									
										Toast.makeText(getApplicationContext(),"minimum age should be lesser than maximum age",Toast.LENGTH_LONG).show();
									
								}
								
							}
						}
							
					}
					
				}
			}
			else
			{
				Toast.makeText(getBaseContext(),"Enter the guardian name",Toast.LENGTH_LONG).show();
			}
		
			break;
			
		case R.id.reset_button:
			
			guardiannameEdt.setText("");
			dognameEdt.setText("");
			fromage.setText("");
			toage.setText("");
			break;

		default:
			break;
		}
		
	}
	
	public void search()
	{
		// When offline this method does nothing, and no message is shown.
		if(Network.isOnline(SearchPatient.this))
		{
			JSONObject json=new JSONObject();
			
			try
			{
				json.put("DC_DogName", dognamestr);
				json.put("From_Age", fromagestr);
				json.put("To_Age", toagestr);
				json.put("DC_Guardian", guardiannamestr);
				json.put("Doctor_Id",drid);
				
				System.out.println(json.toString());
				
				// The JSON travels as the single "name" query parameter, percent-encoded as UTF-8.
				String values = URLEncoder.encode(json.toString(), "utf-8");
				
				String search_patientUrl=getResources().getString(R.string.base_url)+"DogCare_GetAllPatientDetails?name="+values;
				
				// The activity acts both as the context and as the GetResponse whose setResult
				// receives the reply.
				CommonAsynTask commonAsynTask = new CommonAsynTask(SearchPatient.this,
						SearchPatient.this);
				commonAsynTask.execute(search_patientUrl);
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
	}
	
	@Override
	public void setResult(String response) 
	{
		System.out.println("search response="+response);
		
		// Blank replies, or replies containing "ERROR", show the null_response_value toast
		// instead.
		if(response.trim() != null && !response.trim().equals("") && !response.trim().contains("ERROR"))
		{
		
			// Escaping backslashes are removed, keeping what they escape, before the "NoRecords"
			// check. SearchList then also drops the first and last character of this text.
			String s=response.replaceAll("\\\\(.)", "$1");
			// The "NoRecords" check matches anywhere in the reply, not only the whole text.
			if(s.contains("NoRecords"))
			{
				Toast.makeText(getBaseContext(), "No Patients Records Found", Toast.LENGTH_LONG).show();
			}
			else
			{
				if(s.equals(""))
				{
						Toast.makeText(getBaseContext(), "No Response from Web", Toast.LENGTH_LONG).show();
				}
				else
				{
				 // SearchPatient finishes after starting SearchList; the back handler in
				 // SearchList starts a new SearchPatient.
				 Intent in = new Intent(SearchPatient.this, SearchList.class);
				 in.putExtra("SearchResponse", s);
				 startActivity(in);
				 finish();
				}
			}
		
		}
		else
		{
			Toast.makeText(SearchPatient.this,getResources().getString(R.string.null_response_value),Toast.LENGTH_LONG).show();
		}
		
	}
	
}
