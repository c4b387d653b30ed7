/*
 * Exercises patient search from the doctor's side. The form sends a guardian, a dog name and an
 * age range, and matching patients come back as a list. A tapped row opens the full profile, whose
 * add button links the patient so it then appears among the doctor's own patients. The second test
 * checks the form's own checks, each of which shows a toast and starts no screen, and then the
 * reset button.
 */
package com.calbedor.mahalifedogcaredoctor.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.calbedor.mahalifedogcaredoctor.AppTestSupport;
import com.calbedor.mahalifedogcaredoctor.HomeScreen;
import com.calbedor.mahalifedogcaredoctor.R;
import com.calbedor.mahalifedogcaredoctor.mypatient.MyPatientsList;

import org.junit.Test;

import java.util.Arrays;

public class SearchPatientTest extends AppTestSupport {

	/**
	 * Types all four fields, empty strings included, and then presses search, so each call fully
	 * replaces the previous form contents.
	 */
	private static void fill(SearchPatient form, String guardian, String dog, String from, String to) {
		type(form, R.id.searchguardian_name_edit, guardian);
		type(form, R.id.searchdog_name_edit, dog);
		type(form, R.id.searchage_edit_from, from);
		type(form, R.id.searchage_edit_to, to);
		click(form, R.id.search_button);
	}

	/**
	 * Searches without a dog name and returns the result list, which must open.
	 */
	private static SearchList search(SearchPatient form, String guardian, String from, String to) {
		fill(form, guardian, "", from, to);
		return next(SearchList.class);
	}

	@Test
	public void searchShowsMatchingPatientsAndLinksOne() {
		HomeScreen home = login(ASHA, ASHA_PASSWORD, HomeScreen.class);
		click(home, R.id.searchpatientimg);
		SearchPatient form = next(SearchPatient.class);
		// The server's search matches the guardian in any case and compares whole years only,
		// taken from the first word of Age; none of Meera Nair's dogs falls between 10 and 12
		// years.
		fill(form, "meera", "", "10", "12");
		waitForToast("No Patients Records Found");

		SearchList list = search(form, "meera", "", "");
		assertEquals(Arrays.asList("Dog Name  : Rocky", "Dog Name  : Max"), rows(list, R.id.searchlistid, R.id.txt_fstlast_name));
		assertEquals("Guardian Name  : Meera Nair", rows(list, R.id.searchlistid, R.id.txt_guardin_name).get(1));
		list.onBackPressed();
		form = next(SearchPatient.class);
		// Guardian matching ignores case, so ARJUN finds Arjun's dogs.
		list = search(form, "ARJUN", "", "");
		assertEquals(Arrays.asList("Dog Name  : Bella", "Dog Name  : Toby"), rows(list, R.id.searchlistid, R.id.txt_fstlast_name));
		list.onBackPressed();
		form = next(SearchPatient.class);
		// The age bounds are inclusive: Max's "1 year 5 months" splits to 1 year, which is below
		// 2, so only Rocky is left.
		assertEquals(Arrays.asList("Dog Name  : Rocky"), rows(search(form, "Meera", "2", "5"), R.id.searchlistid, R.id.txt_fstlast_name));
		// A fresh form runs the no-match search from empty fields.
		form = start(SearchPatient.class);
		fill(form, "Nobody Known", "", "", "");
		waitForToast("No Patients Records Found");

		list = search(form, "meera", "", "");
		tapRow(list, R.id.searchlistid, 1);
		SearchPatientInfo info = next(SearchPatientInfo.class);
		assertEquals("Max", text(info, R.id.dognametxt));
		assertEquals("Meera Nair", text(info, R.id.guardintxt));
		assertEquals("Male", text(info, R.id.gendertxt));
		assertEquals("1 year 5 months", text(info, R.id.agetxt));
		assertEquals("15 kg", text(info, R.id.weighttxt));
		assertEquals("Indie", text(info, R.id.breedtxt));
		assertEquals("Thin", text(info, R.id.bodyscoretxt));
		assertEquals("MC-551902", text(info, R.id.microchiptxt));
		// Max's profile shows neither the previous-history section nor the municipality-token
		// section.
		assertEquals(View.GONE, info.findViewById(R.id.previoushistory_layout).getVisibility());
		assertEquals(View.GONE, info.findViewById(R.id.municipalitytoken_layout).getVisibility());

		click(info, R.id.cancel_button);
		list = next(SearchList.class);
		assertEquals(Arrays.asList("Dog Name  : Rocky", "Dog Name  : Max"), rows(list, R.id.searchlistid, R.id.txt_fstlast_name));
		tapRow(list, R.id.searchlistid, 1);
		info = next(SearchPatientInfo.class);
		// Adding links the patient, returns to the search form and confirms with a toast.
		click(info, R.id.add_button);
		next(SearchPatient.class);
		assertEquals("Patient added Successfully", toast());
		// A second add on the same profile meets the existing link, which the accept endpoint
		// answers with AlreadyLinked.
		click(info, R.id.add_button);
		waitForToast("Patient already added");

		click(home, R.id.mypatientsimg);
		MyPatientsList mine = next(MyPatientsList.class);
		// The new link makes Max part of the doctor's linked-patient list.
		assertTrue(rows(mine, R.id.mypatients_listview, R.id.txt_fstlast_name).contains("Dog Name  : Max"));
	}

	@Test
	public void searchFormRefusesMissingGuardianAndBadAgeRanges() {
		SearchPatient form = start(SearchPatient.class);
		// Each fill trips exactly one check, in this order: no guardian, no minimum age, no
		// maximum age, then a minimum above the maximum.
		fill(form, "", "Rocky", "", "");
		assertEquals("Enter the guardian name", toast());
		fill(form, "Meera", "", "", "5");
		assertEquals("please enter minimun age", toast());
		fill(form, "Meera", "", "3", "");
		assertEquals("please enter maximum age", toast());
		fill(form, "Meera", "", "5", "3");
		assertEquals("minimum age should be lesser than maximum age", toast());
		await(() -> true);
		// None of the refused searches started another screen.
		assertNull(started());

		// Reset empties all four fields.
		click(form, R.id.reset_button);
		for (int id : new int[] {R.id.searchguardian_name_edit, R.id.searchdog_name_edit, R.id.searchage_edit_from, R.id.searchage_edit_to}) {
			assertEquals("", text(form, id));
		}
	}
}
