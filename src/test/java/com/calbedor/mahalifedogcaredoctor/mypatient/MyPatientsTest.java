/*
 * Drives the doctor's linked-patient screens end to end. The home screen opens the patient list,
 * and a tapped row opens MyPatientInfo, where the report spinner picks which panel is shown. The
 * delink dialog then either keeps or removes the link. Each step waits for the launched activity
 * with next(...) and for loaded text with await, because screen data arrives after the activity
 * starts. The second test opens MyPatientInfo straight from an Intent and checks two empty cases:
 * a patient with no entries for a report, and a doctor with no linked patients.
 */
package com.calbedor.mahalifedogcaredoctor.mypatient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Spinner;

import com.calbedor.mahalifedogcaredoctor.AppTestSupport;
import com.calbedor.mahalifedogcaredoctor.HomeScreen;
import com.calbedor.mahalifedogcaredoctor.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

public class MyPatientsTest extends AppTestSupport {

	/**
	 * Selecting a spinner position only starts a load, so the helper waits until the given field
	 * shows the expected text instead of reading it at once.
	 */
	private static void report(MyPatientInfo info, int position, int id, String expected) {
		((Spinner) info.findViewById(R.id.reports_spinner)).setSelection(position);
		await(() -> text(info, id).equals(expected));
	}

	@Test
	public void linkedPatientReportsAndDelink() {
		HomeScreen home = login(NEHA, NEHA_PASSWORD, HomeScreen.class);
		click(home, R.id.mypatientsimg);
		MyPatientsList list = next(MyPatientsList.class);
		// Rows keep the list's order, and the label carries two spaces before the colon, so the
		// strings must match exactly.
		assertEquals(Arrays.asList("Dog Name  : Coco", "Dog Name  : Toby"), rows(list, R.id.mypatients_listview, R.id.txt_fstlast_name));

		// Row 1 is Toby, the second entry asserted above.
		tapRow(list, R.id.mypatients_listview, 1);
		MyPatientInfo info = next(MyPatientInfo.class);
		await(() -> text(info, R.id.dognametxt).equals("Toby"));
		// Position 1 of the reports spinner is the medication report: its panel becomes visible
		// and the profile panel is hidden.
		report(info, 1, R.id.txt_medicationname, "Amoxicillin");
		assertEquals("5 ml", text(info, R.id.txt_medicationdoss));
		assertEquals(View.VISIBLE, info.findViewById(R.id.medicationreport_layout).getVisibility());
		assertEquals(View.GONE, info.findViewById(R.id.profile_layout).getVisibility());

		click(info, R.id.btn_cancel);
		list = next(MyPatientsList.class);
		// Cancel leaves the link in place, so both patients are still listed.
		assertEquals(2, rows(list, R.id.mypatients_listview, R.id.txt_fstlast_name).size());
		tapRow(list, R.id.mypatients_listview, 1);
		MyPatientInfo again = next(MyPatientInfo.class);
		await(() -> text(again, R.id.dognametxt).equals("Toby"));

		click(again, R.id.btn_delink);
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Cancelling the delink dialog must close it without leaving the screen; started() giving
		// null shows that no next activity was launched.
		dialog.findViewById(R.id.cancelbtn).performClick();
		assertFalse(dialog.isShowing());
		await(() -> true);
		assertNull(started());

		click(again, R.id.btn_delink);
		// Confirming with OK removes the link, after which the refreshed list holds only Coco.
		ShadowDialog.getLatestDialog().findViewById(R.id.okbtn).performClick();
		list = next(MyPatientsList.class);
		assertEquals(Arrays.asList("Dog Name  : Coco"), rows(list, R.id.mypatients_listview, R.id.txt_fstlast_name));
	}

	@Test
	public void eachReportShowsItsPanelAndMissingOnesShowNoRecords() {
		signedInAs(ASHA, "101");
		Intent rocky = new Intent(RuntimeEnvironment.getApplication(), MyPatientInfo.class)
				.putExtra("patient_mail_id", "meera.nair@mail.test").putExtra("patient_id", "1").putExtra("MyPatientsResp", "{\"patients\":[]}");
		MyPatientInfo info = start(MyPatientInfo.class, rocky);
		await(() -> text(info, R.id.dognametxt).equals("Rocky"));
		assertEquals("Fractured left foreleg in 2025", text(info, R.id.previoushistorytxt));

		report(info, 1, R.id.txt_medicationname, "Carprofen");
		assertEquals("25 mg", text(info, R.id.txt_medicationdoss));
		// Rocky's medication entry leaves the lunch and bloodwork sections hidden while the
		// supplement field is filled.
		assertEquals(View.GONE, info.findViewById(R.id.medic_lunch_lay).getVisibility());
		assertEquals(View.GONE, info.findViewById(R.id.bloodwork_layout).getVisibility());
		assertEquals("Glucosamine", text(info, R.id.supplementtxt));
		report(info, 2, R.id.dewormingtxt_notes, "Drontal Plus, one tablet");
		report(info, 3, R.id.repositorytxt_notes, "X-ray of left foreleg uploaded");
		// The expected text holds double quotes, which checks that quoted text reaches the view
		// unchanged.
		report(info, 4, R.id.vaccoinationtxt_notes, "Rabies booster, \"no reaction\"");
		report(info, 5, R.id.dailytxt_activitytype, "Walking");
		assertEquals("2", text(info, R.id.dailytxt_numberoftimeperday));
		// After position 5 only the daily-activity panel is meant to show: the profile panel and
		// each of the other report panels is hidden.
		for (int panel : new int[] {R.id.profile_layout, R.id.medicationreport_layout, R.id.deworming_layout, R.id.repository_layout, R.id.vaccoination_layout}) {
			assertEquals(View.GONE, info.findViewById(panel).getVisibility());
		}

		// Copying the Rocky intent keeps its MyPatientsResp extra and replaces only the mail and
		// id, which opens Bella instead.
		Intent bella = new Intent(rocky).putExtra("patient_mail_id", "arjun.menon@mail.test").putExtra("patient_id", "2");
		MyPatientInfo empty = start(MyPatientInfo.class, bella);
		await(() -> text(empty, R.id.dognametxt).equals("Bella"));
		((Spinner) empty.findViewById(R.id.reports_spinner)).setSelection(1);
		// Bella has no medication entries; the report endpoint answers "No Records" when the
		// entries under a title are missing or empty, and the screen shows the no-records panel in
		// place of the medication one.
		await(() -> empty.findViewById(R.id.norecords_layout).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, empty.findViewById(R.id.medicationreport_layout).getVisibility());
		assertEquals(View.GONE, empty.findViewById(R.id.profile_layout).getVisibility());

		// This doctor has no linked patients, so the patients button only raises a toast and opens
		// no list.
		signedInAs("vikram.shah@vetclinic.test", "102");
		HomeScreen home = start(HomeScreen.class);
		click(home, R.id.mypatientsimg);
		waitForToast("No patients are added");
		assertNull(started());
	}
}
