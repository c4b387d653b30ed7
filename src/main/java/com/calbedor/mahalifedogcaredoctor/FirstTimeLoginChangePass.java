/*
 * Forces a password change on first login. The user types a new password twice, and the pair is
 * checked locally for length and equality. It is then sent, with the email from the "Username"
 * extra, as URL-encoded JSON to the changepassword endpoint through CommonAsynTask. The reply
 * comes back through setResult: "Success" moves on to HomeScreen with the email, and anything else
 * shows an error toast. Back never leaves directly; it opens a dialog whose OK stays here and
 * whose Cancel returns to LoginScreen.
 */
package com.calbedor.mahalifedogcaredoctor;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.calbedor.mahalifedogcaredoctor.asyntask.CommonAsynTask;
import com.calbedor.mahalifedogcaredoctor.delegateresponse.GetResponse;
import com.calbedor.mahalifedogcaredoctor.util.Network;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The Class FirstTimeLoginChangePass.
 */
public class FirstTimeLoginChangePass extends Activity implements GetResponse
{
	
	/** The change. */
	private Button change;
	/** The changepass. */
	private EditText changepass;
	
	/** The confirmpass. */
	private EditText confirmpass;
	/** The changepassstr. */
	private String changepassstr;
	
	/** The cnfrmpassstr. */
	private String cnfrmpassstr;
	/** The changepassdialog. */
	private Dialog changepassdialog;
	
	/** The Constant DIALOG_CHANGEPASS. */
	private static final int DIALOG_CHANGEPASS = 1;
	/** The emailstr. */
	private String emailstr;
	
	/* (non-Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.firsttimeloginchangepass);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		initviews();
		initlistners();
	}
	/**
	 * Initviews.
	 */
	public void initviews() {
		// emailstr stays null when the extra is absent. It is later both sent as Email and
		// forwarded to HomeScreen, so both steps depend on this extra.
		if (getIntent().hasExtra("Username") && getIntent().getStringExtra("Username") != null) {
			emailstr = getIntent().getStringExtra("Username");
		}
		changepass = (EditText) findViewById(R.id.changepass_edit);
		confirmpass = (EditText) findViewById(R.id.confirmpass_edit);
		change = (Button) findViewById(R.id.cahnge_button);
	}
	/**
	 * Initlistners.
	 */
	public void initlistners() {
		change.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v) {
				changepassstr = changepass.getText().toString().trim();
				cnfrmpassstr = confirmpass.getText().toString().trim();
				// Both fields are trimmed, then accepted only at 8 to 15 characters inclusive. For
				// example, "abcdefgh" (8) passes, while a 16-character entry falls through to the
				// else branch below.
				if (changepassstr.length() >= 8 && changepassstr != null && changepassstr.length() <= 15) {
					if (cnfrmpassstr.length() >= 8
							&& cnfrmpassstr != null
							&& cnfrmpassstr.length() <= 15)
					{
						// The comparison is exact and case-sensitive, so "Password1" and
						// "password1" count as a mismatch.
						if (changepassstr.equals(cnfrmpassstr))
						{
							JSONObject json = new JSONObject();
							try
							{
								json.put("ChangePass", changepassstr);
								json.put("IsPwdChanged", "true");
								json.put("Email", emailstr);
								// The JSON is URL-encoded so its braces, quotes and colons survive
								// as a form value: {"a":"b"} becomes %7B%22a%22%3A%22b%22%7D.
								String values = URLEncoder.encode(json.toString(),"utf-8");

								// The password goes in the POST body, never in the URL.
								String change_password_url = getResources().getString(R.string.base_url) + "changepassword";

								if(Network.isOnline(FirstTimeLoginChangePass.this)){
									CommonAsynTask commonAsynTask = new CommonAsynTask(FirstTimeLoginChangePass.this, FirstTimeLoginChangePass.this);
									// The task gets two arguments, the endpoint URL and the
									// "name=" form pair. This activity is passed as the receiver,
									// so the reply arrives in setResult below.
									commonAsynTask.execute(change_password_url, "name="+values);
								}else{

									Toast.makeText(getBaseContext(), getResources().getString(R.string.no_network), Toast.LENGTH_LONG).show();
								}
							}
							catch (JSONException e)
							{
								// Both exceptions are only printed. The user gets no toast, and no
								// request is sent.
								e.printStackTrace();

							}catch (UnsupportedEncodingException e)
							{
								e.printStackTrace();
							}
						}
						else
						{
							Toast.makeText(getBaseContext(), getResources().getString(R.string.username_password_notmatch),Toast.LENGTH_LONG).show();
						}
					}
					else
					{
						// A non-empty confirmation under 8 characters gets the length message. An
						// empty one, or one over 15, gets the general confirm-password message.
						if (cnfrmpassstr.length() > 0 && cnfrmpassstr.length() < 8) 
						{
							Toast.makeText(getBaseContext(), getResources().getString(R.string.confirm_password_length),Toast.LENGTH_LONG).show();
						} 
						else 
						{
							Toast.makeText(getBaseContext(), getResources().getString(R.string.confirm_password),Toast.LENGTH_LONG).show();
						}
					}
				}
				else 
				{
					// A new password of 1 to 7 characters shows two messages: the validation toast
					// and the length toast. An empty one, or one over 15, shows only the
					// validation toast.
					if (changepassstr.length() > 0 && changepassstr.length() < 8) 
					{
						Network.displayToast(getApplicationContext(),getResources().getString(R.string.password_validation), 2 * 1000);
						Toast.makeText(getBaseContext(), getResources().getString(R.string.password_length), Toast.LENGTH_LONG).show();
					} 
					else {
						Network.displayToast(getApplicationContext(),getResources().getString(R.string.password_validation), 2 * 1000);
					}
				}
			}
		});
	}
	/**
	 * For DIALOG_CHANGEPASS the dialog is built and shown inside this method on every call; any
	 * other id does nothing.
	 */
	protected Dialog onCreateDialog(int id) {
		switch (id) {
			case DIALOG_CHANGEPASS:
				changepassdialog = new Dialog(this);
				changepassdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				changepassdialog.setContentView(R.layout.customdialog);
				TextView msg = (TextView) changepassdialog.findViewById(R.id.text);
				msg.setText("Please change your password for the first time");
				msg.setTextSize(15);
				TextView seprator = (TextView) changepassdialog.findViewById(R.id.seprator);
				seprator.setVisibility(View.VISIBLE);
				Button ok = (Button) changepassdialog.findViewById(R.id.okbtn);
				Button cancel = (Button) changepassdialog.findViewById(R.id.cancelbtn);
				ok.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						changepassdialog.dismiss();
					}
				});
				cancel.setOnClickListener(new OnClickListener() {

					public void onClick(View v) {
						// Cancel gives up the change and goes back to the login screen, finishing
						// this activity so Back cannot return here.
						Intent intent = new Intent(FirstTimeLoginChangePass.this, LoginScreen.class);
						startActivity(intent);
						changepassdialog.dismiss();
						finish();

					}
				});
				changepassdialog.show();
				break;
		}
		return null;
	}
	/* (non-Javadoc)
	 * @see android.app.Activity#onBackPressed()
	 */
	@Override
	public void onBackPressed() {
		// super is not called, so Back alone cannot close this screen; it only opens the reminder
		// dialog.
		showDialog(DIALOG_CHANGEPASS);
	}
	@Override
	public void setResult(String response) 
	{
		// A null reply, a blank reply, or one containing "ERROR" all end in the same generic
		// toast.
		if(response != null)
		{ 
			if (response.trim().equals("") || response.contains("ERROR")) 
			{
				Network.displayToast(getApplicationContext(),getResources().getString(R.string.null_response_value), 2 * 1000);
			}
			else
			{
				// The server reply may be a quoted JSON string. Quotes become spaces and are
				// trimmed away, so "\"Success\"" becomes "Success" before the comparison.
				String res = response.replace('"', ' ').trim();
				System.out.println("changepass res"+ res);
				if (res.equals("Success")) 
				{ 
					// HomeScreen receives the cleaned reply as "Response" and the email as
					// "Username".
					Intent i = new Intent(FirstTimeLoginChangePass.this,HomeScreen.class);
					i.putExtra("Response", res);
					i.putExtra("Username", emailstr);
					startActivity(i);
					finish();
				} 
				else 
				{
					Network.displayToast(getApplicationContext(),getResources().getString(R.string.null_response_value), 2 * 1000);
				}
			}
		}
		else
		{
			Network.displayToast(getApplicationContext(),getResources().getString(R.string.null_response_value), 2 * 1000);
		}
	}
}
