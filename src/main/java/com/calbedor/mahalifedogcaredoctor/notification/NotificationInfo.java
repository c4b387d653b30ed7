/*
 * Shows one notification's query chain to a doctor and lets them browse the patient's profile and
 * reports. onCreate reads the chain JSON and the patient identifiers from the launching intent,
 * fills a list through NotificationQueryChainAdapter, and wires up the two buttons and the report
 * spinner. Each spinner choice builds a JSON query, sends it with CommonAsynTask, and records in
 * mRequestType which report is pending. setResult, the GetResponse callback, unescapes the reply
 * and passes it to the matching set*Response method, which shows that one panel and hides the
 * rest. Cancel, reply and back all leave this screen and forward the saved notification list
 * response.
 */
package com.calbedor.mahalifedogcaredoctor.notification;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.calbedor.mahalifedogcaredoctor.R;
import com.calbedor.mahalifedogcaredoctor.adapter.NotificationQueryChainAdapter;
import com.calbedor.mahalifedogcaredoctor.asyntask.CommonAsynTask;
import com.calbedor.mahalifedogcaredoctor.bean.NotificationInfoBean;
import com.calbedor.mahalifedogcaredoctor.delegateresponse.GetResponse;
import com.calbedor.mahalifedogcaredoctor.util.Network;
import com.calbedor.mahalifedogcaredoctor.util.ProfilePicDownloader;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as its own click listener for both buttons and as the GetResponse delegate for every
 * CommonAsynTask it starts. Because of this, replies to all six kinds of request arrive through
 * the single setResult method.
 */
public class NotificationInfo extends Activity implements View.OnClickListener,
		GetResponse {

	private TextView txtPatinetName, txtPatGuardianName;
	private Button cancel, reply;
	/**
	 * Scratch fields written while the chain is parsed. After the loop, each one holds the value
	 * from the last notification that had its key.
	 */
	private String queryresponsestr, description, queryfrom, date, time,
			pname, guardianName;
	private ListView infoListview;

	/**
	 * Filled once in onCreate and passed to the list adapter. It stays empty when no chain string
	 * arrives. When a JSONException stops parsing partway through, the entries added before it
	 * remain.
	 */
	private ArrayList<NotificationInfoBean> mNotificationQueryBeanArrayList = new ArrayList<NotificationInfoBean>();

	/**
	 * Read from the default shared preferences in onCreate. Each is an empty string when its key
	 * was never stored.
	 */
	private String drmail, drid;

	private Spinner spnrReports;
	/**
	 * Last spinner position. Positions 0 to 5 map to profile, medication, deworming, repository,
	 * vaccination and daily routine, so the entries of R.array.reports must stay in that order.
	 */
	private int reportsspnrval;
	private ImageView profileView;
	private TextView txtDogName, txtGuardinName, txtGender, txtAge, txtWeight,
			txtBreed, txtBodyScore, txtPreviousHistory, txtMicrochipNumber,
			txtMunicipalityTokenNumber, txtMedicationBloodwork,
			txtMedicationGrooming, txtMedtype;
	/**
	 * Set from the launching intent only on the QueryChainRes path. pid and patientMailId go into
	 * every report query. notificationResp is forwarded under MyNotificationListRespBack whenever
	 * this screen hands off to another.
	 */
	private String pid, notificationResp, patientprofile_id,
			patientprofile_name, patientMailId;
	private LinearLayout profileLayout, medicationReportLayout,
			dewormingreportLayout, vaccinationreportLayout,
			repositoryreportLayout, dailyroutinereportLayout, agelay,
			bodyscorelay, previoushistorylay, microchiplay, municipalitylay,
			dietlay, supplementlay, bloodworklay, groominglay, descriptionlay,
			isbreaklay, islunchlay, isdinnerlay, norecordsLayout;
	private TextView txtMedicationDate, txtMedicationName, txtMedicationDoss,
			txtMedicationDescription, txtMedicationDiet,
			txtMedicationSupplment, txtMedicationDuration,
			txtDewomringdate, txtDewormingnotes, txtVaccinationdate,
			txtVaccinationnotes, txtRepositorydate, txtRepositorynotes,
			txtdailyroutinedate, txtdailyroutinetype, txtdailyroutinenumoftimes,
			txtdailyroutinenotes, txtMedicationMealType;

	// breakfast
	private TextView txtisBreakFast, txtBreakFastQuantity;

	// lunch
	private TextView txtisLunch, txtLunchQuantity;

	// dinner
	private TextView txtisDinner, txtDinnerQuantity;
	private TextView txtmeasurement;

	/**
	 * Tags the outstanding request so setResult knows which parser should read the reply.
	 * NOREQUEST means nothing has been sent yet.
	 */
	private enum RequestType {
		NOREQUEST, MYPATIENT_REPORTREQUEST, MEDICATION_REPORTREQUEST, DEWORMING_REPORTREQUEST, REPOSITORY_REPORTREQUEST, DAILYROUTINE_REPORTREQUEST, VACCINATION_REPORTREQUEST
	}

	/**
	 * Set immediately before each execute call. Any reply is parsed according to the value held
	 * when it arrives, which is the most recently started request type.
	 */
	private RequestType mRequestType = RequestType.NOREQUEST;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.notification_info_layout);

		// Must run right after setContentView, because everything below, including the name labels
		// and the buttons, uses the views that initviews looks up.
		initviews();

		SharedPreferences prfs = PreferenceManager
				.getDefaultSharedPreferences(this);
		// Both values fall back to an empty string when the doctor's details were never saved.
		drmail = prfs.getString("DoctorMailID", "");
		drid = prfs.getString("Doctor_Id", "");

		// Both extras may be present. This one is read first, so when QueryChainRes is also
		// supplied it overwrites queryresponsestr.
		if (getIntent().hasExtra("Queryresp_Back")
				&& getIntent().getStringExtra("Queryresp_Back") != null) {
			queryresponsestr = getIntent().getStringExtra("Queryresp_Back");
			System.out.println("QueryChainRespfromReply=" + queryresponsestr);
		}

		if (getIntent().hasExtra("QueryChainRes")
				&& getIntent().getStringExtra("QueryChainRes") != null) {
			// The list response is read under MyNotificationListResp and never parsed here. It is
			// only kept so it can be handed back to the list or reply screen.
			notificationResp = getIntent().getStringExtra(
					"MyNotificationListResp");
			queryresponsestr = getIntent().getStringExtra("QueryChainRes");
			pid = getIntent().getStringExtra("patient_id");
			patientprofile_id = getIntent().getStringExtra("patientprof_id");
			patientprofile_name = getIntent()
					.getStringExtra("patientprof_name");
			guardianName = getIntent().getStringExtra("guardianName");
			patientMailId = getIntent().getStringExtra("PatientNotifyEmail");

			System.out.println("QueryChainRespfromList=" + queryresponsestr);
			System.out.println("PID=" + pid);
		}
		// Without a chain string, only a toast is shown and the list stays empty. The adapter
		// below is still installed, so the list simply shows no rows.
		if (queryresponsestr != null) {
			try {
				// Drops the first and last character, which wrap the JSON text. For example,
				// {"Notifications":[]} with outer quotes becomes {"Notifications":[]}. An empty
				// string makes substring throw StringIndexOutOfBoundsException, and that is not
				// caught by the JSONException handler.
				queryresponsestr = queryresponsestr.substring(1,
						queryresponsestr.length() - 1);
				System.out.println("query response" + queryresponsestr);
				JSONObject obj = new JSONObject(queryresponsestr);
				// Expects a top-level object holding a Notifications array. If the key is missing,
				// JSONException is thrown and the list stays as built so far.
				JSONArray ar = obj.getJSONArray("Notifications");
				for (int i = 0; i < ar.length(); i++) {
					NotificationInfoBean notificationInfoBean = new NotificationInfoBean();
					JSONObject jsonobject = ar.getJSONObject(i);

					// Each field is copied only when it is present and not JSON null, so any
					// absent key leaves that bean property unset.
					if (!jsonobject.isNull("Description")
							&& jsonobject.has("Description")) {
						// &nxt; marks line breaks in the stored text. For example, Fever&nxt;Cough
						// becomes two lines, Fever and Cough.
						description = jsonobject.getString("Description")
								.replaceAll("&nxt;", "\n");
						notificationInfoBean.setPdesc(description);
					}

					if (!jsonobject.isNull("QueryResponseFrom")
							&& jsonobject.has("QueryResponseFrom")) {
						queryfrom = jsonobject.getString("QueryResponseFrom");
						notificationInfoBean.setPfrom(queryfrom);
					}
					if (!jsonobject.isNull("Date")
							&& jsonobject.has("Date")) {
						date = jsonobject.getString("Date");
						notificationInfoBean.setPdate(date);
					}
					if (!jsonobject.isNull("time")
							&& jsonobject.has("time")) {
						time = jsonobject.getString("time");
						notificationInfoBean.setPtime(time);
					}
					if (!jsonobject.isNull("Name")
							&& jsonobject.has("Name")) {
						pname = jsonobject.getString("Name");
						notificationInfoBean.setPname(pname);
					}
					if (!jsonobject.isNull("Guardian")
							&& jsonobject.has("Guardian")) {
						String guardin = jsonobject.getString("Guardian");
						notificationInfoBean.setGuardin(guardin);
					}
					// Beans are appended in the same order as the Notifications array.
					mNotificationQueryBeanArrayList.add(notificationInfoBean);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			Toast.makeText(this, "No Queries to Show", Toast.LENGTH_LONG)
					.show();
		}

		// The adapter is created after parsing, so it receives the list already filled.
		NotificationQueryChainAdapter notificationListAdapter = new NotificationQueryChainAdapter(
				this, mNotificationQueryBeanArrayList);

		infoListview = (ListView) findViewById(R.id.notifyquerylistid);
		infoListview.setAdapter(notificationListAdapter);
		// A transparent cache colour hint keeps the list background from being painted over
		// in a solid colour while scrolling.
		infoListview.setCacheColorHint(Color.TRANSPARENT);
		// A one-pixel fade length keeps the list's edge fade barely visible.
		infoListview.setFadingEdgeLength(1);

		// The list sits inside a scrolling parent, so it claims the gesture while a finger is down
		// and hands it back on release. The listener passes the event to the list itself and
		// returns true, so the view's default dispatch does not handle it a second time.
		infoListview.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();
				switch (action) {
				case MotionEvent.ACTION_DOWN:
					// Keep the parent from intercepting touch events while
					// the list is being touched
					v.getParent().requestDisallowInterceptTouchEvent(true);
					break;
				case MotionEvent.ACTION_UP:
					// Let the parent scrollview intercept touch events again
					v.getParent().requestDisallowInterceptTouchEvent(false);
					break;
				}
				// Calling onTouchEvent directly is what lets the list keep scrolling and clicking,
				// since returning true below consumes the event.
				v.onTouchEvent(event);
				return true;
			}
		});
		// The labels use the intent values. If the activity was opened without QueryChainRes, they
		// read "Dog Name: null" and "Guardian Name: null".
		txtPatinetName.setText("Dog Name: " + patientprofile_name);
		txtPatGuardianName.setText("Guardian Name: " + guardianName);

		cancel.setOnClickListener(this);
		reply.setOnClickListener(this);
	}

	/**
	 * Looks up each view once and sets up the report spinner. Every set*Response method writes to
	 * the fields filled here.
	 */
	@SuppressWarnings("deprecation")
	private void initviews() {

		spnrReports = (Spinner) findViewById(R.id.reports_spinner);
		// Spinner entries come from R.array.reports. The closed spinner and its drop-down rows use
		// separate layouts.
		ArrayAdapter<CharSequence> reportsadapter = ArrayAdapter
				.createFromResource(this, R.array.reports,
						R.layout.spinner_layout);
		reportsadapter
				.setDropDownViewResource(R.layout.spinnertextchecklayout);
		spnrReports.setAdapter(reportsadapter);

		cancel = (Button) findViewById(R.id.notifycancel_button);
		reply = (Button) findViewById(R.id.notifyreply_button);

		txtPatinetName = (TextView) findViewById(R.id.notifypatientname);
		txtPatGuardianName = (TextView) findViewById(R.id.notifyguardianname);
		norecordsLayout = (LinearLayout) findViewById(R.id.norecords_layout);
		// Starts hidden. Only setResult shows it, and only when the server answers with No
		// Records.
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
		dietlay = (LinearLayout) findViewById(R.id.diet_layout);
		supplementlay = (LinearLayout) findViewById(R.id.supplement_layout);
		bloodworklay = (LinearLayout) findViewById(R.id.bloodwork_layout);
		groominglay = (LinearLayout) findViewById(R.id.grooming_layout);

		txtDewomringdate = (TextView) findViewById(R.id.dewormingtxt_createddate);
		txtDewormingnotes = (TextView) findViewById(R.id.dewormingtxt_notes);
		dewormingreportLayout = (LinearLayout) findViewById(R.id.deworming_layout);

		txtVaccinationdate = (TextView) findViewById(R.id.vaccoinationtxt_createddate);
		txtVaccinationnotes = (TextView) findViewById(R.id.vaccoinationtxt_notes);
		vaccinationreportLayout = (LinearLayout) findViewById(R.id.vaccoination_layout);

		txtRepositorydate = (TextView) findViewById(R.id.repositorytxt_createddate);
		txtRepositorynotes = (TextView) findViewById(R.id.repositorytxt_notes);
		repositoryreportLayout = (LinearLayout) findViewById(R.id.repository_layout);

		txtdailyroutinedate = (TextView) findViewById(R.id.dailytxt_createddate);
		txtdailyroutinetype = (TextView) findViewById(R.id.dailytxt_activitytype);
		txtdailyroutinenumoftimes = (TextView) findViewById(R.id.dailytxt_numberoftimeperday);
		txtdailyroutinenotes = (TextView) findViewById(R.id.dailytxt_notes);
		dailyroutinereportLayout = (LinearLayout) findViewById(R.id.dailyroutine_layout);

		// Android calls onItemSelected for the spinner's initial selection once layout runs, after
		// onCreate returns. As a result, the profile request is sent on opening without any user
		// action, and pid and patientMailId are already set by then.
		spnrReports.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				reportsspnrval = position;

				// Each position starts exactly one request method. Any position above 5 is
				// ignored.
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

			// Nothing is done here, so the last shown panel stays on screen.
			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

	}

	/**
	 * After the default back handling, the list screen is started explicitly with the saved list
	 * response, and this activity is finished.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		Intent in = new Intent(this, NotificationsList.class);
		in.putExtra("MyNotificationListRespBack", notificationResp);
		startActivity(in);
		finish();
	}

	/**
	 * Unlike the report requests, this one uses a different endpoint and identifies the patient by
	 * both e-mail and id. Its reply is parsed by setProfileResponse.
	 */
	public void profile() {
		if (Network.isOnline(this)) {
			JSONObject json = new JSONObject();
			try {

				// JSONObject.put with a null value removes the key. If patientMailId or pid is
				// null, the query is sent without that field.
				json.put("Email", patientMailId);
				json.put("DC_patientId", pid);
				// The JSON travels URL-encoded as the name query parameter. For example,
				// {"DC_patientId":"7"} becomes %7B%22DC_patientId%22%3A%227%22%7D.
				String values = URLEncoder.encode(json.toString(), "utf-8");
				System.out.println("Values=" + json.toString());

				String profileUrl = getResources().getString(
						R.string.base_url)
						+ "DogCare_GetPatientProfileDetailsByPatientAccountEMailID?name="
						+ values;

				CommonAsynTask commonAsynTask = new CommonAsynTask(
						NotificationInfo.this, this);
				// The type is set before execute so it is already in place when the reply reaches
				// setResult.
				mRequestType = RequestType.MYPATIENT_REPORTREQUEST;
				commonAsynTask.execute(profileUrl);

			} catch (JSONException e) {
				e.printStackTrace();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		} else {
			// When offline, nothing is sent and mRequestType keeps its previous value.
			Toast.makeText(this, getResources().getString(R.string.no_network),
					Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Follows the same pattern as the other report methods. Only the ReportTitle and the request
	 * type differ, and all of them call the same endpoint.
	 */
	public void medication() {
		if (Network.isOnline(this)) {
			JSONObject json = new JSONObject();
			try {

				json.put("DC_patientId", pid);
				// The ReportTitle sent here matches the Medication array key that
				// setMedicationResponce reads.
				json.put("ReportTitle", "Medication");
				// The encoded query has the form
				// name=%7B%22DC_patientId%22%3A...%22ReportTitle%22%3A%22Medication%22%7D, with
				// the key order set by JSONObject.
				String values = URLEncoder.encode(json.toString(), "utf-8");
				System.out.println("Values=" + json.toString());

				String medicationReportUrl = getResources().getString(
						R.string.base_url)
						+ "DogCare_GetReportsBasedOnPatientIdandReportType?name="
						+ values;

				CommonAsynTask commonAsynTask = new CommonAsynTask(
						NotificationInfo.this, this);
				mRequestType = RequestType.MEDICATION_REPORTREQUEST;
				commonAsynTask.execute(medicationReportUrl);

			} catch (JSONException e) {
				e.printStackTrace();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		} else {
			Toast.makeText(this, getResources().getString(R.string.no_network),
					Toast.LENGTH_LONG).show();
		}
	}

	public void deworming() {
		if (Network.isOnline(this)) {
			JSONObject json = new JSONObject();
			try {

				json.put("DC_patientId", pid);
				// The title Dewarming matches the key that setDewormingResponse reads, so the two
				// must stay identical.
				json.put("ReportTitle", "Dewarming");
				String values = URLEncoder.encode(json.toString(), "utf-8");
				System.out.println("Values=" + json.toString());

				String dewormingReportUrl = getResources().getString(
						R.string.base_url)
						+ "DogCare_GetReportsBasedOnPatientIdandReportType?name="
						+ values;

				CommonAsynTask commonAsynTask = new CommonAsynTask(
						NotificationInfo.this, this);
				mRequestType = RequestType.DEWORMING_REPORTREQUEST;
				commonAsynTask.execute(dewormingReportUrl);

			} catch (JSONException e) {
				e.printStackTrace();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		} else {
			Toast.makeText(this, getResources().getString(R.string.no_network),
					Toast.LENGTH_LONG).show();
		}
	}

	public void repository() {
		if (Network.isOnline(this)) {
			JSONObject json = new JSONObject();
			try {

				json.put("DC_patientId", pid);
				// Repository is also the array key that setRepositoryResponse looks for.
				json.put("ReportTitle", "Repository");
				String values = URLEncoder.encode(json.toString(), "utf-8");
				System.out.println("Values=" + json.toString());

				String repositoryReportUrl = getResources().getString(
						R.string.base_url)
						+ "DogCare_GetReportsBasedOnPatientIdandReportType?name="
						+ values;

				CommonAsynTask commonAsynTask = new CommonAsynTask(
						NotificationInfo.this, this);
				mRequestType = RequestType.REPOSITORY_REPORTREQUEST;
				commonAsynTask.execute(repositoryReportUrl);

			} catch (JSONException e) {
				e.printStackTrace();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		} else {
			Toast.makeText(this, getResources().getString(R.string.no_network),
					Toast.LENGTH_LONG).show();
		}
	}

	public void dailyroutine() {
		if (Network.isOnline(this)) {
			JSONObject json = new JSONObject();
			try {

				json.put("DC_patientId", pid);
				// DailyRoutine is also the array key that setDailyRoutineResponse reads.
				json.put("ReportTitle", "DailyRoutine");
				String values = URLEncoder.encode(json.toString(), "utf-8");
				System.out.println("Values=" + json.toString());

				String dailyroutineReportUrl = getResources().getString(
						R.string.base_url)
						+ "DogCare_GetReportsBasedOnPatientIdandReportType?name="
						+ values;

				CommonAsynTask commonAsynTask = new CommonAsynTask(
						NotificationInfo.this, this);
				mRequestType = RequestType.DAILYROUTINE_REPORTREQUEST;
				commonAsynTask.execute(dailyroutineReportUrl);

			} catch (JSONException e) {
				e.printStackTrace();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		} else {
			Toast.makeText(this, getResources().getString(R.string.no_network),
					Toast.LENGTH_LONG).show();
		}
	}

	public void vaccination() {
		if (Network.isOnline(this)) {
			JSONObject json = new JSONObject();
			try {

				json.put("DC_patientId", pid);
				// Vaccination is also the array key that setVaccinationResponse reads.
				json.put("ReportTitle", "Vaccination");
				String values = URLEncoder.encode(json.toString(), "utf-8");
				System.out.println("Values=" + json.toString());

				String vaccinationReportUrl = getResources().getString(
						R.string.base_url)
						+ "DogCare_GetReportsBasedOnPatientIdandReportType?name="
						+ values;

				CommonAsynTask commonAsynTask = new CommonAsynTask(
						NotificationInfo.this, this);
				mRequestType = RequestType.VACCINATION_REPORTREQUEST;
				commonAsynTask.execute(vaccinationReportUrl);

			} catch (JSONException e) {
				e.printStackTrace();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		} else {
			Toast.makeText(this, getResources().getString(R.string.no_network),
					Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Both buttons start another screen and finish this one, so this activity is never left on the
	 * back stack by them.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.notifycancel_button:
			Intent in = new Intent(this, NotificationsList.class);
			// This is the same hand-off that onBackPressed performs, so cancel and back return to
			// the list the same way.
			in.putExtra("MyNotificationListRespBack", notificationResp);
			startActivity(in);
			finish();
			break;
		case R.id.notifyreply_button:
			Intent inn = new Intent(this, NotificationsReply.class);
			// These extra keys (Patient_ID, Patient_Name, Guardian_Name) differ from the ones this
			// activity reads, so the reply screen must use these exact names.
			inn.putExtra("Patient_ID", pid);
			inn.putExtra("Patient_Name", patientprofile_name);
			inn.putExtra("Guardian_Name", guardianName);
			inn.putExtra("MyNotificationListRespBack", notificationResp);
			startActivity(inn);
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * This is the GetResponse callback for each CommonAsynTask. trim is called on result first, so
	 * a null result throws NullPointerException. Any reply containing ERROR only produces a toast.
	 */
	@Override
	public void setResult(String result) {

		System.out.println("alex mypatient res" + result);

		if (result.trim() != null && !result.trim().contains("ERROR")) {

			// The payload arrives as an escaped JSON string, so each escaping backslash is removed,
			// keeping the character it escapes, before the wrapping characters are cut off.
			// Example: "{\"Vaccination\":[]}" with its outer quotes becomes {"Vaccination":[]}, and
			// a quote escaped inside a data value stays escaped.
			String responseData = result.replaceAll("\\\\(.)", "$1");

			String finalresponse = responseData.substring(1, responseData.length() - 1);

			// A payload that starts with "No Records" shows the no-records panel instead of
			// parsing the report; a report is a JSON object, so a note never does.
			if (finalresponse.startsWith("No Records") == false) {

				// The reply is routed by the pending request type, not by inspecting its content.
				switch (mRequestType) {
				// A reply that arrives with no recorded request is dropped, and the request type
				// stays NOREQUEST.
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
				default:
					break;
				}

			} else {
				// Hides every report panel so data from an earlier selection is not left on screen
				// beside the no-records panel.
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
			Toast.makeText(this,
					getResources().getString(R.string.null_response_value),
					Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Shows the deworming panel alone, then fills its date and notes from the Dewarming array.
	 * Every entry writes to the same two views, so the last entry having each key is what remains
	 * visible. A missing or null array leaves the earlier text in place.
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
			// A reply that is not a JSON object throws here. The panel is already visible at that
			// point and keeps its old text.
			JSONObject dewormingResponseObject = new JSONObject(response);

			if (dewormingResponseObject.has("Dewarming")
					&& !dewormingResponseObject.isNull("Dewarming")) {
				JSONArray dewomringJsonArray = dewormingResponseObject
						.getJSONArray("Dewarming");

				for (int i = 0; i < dewomringJsonArray.length(); i++) {
					JSONObject dewomringJsonObject = dewomringJsonArray
							.getJSONObject(i);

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
	 * Uses the same display rule as the deworming parser, for the Vaccination array: the panel is
	 * made visible before parsing, and later entries overwrite earlier ones.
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
						String notes = vaccinationJsonObject.getString("Notes");
						txtVaccinationnotes.setText(notes);
					}

				}

			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Uses the same pattern for the Repository array. Only the date and notes of the last entry
	 * remain shown.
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
	 * Along with the date and notes, fills in routineType and routinePerDay. getString turns a
	 * numeric routinePerDay such as 3 into "3", so numbers and strings both display.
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
						txtdailyroutinenumoftimes.setText(perday);
					}
				}

			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Fills the medication panel from the Medication array. Every entry writes to the same views,
	 * so the panel ends up showing the last entry. An optional row hidden by one entry stays
	 * hidden unless a later entry has non-empty text for it.
	 */
	private void setMedicationResponce(String response) {
		norecordsLayout.setVisibility(View.GONE);
		dewormingreportLayout.setVisibility(View.GONE);
		profileLayout.setVisibility(View.GONE);
		medicationReportLayout.setVisibility(View.VISIBLE);
		dailyroutinereportLayout.setVisibility(View.GONE);
		repositoryreportLayout.setVisibility(View.GONE);
		vaccinationreportLayout.setVisibility(View.GONE);
		try {

			JSONObject medicationResponseObject = new JSONObject(response);

			if (medicationResponseObject.has("Medication")
					&& !medicationResponseObject.isNull("Medication")) {
				JSONArray medicationJsonArray = medicationResponseObject
						.getJSONArray("Medication");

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

					// Reset for each entry so one entry's unit is never attached to another
					// entry's dose.
					String measurement = "";
					if (finalJsonObject.has("Measurement")
							&& !finalJsonObject.isNull("Measurement")) {
						measurement = finalJsonObject.getString("Measurement");
					}
					if (finalJsonObject.has("medicationdoss")
							&& !finalJsonObject.isNull("medicationdoss")) {
						String medicationdoss = finalJsonObject
								.getString("medicationdoss");
						// The measurement is appended, empty when absent. Example: medicationdoss
						// "5" with Measurement "ml" gives "5 ml", and without Measurement "5 ".
						txtMedicationDoss.setText(medicationdoss + " "
								+ measurement);

					}

					// An optional section is shown only when its text is non-empty, and an empty
					// string hides the row. A missing or null key leaves the row's visibility
					// unchanged.
					if (finalJsonObject.has("Diet")
							&& !finalJsonObject.isNull("Diet")) {
						String medicationdiet = finalJsonObject
								.getString("Diet");
						if (!(medicationdiet.equals("")) && medicationdiet != null) {
							dietlay.setVisibility(View.VISIBLE);
							txtMedicationDiet.setText(medicationdiet);
						} else {
							dietlay.setVisibility(View.GONE);

						}

					}

					if (finalJsonObject.has("Supplements")
							&& !finalJsonObject.isNull("Supplements")) {
						String medicationsupplment = finalJsonObject
								.getString("Supplements");
						if (!(medicationsupplment.equals(""))
								&& medicationsupplment != null) {
							supplementlay.setVisibility(View.VISIBLE);
							txtMedicationSupplment.setText(medicationsupplment);
						} else {
							supplementlay.setVisibility(View.GONE);

						}

					}

					if (finalJsonObject.has("BloodWork")
							&& !finalJsonObject.isNull("BloodWork")) {
						String medicationbloodwork = finalJsonObject
								.getString("BloodWork");
						if (!(medicationbloodwork.equals(""))
								&& medicationbloodwork != null) {
							bloodworklay.setVisibility(View.VISIBLE);
							txtMedicationBloodwork.setText(medicationbloodwork);
						} else {
							bloodworklay.setVisibility(View.GONE);

						}

					}

					if (finalJsonObject.has("Grooming")
							&& !finalJsonObject.isNull("Grooming")) {
						String medicationgrooming = finalJsonObject
								.getString("Grooming");
						if (!(medicationgrooming.equals(""))
								&& medicationgrooming != null) {
							groominglay.setVisibility(View.VISIBLE);
							txtMedicationGrooming.setText(medicationgrooming);
						} else {
							groominglay.setVisibility(View.GONE);

						}

					}

					if (finalJsonObject.has("medicationMealType")
							&& !finalJsonObject.isNull("medicationMealType")) {
						String medicationMealType = finalJsonObject
								.getString("medicationMealType");
						txtMedicationMealType.setText(medicationMealType);

					}

					// Only the exact text false, after trimming spaces, hides the meal row. Any
					// other value, such as true, is shown as is. getString renders a JSON boolean
					// false as "false", so both the boolean and the string hide it.
					if (finalJsonObject.has("IsBreakFast")
							&& !finalJsonObject.isNull("IsBreakFast")) {

						String isBreakFast = finalJsonObject
								.getString("IsBreakFast");
						if (isBreakFast.trim().equals("false")) {
							isbreaklay.setVisibility(View.GONE);
						} else {
							isbreaklay.setVisibility(View.VISIBLE);
							txtisBreakFast.setText(isBreakFast);
						}

					}

					// Quantities are written even when the matching meal row is hidden.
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

					// The key is read with this exact spelling, DiinnerQuantity, so it must match
					// the reply's field name.
					if (finalJsonObject.has("DiinnerQuantity")
							&& !finalJsonObject.isNull("DiinnerQuantity")) {
						String dinnerQuantity = finalJsonObject
								.getString("DiinnerQuantity");
						txtDinnerQuantity.setText(dinnerQuantity);

					}

					if (finalJsonObject.has("Medication_Description")
							&& !finalJsonObject.isNull("Medication_Description")) {

						String medicationDescription = finalJsonObject
								.getString("Medication_Description");
						// Unlike Diet and the other optional text, the description is trimmed
						// first, so whitespace-only text also hides its row.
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
	 * Shows the profile panel alone and fills it from the PatientDetails array. As with the
	 * reports, a later entry overwrites the views set by an earlier one.
	 */
	private void setProfileResponse(String response) {

		System.out.println("res in method" + response);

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
						String genderstr = patinetJsonObject
								.getString("gender");
						txtGender.setText(genderstr);

					}
					if (!patinetJsonObject.isNull("Age")
							&& patinetJsonObject.has("Age")) {
						String agestr = patinetJsonObject.getString("Age");
						// The exact text 0 year 0 months hides the age row. Any other text, such
						// as 2 year 3 months, is shown.
						if (!(agestr.equals("0 year 0 months"))
								&& agestr != null) {
							agelay.setVisibility(View.VISIBLE);
							txtAge.setText(agestr);

						} else {
							agelay.setVisibility(View.GONE);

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
						// The exact text Select hides the body score row. Any other value is
						// shown.
						if (!(bodyscorestr.equals("Select")) && bodyscorestr != null) {
							bodyscorelay.setVisibility(View.VISIBLE);
							txtBodyScore.setText(bodyscorestr);

						} else {
							bodyscorelay.setVisibility(View.GONE);

						}

					}
					if (!patinetJsonObject.isNull("PA_EmailAddress")
							&& patinetJsonObject.has("PA_EmailAddress")) {
						patinetJsonObject.getString("PA_EmailAddress");

					}
					if (!patinetJsonObject.isNull("patient_id")
							&& patinetJsonObject.has("patient_id")) {
						patinetJsonObject.getString("patient_id");

					}

					if (!patinetJsonObject.isNull("PreviousHistory")
							&& patinetJsonObject.has("PreviousHistory")) {
						String previoushistorystr = patinetJsonObject
								.getString("PreviousHistory");

						// Previous history, microchip and municipal number follow one rule:
						// non-empty text shows its row, and an empty string hides it.
						if (!(previoushistorystr.equals("")) && previoushistorystr != null) {

							previoushistorylay.setVisibility(View.VISIBLE);
							txtPreviousHistory.setText(previoushistorystr);

						} else {
							previoushistorylay.setVisibility(View.GONE);

						}

					}
					if (!patinetJsonObject.isNull("MicroChip")
							&& patinetJsonObject.has("MicroChip")) {
						String microchipstr = patinetJsonObject
								.getString("MicroChip");

						if (!(microchipstr.equals(""))
								&& microchipstr != null) {
							txtMicrochipNumber.setText(microchipstr);
							microchiplay.setVisibility(View.VISIBLE);

						} else {
							microchiplay.setVisibility(View.GONE);

						}

					}
					if (!patinetJsonObject.isNull("municipalNum")
							&& patinetJsonObject.has("municipalNum")) {
						String municipalitystr = patinetJsonObject
								.getString("municipalNum");
						if (!(municipalitystr.equals(""))
								&& municipalitystr != null) {
							txtMunicipalityTokenNumber
									.setText(municipalitystr);
							municipalitylay.setVisibility(View.VISIBLE);

						} else {

							municipalitylay.setVisibility(View.GONE);

						}

					}
					// A non-empty DogPic starts a download into profileView. An empty one sets the
					// default picture immediately.
					if (!patinetJsonObject.isNull("DogPic")
							&& patinetJsonObject.has("DogPic")) {
						String dogpicstr = patinetJsonObject
								.getString("DogPic");
						if (!dogpicstr.equals("") && dogpicstr != null) {
							updateProfilePic(dogpicstr, profileView);
						} else {
							profileView
									.setImageResource(R.drawable.defaultprofilepic);
						}

					}

				}

			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Takes the target view as a parameter and gives both the view and the picture value to a new
	 * ProfilePicDownloader on each call.
	 */
	private void updateProfilePic(String profilePic, ImageView profileView) {
		// pass the picture and the target view to the downloader, so it can
		// set the image when done
		ProfilePicDownloader downloader = new ProfilePicDownloader(profilePic,
				profileView);

		// execute downloader, to start task
		downloader.execute();
	}

}
