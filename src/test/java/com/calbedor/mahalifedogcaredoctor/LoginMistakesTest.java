/*
 * Checks that the login form and the first password change reject bad input, and that neither
 * opens another screen.
 */
package com.calbedor.mahalifedogcaredoctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class LoginMistakesTest extends AppTestSupport {

	@Test
	public void loginFormRefusesWrongPasswordAndEmptyFields() {
		LoginScreen login = start(LoginScreen.class);
		// Both fields are empty, so the email check fires first.
		click(login, R.id.doctor_loginbutton);
		assertEquals(string(R.string.enter_username), toast());

		type(login, R.id.doctorusername_edit, ASHA);
		click(login, R.id.doctor_loginbutton);
		assertEquals(string(R.string.enter_password), toast());

		// A wrong password gets through the local checks and reaches the server. The rejection
		// toast arrives asynchronously, so the test waits for it.
		type(login, R.id.doctorpassword_edit, "not-her-password");
		click(login, R.id.doctor_loginbutton);
		waitForToast(string(R.string.userid_wrong));
		// A rejected login must not start any screen.
		assertNull(started());
	}

	@Test
	public void passwordChangeRefusesMismatchAndShortPasswords() {
		// Opens the change screen directly, with the Username extra that LoginScreen would
		// normally supply.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), FirstTimeLoginChangePass.class)
				.putExtra("Username", "vikram.shah@vetclinic.test");
		FirstTimeLoginChangePass change = start(FirstTimeLoginChangePass.class, intent);
		// The two entries differ by one character, which must produce the mismatch toast.
		type(change, R.id.changepass_edit, "Vikram#2026");
		type(change, R.id.confirmpass_edit, "Vikram#2027");
		click(change, R.id.cahnge_button);
		assertEquals(string(R.string.username_password_notmatch), toast());

		// Matching but five-character passwords must produce the length toast.
		type(change, R.id.changepass_edit, "Vik#1");
		type(change, R.id.confirmpass_edit, "Vik#1");
		click(change, R.id.cahnge_button);
		assertEquals(string(R.string.password_length), toast());
		await(() -> true);
		assertNull(started());
	}
}
