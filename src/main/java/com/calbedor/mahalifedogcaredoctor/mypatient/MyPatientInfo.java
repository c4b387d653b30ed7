/*
 * Shows one linked patient's profile, or one of five report types, to the signed-in doctor, and
 * lets the doctor remove the link to that patient. Choosing a spinner row calls one request
 * method. That method URL-encodes a small JSON object into the name query parameter of a server
 * URL, records the expected reply in mRequestType and starts a CommonAsynTask with this activity
 * as its GetResponse. setResult then unescapes the reply and uses mRequestType to pick the parser,
 * which fills one panel and hides the others. The de-link button leads through a confirm dialog, a
 * delete request and a fresh fetch of the doctor's linked patients, and that fetch decides whether
 * MyPatientsList or HomeScreen opens next.
 */
package com.calbedor.mahalifedogcaredoctor.mypatient;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.calbedor.mahalifedogcaredoctor.HomeScreen;
import com.calbedor.mahalifedogcaredoctor.R;
import com.calbedor.mahalifedogcaredoctor.asyntask.CommonAsynTask;
import com.calbedor.mahalifedogcaredoctor.delegateresponse.GetResponse;
import com.calbedor.mahalifedogcaredoctor.util.Network;
import com.calbedor.mahalifedogcaredoctor.util.ProfilePicDownloader;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own click listener for the de-link and cancel buttons. It is also the
 * GetResponse passed to every CommonAsynTask it starts, so those replies come back through
 * setResult. The deprecation warning is silenced for the showDialog and onCreateDialog pair and
 * for PreferenceManager.
 */
@SuppressWarnings("deprecation")
public class MyPatientInfo extends Activity implements View.OnClickListener,
		GetResponse {
	/**
	 * Profile panel text views filled by setProfileResponse. A view keeps its old text when a
	 * later reply lacks the matching key or holds null for it.
	 */
	private TextView txtDogName, txtGuardinName, txtGender, txtAge, txtWeight,
			txtBreed, txtBodyScore, txtPreviousHistory, txtMicrochipNumber,
			txtMunicipalityTokenNumber;
	/**
	 * Medication panel views written by setMedicationResponce. txtMedicationDoss shows the dose
	 * followed by its measurement unit.
	 */
	private TextView txtMedicationName, txtMedicationDate, txtMedicationDoss,
			txtMedicationMealType, txtMedicationDescription,
			txtMedicationDuration, txtMedtype;
	/**
	 * Meal flags and quantities of the medication panel. The flag views are shown or hidden
	 * through isbreaklay, islunchlay and isdinnerlay.
	 */
	private TextView txtisBreakFast, txtisLunch, txtisDinner,
			txtBreakFastQuantity, txtLunchQuantity, txtDinnerQuantity,
			txtmeasurement;
	/**
	 * Deworming, vaccination and repository panels each have a date view and a notes view. After a
	 * reply is parsed, each view holds the value from the last array entry that carried that key.
	 */
	private TextView txtDewomringdate, txtDewormingnotes;
	private TextView txtVaccinationdate, txtVaccinationnotes;
	private TextView txtRepositorydate, txtRepositorynotes;
	/**
	 * Daily routine panel views. Each is updated on its own, so the four views can show values
	 * from different entries of the same reply.
	 */
	private TextView txtdailyroutinedate, txtdailyroutinetype,
			txtdailyroutinenumoftimes, txtdailyroutinenotes;
	/**
	 * Optional medication rows. Each one is hidden through dietlay, supplementlay, bloodworklay or
	 * groominglay when its value is an empty string.
	 */
	private TextView txtMedicationDiet, txtMedicationSupplment,
			txtMedicationBloodwork, txtMedicationGrooming;
	/**
	 * Seven of these are top-level panels: profile, medication, deworming, repository,
	 * vaccination, daily routine and no-records. Each set...Response method and the no-records
	 * branch of setResult set all seven, so exactly one of them shows after a report or profile
	 * reply is handled. The rest are optional rows inside those panels.
	 */
	private LinearLayout dewormingreportLayout, vaccinationreportLayout,
			repositoryreportLayout, dailyroutinereportLayout,
			medicationReportLayout, norecordsLayout, profileLayout,
			dietlay, supplementlay, bloodworklay,
			groominglay, isbreaklay, islunchlay,
			isdinnerlay, descriptionlay;
	/**
	 * Profile rows that hide for a placeholder or empty value: age, body score, previous history,
	 * microchip and municipality token.
	 */
	private LinearLayout agelay, bodyscorelay, previoushistorylay,
			microchiplay, municipalitylay;

	private Button btnDelink, btnCancel;
	private Spinner spnrReports;
	private ImageView profileView;
	/**
	 * patientMailId and patientId come from the launching intent and identify the patient in each
	 * request. myPatientResponse is the list data this screen was opened with; it is handed back
	 * to MyPatientsList on cancel or back.
	 */
	private String patientMailId, patientId, myPatientResponse;
	/**
	 * Last spinner position, read only inside the selection listener.
	 */
	private int reportsspnrval;
	/**
	 * Doctor id from the default shared preferences, or "" when none is stored. It is sent with
	 * the de-link request and the linked-patients request.
	 */
	private String drId;

	/**
	 * Tells setResult how to parse the next reply. NOREQUEST is the state before any request has
	 * been made.
	 */
	private enum RequestType {
		NOREQUEST, MYPATIENT_REPORTREQUEST, MEDICATION_REPORTREQUEST, DEWORMING_REPORTREQUEST, REPOSITORY_REPORTREQUEST, DAILYROUTINE_REPORTREQUEST, VACCINATION_REPORTREQUEST, DELINK_REQUEST, GETLINKEDPATIENTS
	}

	/**
	 * Written just before each execute and read in setResult. It holds only the latest type: if a
	 * second request starts before the first reply arrives, that first reply is parsed as the
	 * second type.
	 */
	private RequestType mRequestType = RequestType.NOREQUEST;
	/**
	 * Id passed to showDialog by the de-link button and matched in onCreateDialog.
	 */
	private static final int DIALOG_PATIENTDELETED = 1;

	/**
	 * Binds the views, hides every panel and reads the patient ids, then sets the spinner
	 * listener. Android reports the spinner's initial selection once it is laid out, so position 0
	 * loads the profile when the screen opens, using the ids read here.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mypatientinfo);
		// The order of entries in R.array.reports must match the positions the listener below maps
		// to request methods.
		spnrReports = (Spinner) findViewById(R.id.reports_spinner);
		ArrayAdapter<CharSequence> reportsadapter = ArrayAdapter
				.createFromResource(this, R.array.reports, R.layout.spinner_layout);
		reportsadapter.setDropDownViewResource(R.layout.spinnertextchecklayout);
		spnrReports.setAdapter(reportsadapter);

		btnDelink = (Button) findViewById(R.id.btn_delink);
		btnCancel = (Button) findViewById(R.id.btn_cancel);

		// Every panel starts hidden, so nothing shows until the first reply has been handled.
		norecordsLayout = (LinearLayout) findViewById(R.id.norecords_layout);
		norecordsLayout.setVisibility(View.GONE);

		profileView = (ImageView) findViewById(R.id.img_profile);
		txtDogName = (TextView) findViewById(R.id.dognametxt);
		txtGuardinName = (TextView) findViewById(R.id.guardintxt);
		txtGender = (TextView) findViewById(R.id.gendertxt);
		txtAge = (TextView) findViewById(R.id.agetxt);
		txtWeight = (TextView) findViewById(R.id.weighttxt);
		txtBreed = (TextView) findViewById(R.id.breedtxt);
		txtBodyScore = (TextView) findViewById(R.id.bodyscoretxt);
		txtPreviousHistory = (TextView) findViewById(R.id.previoushistorytxt);
		txtMicrochipNumber = (TextView) findViewById(R.id.microchiptxt);
		txtMunicipalityTokenNumber = (TextView) findViewById(R.id.municipalitytokentxt);

		profileLayout = (LinearLayout) findViewById(R.id.profile_layout);
		profileLayout.setVisibility(View.GONE);
		agelay = (LinearLayout) findViewById(R.id.age_layout);
		bodyscorelay = (LinearLayout) findViewById(R.id.bodyscore_layout);
		previoushistorylay = (LinearLayout) findViewById(R.id.previoushistory_layout);
		microchiplay = (LinearLayout) findViewById(R.id.microchip_layout);
		municipalitylay = (LinearLayout) findViewById(R.id.municipalitytoken_layout);

		txtMedicationDate = (TextView) findViewById(R.id.txt_medicationdate);
		txtMedtype = (TextView) findViewById(R.id.txt_medtype);
		txtMedicationName = (TextView) findViewById(R.id.txt_medicationname);
		txtMedicationDoss = (TextView) findViewById(R.id.txt_medicationdoss);
		txtMedicationDiet = (TextView) findViewById(R.id.diettxt);
		txtMedicationSupplment = (TextView) findViewById(R.id.supplementtxt);
		txtMedicationBloodwork = (TextView) findViewById(R.id.bloodworktxt);
		txtMedicationGrooming = (TextView) findViewById(R.id.groomingtxt);
		txtMedicationMealType = (TextView) findViewById(R.id.txt_medicationmealtype);
		txtisBreakFast = (TextView) findViewById(R.id.txt_isbreakfast);
		txtBreakFastQuantity = (TextView) findViewById(R.id.txt_breakfastquantity);
		txtisLunch = (TextView) findViewById(R.id.txt_islunch);
		txtLunchQuantity = (TextView) findViewById(R.id.txt_lunchQuantity);
		txtisDinner = (TextView) findViewById(R.id.txt_isdinner);
		txtDinnerQuantity = (TextView) findViewById(R.id.txt_dinnerquantity);

		isbreaklay = (LinearLayout) findViewById(R.id.medic_break_lay);
		islunchlay = (LinearLayout) findViewById(R.id.medic_lunch_lay);
		isdinnerlay = (LinearLayout) findViewById(R.id.medic_dinner_lay);
		txtmeasurement = (TextView) findViewById(R.id.txt_measurement);
		txtMedicationDescription = (TextView) findViewById(R.id.txt_medicationdescription);
		descriptionlay = (LinearLayout) findViewById(R.id.medic_description_lay);
		txtMedicationDuration = (TextView) findViewById(R.id.txt_medication_duration);
		medicationReportLayout = (LinearLayout) findViewById(R.id.medicationreport_layout);
		medicationReportLayout.setVisibility(View.GONE);

		dietlay = (LinearLayout) findViewById(R.id.diet_layout);
		supplementlay = (LinearLayout) findViewById(R.id.supplement_layout);
		bloodworklay = (LinearLayout) findViewById(R.id.bloodwork_layout);
		groominglay = (LinearLayout) findViewById(R.id.grooming_layout);

		txtDewomringdate = (TextView) findViewById(R.id.dewormingtxt_createddate);
		txtDewormingnotes = (TextView) findViewById(R.id.dewormingtxt_notes);
		dewormingreportLayout = (LinearLayout) findViewById(R.id.deworming_layout);
		dewormingreportLayout.setVisibility(View.GONE);

		txtVaccinationdate = (TextView) findViewById(R.id.vaccoinationtxt_createddate);
		txtVaccinationnotes = (TextView) findViewById(R.id.vaccoinationtxt_notes);
		vaccinationreportLayout = (LinearLayout) findViewById(R.id.vaccoination_layout);
		vaccinationreportLayout.setVisibility(View.GONE);

		txtRepositorydate = (TextView) findViewById(R.id.repositorytxt_createddate);
		txtRepositorynotes = (TextView) findViewById(R.id.repositorytxt_notes);
		repositoryreportLayout = (LinearLayout) findViewById(R.id.repository_layout);
		repositoryreportLayout.setVisibility(View.GONE);

		txtdailyroutinedate = (TextView) findViewById(R.id.dailytxt_createddate);
		txtdailyroutinetype = (TextView) findViewById(R.id.dailytxt_activitytype);
		txtdailyroutinenumoftimes = (TextView) findViewById(R.id.dailytxt_numberoftimeperday);
		txtdailyroutinenotes = (TextView) findViewById(R.id.dailytxt_notes);
		dailyroutinereportLayout = (LinearLayout) findViewById(R.id.dailyroutine_layout);
		dailyroutinereportLayout.setVisibility(View.GONE);

		// One listener serves both buttons; onClick tells them apart by view id.
		btnDelink.setOnClickListener(this);
		btnCancel.setOnClickListener(this);

		// get patient id and drs  id from mypatients list
		if (getIntent().hasExtra("patient_mail_id")) {
			// The extras are read only when patient_mail_id is present and non-null. Otherwise
			// patientId, patientMailId and myPatientResponse stay null, and JSONObject.put with a
			// null value leaves that key out of every request built below.
			if (getIntent().getStringExtra("patient_mail_id") != null) {
				myPatientResponse = getIntent().getStringExtra("MyPatientsResp");

				patientMailId = getIntent().getStringExtra("patient_mail_id");
				patientId = getIntent().getStringExtra("patient_id");
				System.out.println("-----" + patientMailId);
			}
		}
		// Example: with no Doctor_Id stored, drId is "" and the de-link request sends DoctorId as
		// an empty string.
		SharedPreferences settings = PreferenceManager
				.getDefaultSharedPreferences(this);
		drId = settings.getString("Doctor_Id", "");
		// Positions map to requests in this order: 0 profile, 1 medication, 2 deworming, 3
		// repository, 4 vaccination, 5 daily routine. Any other position does nothing. Picking the
		// row that is already selected does not fire this callback, so reloading the same report
		// needs another row first.
		spnrReports
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent,
											   final View view, final int position, long id) {
						reportsspnrval = position;
						if (reportsspnrval == 0) {
							profile();
						} else if (reportsspnrval == 1) {
							medication();
						} else if (reportsspnrval == 2) {
							deworming();
						} else if (reportsspnrval == 3) {
							repository();
						} else if (reportsspnrval == 4) {
							vaccination();
						} else if (reportsspnrval == 5) {
							dailyroutine();
						}
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {

					}
				});

	}

	/**
	 * Requests the profile using the patient's email and patient id together. All six request
	 * methods follow one pattern: check the network, build the JSON, encode it, set mRequestType
	 * and execute. Offline, only a toast appears, and both the panel and mRequestType stay
	 * unchanged. Exceptions are only printed, so a failure leaves the screen as it was.
	 */
	public void profile() {
		if (Network.isOnline(MyPatientInfo.this)) {
			JSONObject json = new JSONObject();
			try {
				json.put("Email", patientMailId);
				json.put("DC_patientId", patientId);
				// Encoding keeps the braces and quotes intact inside the query string. Example:
				// {"DC_patientId":"7"} becomes %7B%22DC_patientId%22%3A%227%22%7D.
				String values = URLEncoder.encode(json.toString(), "utf-8");
				System.out.println("Values=" + json.toString());
				String profileUrl = getResources().getString(R.string.base_url)
						+ "DogCare_GetPatientProfileDetailsByPatientAccountEMailID?name="
						+ values;
				CommonAsynTask commonAsynTask = new CommonAsynTask(
						MyPatientInfo.this, MyPatientInfo.this);
				// The type is recorded before execute, so it is already in place whenever the
				// reply is handed to setResult.
				mRequestType = RequestType.MYPATIENT_REPORTREQUEST;
				commonAsynTask.execute(profileUrl);

			} catch (JSONException e) {
				e.printStackTrace();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

		} else {
			Toast.makeText(MyPatientInfo.this,
					getResources().getString(R.string.no_network),
					Toast.LENGTH_LONG).show();
		}

	}

	/**
	 * Medication and the four report methods below call the same endpoint and differ only in
	 * ReportTitle and the type they record. In each pair, the title sent is the same string as the
	 * array key its parser reads, here "Medication".
	 */
	public void medication() {
		if (Network.isOnline(MyPatientInfo.this)) {
			JSONObject json = new JSONObject();
			try {
				json.put("DC_patientId", patientId);
				json.put("ReportTitle", "Medication");
				String values = URLEncoder.encode(json.toString(), "utf-8");
				System.out.println("Values=" + json.toString());
				String medicationReportUrl = getResources().getString(R.string.base_url)
						+ "DogCare_GetReportsBasedOnPatientIdandReportType?name="
						+ values;
				CommonAsynTask commonAsynTask = new CommonAsynTask(this,
						MyPatientInfo.this);
				mRequestType = RequestType.MEDICATION_REPORTREQUEST;
				commonAsynTask.execute(medicationReportUrl);

			} catch (JSONException e) {
				e.printStackTrace();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

		} else {
			Toast.makeText(MyPatientInfo.this,
					getResources().getString(R.string.no_network),
					Toast.LENGTH_LONG).show();
		}

	}

	/**
	 * Answered through setDewormingResponse, which reads the array under the same "Dewarming" key
	 * sent here as the title.
	 */
	public void deworming() {
		if (Network.isOnline(MyPatientInfo.this)) {
			JSONObject json = new JSONObject();
			try {
				json.put("DC_patientId", patientId);
				json.put("ReportTitle", "Dewarming");
				String values = URLEncoder.encode(json.toString(), "utf-8");
				System.out.println("Values=" + json.toString());
				String dewormingReportUrl = getResources().getString(R.string.base_url)
						+ "DogCare_GetReportsBasedOnPatientIdandReportType?name="
						+ values;
				CommonAsynTask commonAsynTask = new CommonAsynTask(this,
						MyPatientInfo.this);
				mRequestType = RequestType.DEWORMING_REPORTREQUEST;
				commonAsynTask.execute(dewormingReportUrl);

			} catch (JSONException e) {
				e.printStackTrace();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

		} else {
			Toast.makeText(MyPatientInfo.this,
					getResources().getString(R.string.no_network),
					Toast.LENGTH_LONG).show();
		}

	}

	/**
	 * Answered through setRepositoryResponse, which reads the "Repository" array.
	 */
	public void repository() {
		if (Network.isOnline(MyPatientInfo.this)) {
			JSONObject json = new JSONObject();
			try {
				json.put("DC_patientId", patientId);
				json.put("ReportTitle", "Repository");
				String values = URLEncoder.encode(json.toString(), "utf-8");
				System.out.println("Values=" + json.toString());
				String repositoryReportUrl = getResources().getString(R.string.base_url)
						+ "DogCare_GetReportsBasedOnPatientIdandReportType?name="
						+ values;
				CommonAsynTask commonAsynTask = new CommonAsynTask(this,
						MyPatientInfo.this);
				mRequestType = RequestType.REPOSITORY_REPORTREQUEST;
				commonAsynTask.execute(repositoryReportUrl);

			} catch (JSONException e) {
				e.printStackTrace();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

		} else {
			Toast.makeText(MyPatientInfo.this,
					getResources().getString(R.string.no_network),
					Toast.LENGTH_LONG).show();
		}

	}

	/**
	 * Answered through setDailyRoutineResponse, which reads the "DailyRoutine" array.
	 */
	public void dailyroutine() {
		if (Network.isOnline(MyPatientInfo.this)) {
			JSONObject json = new JSONObject();
			try {
				json.put("DC_patientId", patientId);
				json.put("ReportTitle", "DailyRoutine");
				String values = URLEncoder.encode(json.toString(), "utf-8");
				System.out.println("Values=" + json.toString());
				String dailyroutineReportUrl = getResources().getString(R.string.base_url)
						+ "DogCare_GetReportsBasedOnPatientIdandReportType?name="
						+ values;
				CommonAsynTask commonAsynTask = new CommonAsynTask(this,
						MyPatientInfo.this);
				mRequestType = RequestType.DAILYROUTINE_REPORTREQUEST;
				commonAsynTask.execute(dailyroutineReportUrl);

			} catch (JSONException e) {
				e.printStackTrace();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

		} else {
			Toast.makeText(MyPatientInfo.this,
					getResources().getString(R.string.no_network),
					Toast.LENGTH_LONG).show();
		}

	}

	/**
	 * Answered through setVaccinationResponse, which reads the "Vaccination" array.
	 */
	public void vaccination() {
		if (Network.isOnline(MyPatientInfo.this)) {
			JSONObject json = new JSONObject();
			try {
				json.put("DC_patientId", patientId);
				json.put("ReportTitle", "Vaccination");
				String values = URLEncoder.encode(json.toString(), "utf-8");
				System.out.println("Values=" + json.toString());
				String vaccinationReportUrl = getResources().getString(R.string.base_url)
						+ "DogCare_GetReportsBasedOnPatientIdandReportType?name="
						+ values;
				CommonAsynTask commonAsynTask = new CommonAsynTask(this,
						MyPatientInfo.this);
				mRequestType = RequestType.VACCINATION_REPORTREQUEST;
				commonAsynTask.execute(vaccinationReportUrl);

			} catch (JSONException e) {
				e.printStackTrace();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

		} else {
			Toast.makeText(MyPatientInfo.this,
					getResources().getString(R.string.no_network),
					Toast.LENGTH_LONG).show();
		}

	}

	/**
	 * Cancel hands myPatientResponse back under "ComingFrom" and finishes, so this screen leaves
	 * the back stack. De-link only opens the confirm dialog; no request is sent until its OK
	 * button is pressed.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.btn_delink:
				showDialog(DIALOG_PATIENTDELETED);
				break;
			case R.id.btn_cancel:
				Intent i = new Intent(this,MyPatientsList.class);
				i.putExtra("ComingFrom",myPatientResponse);
				startActivity(i);
				finish();
				break;
			default:
				break;
		}

	}

	/**
	 * Builds a confirm dialog from customdialog each time it is called for this id and shows it
	 * from here. The method returns whatever the base class gives for the id.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {

			case DIALOG_PATIENTDELETED: {
				final Dialog deletePatients = new Dialog(this);
				// The title bar is removed so only the custom layout shows.
				deletePatients.requestWindowFeature(Window.FEATURE_NO_TITLE);
				deletePatients.setContentView(R.layout.customdialog);
				TextView mDisplayText = (TextView) deletePatients.findViewById(R.id.text);
				mDisplayText.setText("Are you sure you want to de-link the patient?");

				TextView mDisplaySeperator = (TextView) deletePatients.findViewById(R.id.seprator);
				mDisplaySeperator.setVisibility(View.VISIBLE);
				Button ok = (Button) deletePatients.findViewById(R.id.okbtn);
				Button cancel = (Button) deletePatients.findViewById(R.id.cancelbtn);

				// Cancel only closes the dialog; no request is sent and mRequestType is untouched.
				cancel.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						deletePatients.dismiss();
					}
				});
				// OK sends DeleteLinkedPatient with PatientId, DoctorId and MahalifeAppId, and
				// records DELINK_REQUEST so setResult knows to check the reply for Success or
				// Failure.
				ok.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The outer catch also covers the UnsupportedEncodingException that encode
						// can throw, which the inner catch does not list.
						try {
							if (Network.isOnline(MyPatientInfo.this)) {
								JSONObject json = new JSONObject();
								try {
									json.put("PatientId", patientId);
									json.put("DoctorId", drId);
									// MahalifeAppId is sent as the string "4", the same value used
									// by the linked-patients request in setResult.
									json.put("MahalifeAppId", "4");
									System.out.println(json.toString());
									String values = URLEncoder.encode(json.toString(), "utf-8");
									String url = getResources().getString(R.string.base_url)
											+ "DeleteLinkedPatient?name=" + values;
									System.out.println(url);
									CommonAsynTask asynTask = new CommonAsynTask(MyPatientInfo.this, MyPatientInfo.this);
									mRequestType = RequestType.DELINK_REQUEST;
									asynTask.execute(url);
								} catch (JSONException e) {
									e.printStackTrace();
								}

							} else {
								Toast.makeText(getBaseContext(),
										getResources().getString(R.string.no_network),
										Toast.LENGTH_LONG).show();

							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						// Placed after the try, so the dialog closes on every path: request
						// started, device offline, or building the request failed.
						deletePatients.dismiss();


					}
				});
				deletePatients.show();

			}
			break;
			default:
				break;
		}
		return super.onCreateDialog(id);
	}

	/**
	 * Handles replies in this order. A reply containing ERROR shows the null-response toast and
	 * changes nothing. Otherwise the reply is unescaped and its outer quotes are cut off. A "No
	 * Records" reply then shows the empty panel, and anything else is dispatched on mRequestType.
	 * Each parser therefore receives text ready for new JSONObject.
	 */
	@Override
	public void setResult(String response) {

		System.out.println("nagesh mypatient res=" + response);
		// The ERROR test is a substring match on the whole raw reply, so a report whose notes
		// contain ERROR also takes the toast branch.
		if (response.trim() != null && !response.trim().contains("ERROR")) {

			// The server sends the JSON as an escaped, quoted string, so each escaping backslash is
			// removed, keeping the character it escapes, and then the first and last characters
			// (the outer quotes) are cut off.
			// Example: "{\"Vaccination\":[...]}" with its quotes becomes {"Vaccination":[...]}.
			// A quote escaped inside a field value stays escaped, and a response shorter than two
			// characters makes substring throw.
			String responseData = response.replaceAll("\\\\(.)", "$1");

			final String finalresponse = responseData.substring(1,
					responseData.length() - 1);
			// This check runs before dispatch, so it applies to every request type, including
			// de-link and the linked-patients fetch, and shows the empty panel instead. A report is
			// a JSON object, so a note that holds the phrase never starts with it.
			if (!finalresponse.startsWith("No Records")) {

				// Report types go to their parser. DELINK_REQUEST and GETLINKEDPATIENTS run the
				// two steps that follow a de-link.
				switch (mRequestType) {

					case NOREQUEST:
						mRequestType = RequestType.NOREQUEST;
						break;
					case MYPATIENT_REPORTREQUEST:
						setProfileResponse(finalresponse);
						break;
					case MEDICATION_REPORTREQUEST:
						setMedicationResponce(finalresponse);
						break;
					case DEWORMING_REPORTREQUEST:
						setDewormingResponse(finalresponse);
						break;
					case REPOSITORY_REPORTREQUEST:
						setRepositoryResponse(finalresponse);
						break;
					case DAILYROUTINE_REPORTREQUEST:
						setDailyRoutineResponse(finalresponse);
						break;
					case VACCINATION_REPORTREQUEST:
						setVaccinationResponse(finalresponse);
						break;
					case DELINK_REQUEST:
						// These are substring tests on the reply. Success is checked first, so it
						// wins when both words appear; a reply with neither word shows the
						// null-response toast.
						if (finalresponse.contains("Success")) {
							if (Network.isOnline(MyPatientInfo.this)) {
								JSONObject json = new JSONObject();
								try {

									// After a successful delete, the doctor's linked patients are
									// fetched so the next screen gets the list as it stands after
									// the removal. mRequestType moves to GETLINKEDPATIENTS before
									// execute so that this reply reaches the branch below.
									json.put("DoctorId", drId);
									json.put("MahalifeAppId", "4");

									String values = URLEncoder.encode(
											json.toString(), "utf-8");
									System.out.println(json.toString());
									String getpatient_url = getResources().getString(R.string.base_url)
											+ "DogCare_GetAllListOfLinkedPatientsOfDoctor?name="
											+ values;
									System.out.println(getpatient_url);
									CommonAsynTask commonAsynTask = new CommonAsynTask(
											MyPatientInfo.this, MyPatientInfo.this);
									mRequestType = RequestType.GETLINKEDPATIENTS;
									commonAsynTask.execute(getpatient_url);
								} catch (JSONException e) {
									e.printStackTrace();
								} catch (UnsupportedEncodingException e) {
									e.printStackTrace();
								}

							} else {
								// The delete reply has already reported Success here, but without
								// a network the screen stays where it is.
								Toast.makeText(getBaseContext(), getResources().getString(R.string.no_network),
										Toast.LENGTH_LONG).show();

							}
						} else if (finalresponse.contains("Failure")) {
							// A Failure reply shows a toast, and the screen stays on this patient.
							Toast.makeText(getBaseContext(),
									"No Records Deleted", Toast.LENGTH_LONG)
									.show();
						} else {
							Toast.makeText(getBaseContext(), getResources().getString(R.string.null_response_value), Toast.LENGTH_LONG).show();
						}
						break;
					case GETLINKEDPATIENTS:
						System.out.println("nagesh get linked res"
								+ finalresponse);
						// "NoLinkedPatients" sends the user to HomeScreen. Any other reply is
						// handed to MyPatientsList as its list data under "ComingFrom". A reply
						// starting with "No Records" never gets here, because the check before the
						// switch catches it.
						if (finalresponse.contains("NoLinkedPatients")) {
							Toast.makeText(getBaseContext(), "No Patients to show", Toast.LENGTH_LONG).show();
							Intent in = new Intent(this,HomeScreen.class);
							startActivity(in);
							finish();
						} else {
							Intent myPatientListIntent = new Intent(this,MyPatientsList.class);
							myPatientListIntent.putExtra("ComingFrom", finalresponse);
							startActivity(myPatientListIntent);
							finish();
						}

						break;
					default:
						break;
				}

			} else {

				// These are the same seven panels the parsers set, but here the no-records panel
				// is the one shown, whichever request produced the reply.
				norecordsLayout.setVisibility(View.VISIBLE);
				dewormingreportLayout.setVisibility(View.GONE);
				profileLayout.setVisibility(View.GONE);
				medicationReportLayout.setVisibility(View.GONE);
				dailyroutinereportLayout.setVisibility(View.GONE);
				repositoryreportLayout.setVisibility(View.GONE);
				vaccinationreportLayout.setVisibility(View.GONE);
				Toast.makeText(this, "No records", Toast.LENGTH_LONG).show();

			}

		} else {
			Toast.makeText(this, getResources().getString(R.string.null_response_value), Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Shows only the deworming panel, then reads the "Dewarming" array. Each entry overwrites the
	 * two text views, so the last entry's values remain, and an entry missing a key leaves the
	 * text from the one before it. Example: entries with Notes "first" then "second" show
	 * "second"; if the second has no Notes, "first" stays. The panel is made visible before
	 * parsing, so malformed JSON leaves it showing its old text.
	 */
	private void setDewormingResponse(String response) {
		norecordsLayout.setVisibility(View.GONE);
		dewormingreportLayout.setVisibility(View.VISIBLE);
		profileLayout.setVisibility(View.GONE);
		medicationReportLayout.setVisibility(View.GONE);
		dailyroutinereportLayout.setVisibility(View.GONE);
		repositoryreportLayout.setVisibility(View.GONE);
		vaccinationreportLayout.setVisibility(View.GONE);
		try {
			JSONObject dewormingResponseObject = new JSONObject(response);

			if (dewormingResponseObject.has("Dewarming")
					&& !dewormingResponseObject.isNull("Dewarming")) {
				JSONArray dewomringJsonArray = dewormingResponseObject
						.getJSONArray("Dewarming");
				for (int i = 0; i < dewomringJsonArray.length(); i++) {
					JSONObject dewomringJsonObject = dewomringJsonArray
							.getJSONObject(i);

					// In org.json, isNull is also true for a missing key, so this pair simply
					// requires a non-null value.
					if (dewomringJsonObject.has("MobileDate")
							&& !dewomringJsonObject.isNull("MobileDate")) {
						String date = dewomringJsonObject
								.getString("MobileDate");
						txtDewomringdate.setText(date);
					}
					if (dewomringJsonObject.has("Notes")
							&& !dewomringJsonObject.isNull("Notes")) {
						String notes = dewomringJsonObject.getString("Notes");
						txtDewormingnotes.setText(notes);
					}
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Works like setDewormingResponse on the "Vaccination" array: only its panel shows, and the
	 * last entry's MobileDate and Notes stay on screen.
	 */
	private void setVaccinationResponse(String response) {
		norecordsLayout.setVisibility(View.GONE);
		dewormingreportLayout.setVisibility(View.GONE);
		profileLayout.setVisibility(View.GONE);
		medicationReportLayout.setVisibility(View.GONE);
		dailyroutinereportLayout.setVisibility(View.GONE);
		repositoryreportLayout.setVisibility(View.GONE);
		vaccinationreportLayout.setVisibility(View.VISIBLE);
		try {
			JSONObject vaccinationResponseObject = new JSONObject(response);
			if (vaccinationResponseObject.has("Vaccination")
					&& !vaccinationResponseObject.isNull("Vaccination")) {
				JSONArray vaccinationJsonArray = vaccinationResponseObject
						.getJSONArray("Vaccination");
				for (int i = 0; i < vaccinationJsonArray.length(); i++) {
					JSONObject vaccinationJsonObject = vaccinationJsonArray
							.getJSONObject(i);

					if (vaccinationJsonObject.has("MobileDate")
							&& !vaccinationJsonObject.isNull("MobileDate")) {
						String date = vaccinationJsonObject
								.getString("MobileDate");
						txtVaccinationdate.setText(date);
					}
					if (vaccinationJsonObject.has("Notes")
							&& !vaccinationJsonObject.isNull("Notes")) {
						String notes = vaccinationJsonObject
								.getString("Notes");
						txtVaccinationnotes.setText(notes);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Works like setDewormingResponse on the "Repository" array, with the repository panel as the
	 * only one shown.
	 */
	private void setRepositoryResponse(String response) {
		norecordsLayout.setVisibility(View.GONE);
		dewormingreportLayout.setVisibility(View.GONE);
		profileLayout.setVisibility(View.GONE);
		medicationReportLayout.setVisibility(View.GONE);
		dailyroutinereportLayout.setVisibility(View.GONE);
		repositoryreportLayout.setVisibility(View.VISIBLE);
		vaccinationreportLayout.setVisibility(View.GONE);
		try {
			JSONObject repositoryResponseObject = new JSONObject(response);
			if (repositoryResponseObject.has("Repository")
					&& !repositoryResponseObject.isNull("Repository")) {
				JSONArray repositoryJsonArray = repositoryResponseObject
						.getJSONArray("Repository");
				for (int i = 0; i < repositoryJsonArray.length(); i++) {
					JSONObject repositoryJsonObject = repositoryJsonArray
							.getJSONObject(i);

					if (repositoryJsonObject.has("MobileDate")
							&& !repositoryJsonObject.isNull("MobileDate")) {
						String date = repositoryJsonObject
								.getString("MobileDate");
						txtRepositorydate.setText(date);
					}
					if (repositoryJsonObject.has("Notes")
							&& !repositoryJsonObject.isNull("Notes")) {
						String notes = repositoryJsonObject.getString("Notes");
						txtRepositorynotes.setText(notes);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Shows only the daily routine panel and reads four keys from each "DailyRoutine" entry. Each
	 * key is updated independently, so the panel can pair a date from the last entry with a
	 * routineType from an earlier one when later entries lack that key.
	 */
	private void setDailyRoutineResponse(String response) {
		norecordsLayout.setVisibility(View.GONE);
		dewormingreportLayout.setVisibility(View.GONE);
		profileLayout.setVisibility(View.GONE);
		medicationReportLayout.setVisibility(View.GONE);
		dailyroutinereportLayout.setVisibility(View.VISIBLE);
		repositoryreportLayout.setVisibility(View.GONE);
		vaccinationreportLayout.setVisibility(View.GONE);
		try {
			JSONObject dailyroutineResponseObject = new JSONObject(response);
			if (dailyroutineResponseObject.has("DailyRoutine")
					&& !dailyroutineResponseObject.isNull("DailyRoutine")) {
				JSONArray dailyroutineJsonArray = dailyroutineResponseObject
						.getJSONArray("DailyRoutine");
				for (int i = 0; i < dailyroutineJsonArray.length(); i++) {
					JSONObject dailyroutineJsonObject = dailyroutineJsonArray
							.getJSONObject(i);

					if (dailyroutineJsonObject.has("MobileDate")
							&& !dailyroutineJsonObject.isNull("MobileDate")) {
						String date = dailyroutineJsonObject
								.getString("MobileDate");
						txtdailyroutinedate.setText(date);
					}
					if (dailyroutineJsonObject.has("Notes")
							&& !dailyroutineJsonObject.isNull("Notes")) {
						String note = dailyroutineJsonObject.getString("Notes");
						txtdailyroutinenotes.setText(note);
					}
					if (dailyroutineJsonObject.has("routineType")
							&& !dailyroutineJsonObject.isNull("routineType")) {
						String activitytype = dailyroutineJsonObject
								.getString("routineType");
						txtdailyroutinetype.setText(activitytype);
					}
					if (dailyroutineJsonObject.has("routinePerDay")
							&& !dailyroutineJsonObject.isNull("routinePerDay")) {
						String perday = dailyroutineJsonObject
								.getString("routinePerDay");
						// getString turns a numeric value into text, so routinePerDay 3 shows as
						// "3".
						txtdailyroutinenumoftimes.setText(perday);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Fills the medication panel from the "Medication" array, with the last entry winning as in
	 * the other parsers. An optional row changes visibility only when its key is present with a
	 * non-null value. When the key is absent, the row keeps the visibility it had from an earlier
	 * entry or an earlier reply.
	 */
	private void setMedicationResponce(String response) {
		System.out.println("MedicationResponse=" + response);

		norecordsLayout.setVisibility(View.GONE);
		dewormingreportLayout.setVisibility(View.GONE);
		profileLayout.setVisibility(View.GONE);
		medicationReportLayout.setVisibility(View.VISIBLE);
		dailyroutinereportLayout.setVisibility(View.GONE);
		repositoryreportLayout.setVisibility(View.GONE);
		vaccinationreportLayout.setVisibility(View.GONE);
		norecordsLayout.setVisibility(View.GONE);
		try {
			JSONObject medicationResponseObject = new JSONObject(response);
			if (medicationResponseObject.has("Medication")
					&& !medicationResponseObject.isNull("Medication")) {
				JSONArray medicationJsonArray = medicationResponseObject
						.getJSONArray("Medication");

				// The measurement is read before the dose on each pass, so the unit shown beside a
				// dose always comes from the same entry.
				for (int i = 0; i < medicationJsonArray.length(); i++) {
					JSONObject finalJsonObject = medicationJsonArray
							.getJSONObject(i);

					if (finalJsonObject.has("Date")
							&& !finalJsonObject.isNull("Date")) {
						String date = finalJsonObject.getString("Date");
						txtMedicationDate.setText(date);
					}
					if (finalJsonObject.has("medtype")
							&& !finalJsonObject.isNull("medtype")) {
						String medtype = finalJsonObject.getString("medtype");
						txtMedtype.setText(medtype);
					}
					if (finalJsonObject.has("medicationname")
							&& !finalJsonObject.isNull("medicationname")) {
						String medicationname = finalJsonObject
								.getString("medicationname");
						txtMedicationName.setText(medicationname);
					}
					// Reset for each entry. It stays empty when Measurement is missing or null, so
					// the dose shows alone. Example: dose "5" with Measurement "ml" shows "5 ml".
					String measurement = "";
					if (finalJsonObject.has("Measurement")
							&& !finalJsonObject.isNull("Measurement")) {
						measurement = finalJsonObject.getString("Measurement");

					}
					if (finalJsonObject.has("medicationdoss")
							&& !finalJsonObject.isNull("medicationdoss")) {
						String medicationdoss = finalJsonObject
								.getString("medicationdoss");
						txtMedicationDoss.setText(medicationdoss + " "
								+ measurement);
					}
					if (finalJsonObject.has("Diet")
							&& !finalJsonObject.isNull("Diet")) {
						String medicationdiet = finalJsonObject
								.getString("Diet");
						// Diet and the three rows after it hide only for exactly "". A value of
						// one space still shows the row, unlike the description check further
						// down, which trims first.
						if (medicationdiet.equals("")
								|| medicationdiet == null) {
							dietlay.setVisibility(View.GONE);
						} else {
							dietlay.setVisibility(View.VISIBLE);
							txtMedicationDiet.setText(medicationdiet);
						}
					}
					if (finalJsonObject.has("Supplements")
							&& !finalJsonObject.isNull("Supplements")) {
						String medicationsupplment = finalJsonObject
								.getString("Supplements");
						if (medicationsupplment.equals("")
								|| medicationsupplment == null) {
							supplementlay.setVisibility(View.GONE);
						} else {
							supplementlay.setVisibility(View.VISIBLE);
							txtMedicationSupplment.setText(medicationsupplment);
						}
					}
					if (finalJsonObject.has("BloodWork")
							&& !finalJsonObject.isNull("BloodWork")) {
						String medicationbloodwork = finalJsonObject
								.getString("BloodWork");
						if (medicationbloodwork.equals("")
								|| medicationbloodwork == null) {
							bloodworklay.setVisibility(View.GONE);
						} else {
							bloodworklay.setVisibility(View.VISIBLE);
							txtMedicationBloodwork.setText(medicationbloodwork);
						}
					}
					if (finalJsonObject.has("Grooming")
							&& !finalJsonObject.isNull("Grooming")) {
						String medicationgrooming = finalJsonObject
								.getString("Grooming");
						if (medicationgrooming.equals("")
								|| medicationgrooming == null) {
							groominglay.setVisibility(View.GONE);
						} else {
							groominglay.setVisibility(View.VISIBLE);
							txtMedicationGrooming.setText(medicationgrooming);
						}
					}
					if (finalJsonObject.has("medicationMealType")
							&& !finalJsonObject.isNull("medicationMealType")) {
						String medicationMealType = finalJsonObject
								.getString("medicationMealType");
						txtMedicationMealType.setText(medicationMealType);
					}
					if (finalJsonObject.has("IsBreakFast")
							&& !finalJsonObject.isNull("IsBreakFast")) {
						String isBreakFast = finalJsonObject
								.getString("IsBreakFast");
						// Only the trimmed text "false" hides the row. Any other value, such as
						// "true", shows the row with that text. A JSON boolean false reads as
						// "false" through getString, so it hides the row as well.
						if (isBreakFast.trim().equals("false")) {
							isbreaklay.setVisibility(View.GONE);
						} else {
							isbreaklay.setVisibility(View.VISIBLE);
							txtisBreakFast.setText(isBreakFast);
						}
					}
					// The quantity is written whatever the flag says, so its text can change even
					// while the breakfast row is hidden.
					if (finalJsonObject.has("BreakFastQuantity")
							&& !finalJsonObject.isNull("BreakFastQuantity")) {
						String breakFastQuantity = finalJsonObject
								.getString("BreakFastQuantity");
						txtBreakFastQuantity.setText(breakFastQuantity);
					}
					if (finalJsonObject.has("Islunch")
							&& !finalJsonObject.isNull("Islunch")) {
						String islunch = finalJsonObject.getString("Islunch");
						if (islunch.trim().equals("false")) {
							islunchlay.setVisibility(View.GONE);
						} else {
							islunchlay.setVisibility(View.VISIBLE);
							txtisLunch.setText(islunch);
						}
					}
					if (finalJsonObject.has("LunchQuantity")
							&& !finalJsonObject.isNull("LunchQuantity")) {
						String lunchQuantity = finalJsonObject
								.getString("LunchQuantity");
						txtLunchQuantity.setText(lunchQuantity);
					}
					if (finalJsonObject.has("Isdinner")
							&& !finalJsonObject.isNull("Isdinner")) {
						String isdinner = finalJsonObject.getString("Isdinner");
						if (isdinner.trim().equals("false")) {
							isdinnerlay.setVisibility(View.GONE);
						} else {
							isdinnerlay.setVisibility(View.VISIBLE);
							txtisDinner.setText(isdinner);
						}
					}
					if (finalJsonObject.has("DiinnerQuantity")
							&& !finalJsonObject.isNull("DiinnerQuantity")) {
						String dinnerQuantity = finalJsonObject
								.getString("DiinnerQuantity");
						txtDinnerQuantity.setText(dinnerQuantity);
					}
					if (finalJsonObject.has("Medication_Description")
							&& !finalJsonObject
							.isNull("Medication_Description")) {
						String medicationDescription = finalJsonObject
								.getString("Medication_Description");
						// The value is trimmed first, so a description of only spaces hides the
						// row.
						if (medicationDescription.trim().equals("")) {
							descriptionlay.setVisibility(View.GONE);
						} else {
							descriptionlay.setVisibility(View.VISIBLE);
							txtMedicationDescription
									.setText(medicationDescription);
						}
					}
					if (finalJsonObject.has("Medication_Duration")
							&& !finalJsonObject.isNull("Medication_Duration")) {
						String medicationDuration = finalJsonObject
								.getString("Medication_Duration");
						txtMedicationDuration.setText(medicationDuration);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Shows only the profile panel and fills it from the "PatientDetails" array, where the last
	 * entry's values stay, as in the report parsers. Age, body score and the optional number rows
	 * hide for their placeholder or empty values. DogPic chooses between the default drawable and
	 * a download.
	 */
	private void setProfileResponse(String response) {
		norecordsLayout.setVisibility(View.GONE);
		dewormingreportLayout.setVisibility(View.GONE);
		profileLayout.setVisibility(View.VISIBLE);
		medicationReportLayout.setVisibility(View.GONE);
		dailyroutinereportLayout.setVisibility(View.GONE);
		repositoryreportLayout.setVisibility(View.GONE);
		vaccinationreportLayout.setVisibility(View.GONE);
		try {

			JSONObject mypatientJsonObject = new JSONObject(response);

			if (mypatientJsonObject.has("PatientDetails")
					&& !mypatientJsonObject.isNull("PatientDetails")) {

				JSONArray patientJsonArray = mypatientJsonObject
						.getJSONArray("PatientDetails");

				for (int i = 0; i < patientJsonArray.length(); i++) {
					JSONObject patinetJsonObject = patientJsonArray
							.getJSONObject(i);
					// Because org.json's isNull is true for a missing key, the has check adds
					// nothing to the outcome. A JSON null leaves the previous text.
					if (!patinetJsonObject.isNull("DogName")
							&& patinetJsonObject.has("DogName")) {
						String dognamestr = patinetJsonObject
								.getString("DogName");
						txtDogName.setText(dognamestr);
					}

					if (!patinetJsonObject.isNull("Guardian")
							&& patinetJsonObject.has("Guardian")) {
						String gaurdiannamestr = patinetJsonObject
								.getString("Guardian");
						txtGuardinName.setText(gaurdiannamestr);
					}

					if (!patinetJsonObject.isNull("gender")
							&& patinetJsonObject.has("gender")) {
						String genderstr = patinetJsonObject.getString("gender");
						txtGender.setText(genderstr);
					}

					if (!patinetJsonObject.isNull("Age")
							&& patinetJsonObject.has("Age")) {
						String agestr = patinetJsonObject.getString("Age");
						// Only the exact text "0 year 0 months" hides the age row; "0 years 0
						// months" or padded text would still show.
						if (agestr.equals("0 year 0 months") || agestr == null) {
							agelay.setVisibility(View.GONE);
						} else {
							agelay.setVisibility(View.VISIBLE);
							txtAge.setText(agestr);
						}
					}

					if (!patinetJsonObject.isNull("Breed")
							&& patinetJsonObject.has("Breed")) {
						String breedstr = patinetJsonObject.getString("Breed");
						txtBreed.setText(breedstr);
					}

					if (!patinetJsonObject.isNull("DC_Weight")
							&& patinetJsonObject.has("DC_Weight")) {
						String weightstr = patinetJsonObject
								.getString("DC_Weight");
						txtWeight.setText(weightstr);
					}

					if (!patinetJsonObject.isNull("BodyScore")
							&& patinetJsonObject.has("BodyScore")) {
						String bodyscorestr = patinetJsonObject
								.getString("BodyScore");
						// Only the exact text "Select" hides the body score row.
						if (bodyscorestr.equals("Select") || bodyscorestr == null) {
							bodyscorelay.setVisibility(View.GONE);
						} else {
							bodyscorelay.setVisibility(View.VISIBLE);
							txtBodyScore.setText(bodyscorestr);
						}
					}

					if (!patinetJsonObject.isNull("PA_EmailAddress")
							&& patinetJsonObject.has("PA_EmailAddress")) {
						String eamilstr = patinetJsonObject
								.getString("PA_EmailAddress");
					}

					if (!patinetJsonObject.isNull("patient_id")
							&& patinetJsonObject.has("patient_id")) {
						String patientidstr = patinetJsonObject
								.getString("patient_id");
					}

					if (!patinetJsonObject.isNull("PreviousHistory")
							&& patinetJsonObject.has("PreviousHistory")) {
						String previoushistorystr = patinetJsonObject
								.getString("PreviousHistory");
						if (previoushistorystr.equals("") || previoushistorystr == null) {
							previoushistorylay.setVisibility(View.GONE);
						} else {
							previoushistorylay.setVisibility(View.VISIBLE);
							txtPreviousHistory.setText(previoushistorystr);
						}
					}

					if (!patinetJsonObject.isNull("MicroChip")
							&& patinetJsonObject.has("MicroChip")) {
						String microchipstr = patinetJsonObject
								.getString("MicroChip");
						if (microchipstr.equals("") || microchipstr == null) {
							microchiplay.setVisibility(View.GONE);
						} else {
							microchiplay.setVisibility(View.VISIBLE);
							txtMicrochipNumber.setText(microchipstr);
						}
					}

					if (!patinetJsonObject.isNull("municipalNum")
							&& patinetJsonObject.has("municipalNum")) {
						String municipalitystr = patinetJsonObject
								.getString("municipalNum");
						if (municipalitystr.equals("") || municipalitystr == null) {
							municipalitylay.setVisibility(View.GONE);
						} else {
							municipalitylay.setVisibility(View.VISIBLE);
							txtMunicipalityTokenNumber.setText(municipalitystr);
						}
					}

					// A missing or null DogPic leaves the previous image. An empty string sets the
					// default drawable, and any other value is passed as a path to
					// updateProfilePic.
					if (!patinetJsonObject.isNull("DogPic")
							&& patinetJsonObject.has("DogPic")) {
						String dogpicstr = patinetJsonObject.getString("DogPic");
						if (dogpicstr.equals("") || dogpicstr == null) {

							profileView.setImageResource(R.drawable.defaultprofilepic);
						} else {
							updateProfilePic(dogpicstr,profileView);
						}
					}
				}

			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	// update the profile pic based on the path
	private void updateProfilePic(String profilePic, ImageView profileView) {
		// On every call a new ProfilePicDownloader is given the path and the target view and is
		// executed right away; this method returns nothing.
		ProfilePicDownloader profilePicDownloader = new ProfilePicDownloader(
				profilePic, profileView);
		profilePicDownloader.execute();

	}
	/**
	 * super finishes this activity. The list screen is then started with the list data this screen
	 * was opened with, just as the cancel button does.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		Intent i = new Intent(this,MyPatientsList.class);
		i.putExtra("ComingFrom", myPatientResponse);
		startActivity(i);
		finish();
	}
}
