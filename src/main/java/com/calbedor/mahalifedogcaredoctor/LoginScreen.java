/*
 * Checks the typed email and password, then posts them as one URL-encoded JSON form field to the
 * DoctorLogin service through CommonAsynTask, and handles the reply in setResult on the UI thread.
 * onClick keeps the trimmed credentials in fields that setResult reads later, so the reply is
 * paired with the last submitted values. On success it unwraps and parses the reply, saves the
 * doctor's email, Doctor_Id and APP_Id to the default shared preferences, and saves the remember
 * choice to the application object. It then opens the password-change screen or HomeScreen and
 * finishes itself.
 */
package com.calbedor.mahalifedogcaredoctor;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.calbedor.mahalifedogcaredoctor.asyntask.CommonAsynTask;
import com.calbedor.mahalifedogcaredoctor.delegateresponse.GetResponse;
import com.calbedor.mahalifedogcaredoctor.util.Network;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Signs the doctor in, then opens FirstTimeLoginChangePass until the first password is changed,
 * HomeScreen after that.
 */
public class LoginScreen extends Activity implements OnClickListener, GetResponse
{
	private EditText usernameEdt, passwordEdt;
	private CheckBox rememberPswd;
	private Button login, exit;
	/**
	 * Set on each accepted login click and read again in setResult when the reply arrives, to save
	 * the email and, if asked, the password.
	 */
	private String usernamestr, passwordstr;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.loginscreen);
		usernameEdt = (EditText) findViewById(R.id.doctorusername_edit);
		passwordEdt = (EditText) findViewById(R.id.doctorpassword_edit);
		rememberPswd = (CheckBox) findViewById(R.id.rememberPswd);
		login = (Button) findViewById(R.id.doctor_loginbutton);
		exit = (Button) findViewById(R.id.doctor_exitbutton);

		DogCareDoctorApplication application = AppSingleton.getInstance().getDogCareApplication();
		// Prefills the form only while the remembered flag is set; stored credentials are
		// otherwise ignored.
		if (application.isPswdRemembered()) {
			usernameEdt.setText(application.getUserName());
			passwordEdt.setText(application.getPassword());
			rememberPswd.setChecked(true);
		}
		login.setOnClickListener(this);
		exit.setOnClickListener(this);
	}

	public void onClick(View v)
	{
		switch (v.getId()) {
			case R.id.doctor_loginbutton:
				usernamestr = usernameEdt.getText().toString().trim();
				passwordstr = passwordEdt.getText().toString().trim();
				// The checks run in order: empty email, then empty password, then no network. Each
				// click shows at most one toast, and no request is sent unless all three pass.
				if (usernamestr.length() == 0) {
					Toast.makeText(getBaseContext(), getResources().getString(R.string.enter_username), Toast.LENGTH_LONG).show();
				} else if (passwordstr.length() == 0) {
					Toast.makeText(getBaseContext(), getResources().getString(R.string.enter_password), Toast.LENGTH_LONG).show();
				} else if (!Network.isOnline(this)) {
					Toast.makeText(getBaseContext(), getResources().getString(R.string.no_network), Toast.LENGTH_LONG).show();
				} else {
					JSONObject json = new JSONObject();
					try {
						json.put("Email", usernamestr);
						json.put("Password", passwordstr);
						// The JSON is URL-encoded because it travels as the value of a form field.
						// For example "@" becomes "%40" and the quotes become "%22".
						String values = URLEncoder.encode(json.toString(), "utf-8");
						String login_url = getResources().getString(R.string.base_url) + "DoctorLogin";
						// Passing a second argument makes CommonAsynTask send a POST whose body is
						// "name=" followed by the encoded JSON.
						new CommonAsynTask(LoginScreen.this, LoginScreen.this).execute(login_url, "name=" + values);
					} catch (JSONException e) {
						e.printStackTrace();
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
				}
				break;
			case R.id.doctor_exitbutton:
				finish();
				break;
		}
	}

	@Override
	public void setResult(String response)
	{
		// CommonAsynTask returns "ERROR" on a non-200 status or any exception. Because this is a
		// contains test, a reply with that text anywhere also ends here.
		if (response.contains("ERROR")) {
			Toast.makeText(this, getResources().getString(R.string.null_response_value), Toast.LENGTH_LONG).show();
			return;
		}
		// The reply is a quoted string with escaped quotes inside. Removing every backslash turns
		// "{\"Doctor_Id\":\"101\"}" (outer quotes included) into "{"Doctor_Id":"101"}" with the
		// outer quotes still in place.
		String res = response.replace("\\", "").trim();
		if (res.contains("Failure")) {
			Toast.makeText(getBaseContext(), getResources().getString(R.string.userid_wrong), Toast.LENGTH_LONG).show();
			return;
		}
		try {
			// Drops the first and last characters, which are the outer quotes left by the replace.
			// A reply shorter than two characters throws here and is caught below.
			JSONObject doctor = new JSONObject(res.substring(1, res.length() - 1));
			SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
			editor.putString("DoctorMailID", usernamestr);
			editor.putString("Doctor_Id", doctor.getString("Doctor_Id"));
			editor.putString("APP_Id", doctor.getString("APP_Id"));
			// commit writes synchronously, so Doctor_Id is stored before the next screen starts.
			// ProfileUpdate reads it from these preferences.
			editor.commit();

			DogCareDoctorApplication application = AppSingleton.getInstance().getDogCareApplication();
			// The credentials are stored only when the box is ticked. Unticking leaves older
			// stored values in place, but clearing the flag below stops onCreate from showing
			// them.
			if (rememberPswd.isChecked()) {
				application.setUserName(usernamestr);
				application.setPassword(passwordstr);
			}
			application.setPswdRemember(rememberPswd.isChecked());

			Intent intent;
			// getString turns a JSON boolean false into "false". Any other value, including
			// "False", leads to HomeScreen.
			if (doctor.getString("IsPwdChanged").equals("false")) {
				intent = new Intent(LoginScreen.this, FirstTimeLoginChangePass.class);
			} else {
				intent = new Intent(LoginScreen.this, HomeScreen.class);
				// Only HomeScreen receives the unwrapped reply. The password-change screen gets
				// just the username.
				intent.putExtra("Response", res);
			}
			intent.putExtra("Username", usernamestr);
			startActivity(intent);
			finish();
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(this, getResources().getString(R.string.null_response_value), Toast.LENGTH_LONG).show();
		}
	}
}
