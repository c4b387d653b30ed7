/*
 * Opens ProfileUpdate from HomeScreen's profile image and checks that the form shows the saved
 * profile, that edits are saved and shown again when the form is reopened, and that a blank first
 * name blocks saving.
 */
package com.calbedor.mahalifedogcaredoctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.RadioButton;

import org.junit.Test;

public class ProfileTest extends AppTestSupport {

	private static ProfileUpdate openProfile(HomeScreen home) {
		// The profile image starts ProfileUpdate with the reply HomeScreen fetched.
		click(home, R.id.profileimg);
		return next(ProfileUpdate.class);
	}

	@Test
	public void profileShowsTheStoredValuesAndSavesChanges() {
		ProfileUpdate profile = openProfile(login(ASHA, ASHA_PASSWORD, HomeScreen.class));
		assertEquals("Asha", text(profile, R.id.ufirstname_edit));
		assertEquals("Rao", text(profile, R.id.ulastname_edit));
		assertTrue(((RadioButton) profile.findViewById(R.id.ufemale_radiobtn)).isChecked());
		assertFalse(((RadioButton) profile.findViewById(R.id.umale_radiobtn)).isChecked());
		assertEquals("Senior Veterinarian", text(profile, R.id.udesignation_edit));
		assertEquals("Orthopaedics", text(profile, R.id.uspecialization_edit));
		assertEquals("Green Paws Hospital", text(profile, R.id.uhosptialname_edit));
		assertEquals(ASHA, text(profile, R.id.uemail_edit));
		assertEquals("9845012345", text(profile, R.id.uphonenum_edit));

		type(profile, R.id.uhosptialname_edit, "Lakeside Animal Clinic");
		type(profile, R.id.uphonenum_edit, "9900112233");
		click(profile, R.id.uregister_button);
		// A successful save goes back to HomeScreen with the success toast.
		HomeScreen home = next(HomeScreen.class);
		assertEquals(string(R.string.update_success), toast());

		// Reopening fetches the profile again, so the edited values must come back from the
		// server.
		ProfileUpdate again = openProfile(home);
		assertEquals("Lakeside Animal Clinic", text(again, R.id.uhosptialname_edit));
		assertEquals("9900112233", text(again, R.id.uphonenum_edit));
		assertEquals("Asha", text(again, R.id.ufirstname_edit));

		// A single space trims to empty, so the first-name toast appears, no request is sent and
		// no screen starts.
		type(again, R.id.ufirstname_edit, " ");
		click(again, R.id.uregister_button);
		assertEquals(string(R.string.enter_firstname), toast());
		await(() -> true);
		assertNull(started());
	}
}
