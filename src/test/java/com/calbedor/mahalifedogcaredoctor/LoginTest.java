/*
 * Tests full login flows against the test server: saving the doctor's preferences, the first-time
 * password change, the remember-password box, and logout confirmation.
 */
package com.calbedor.mahalifedogcaredoctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.widget.CheckBox;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public class LoginTest extends AppTestSupport {

	@Test
	public void loginOpensHomeAndStoresTheDoctor() {
		HomeScreen home = login(ASHA, ASHA_PASSWORD, HomeScreen.class);
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(home);
		assertEquals(ASHA, prefs.getString("DoctorMailID", ""));
		// The ids come from the server's login reply for this account and are saved by
		// LoginScreen.
		assertEquals("101", prefs.getString("Doctor_Id", ""));
		assertEquals("4", prefs.getString("APP_Id", ""));
	}

	@Test
	public void firstPasswordChangeLeadsHomeAndReplacesThePassword() throws IOException {
		// An account whose password has never been changed must land on FirstTimeLoginChangePass
		// rather than HomeScreen.
		FirstTimeLoginChangePass change = login("vikram.shah@vetclinic.test", "Welcome1", FirstTimeLoginChangePass.class);
		type(change, R.id.changepass_edit, "Vikram#2026");
		type(change, R.id.confirmpass_edit, "Vikram#2026");
		click(change, R.id.cahnge_button);
		next(HomeScreen.class);

		login("vikram.shah@vetclinic.test", "Vikram#2026", HomeScreen.class);
		// After the change, the old password must be rejected and no screen opened.
		submitLogin("vikram.shah@vetclinic.test", "Welcome1");
		waitForToast(string(R.string.userid_wrong));
		assertNull(started());
		// The server's request log file records each request it received.
		String serverLog = new String(Files.readAllBytes(Paths.get("stubs/target/standin.log")), StandardCharsets.UTF_8);
		assertTrue(serverLog.contains("POST /changepassword"));
		// "Vikram%232026" is the new password with "#" form-encoded as "%23". The log must not
		// contain it, so the password must not appear in a logged request line.
		assertFalse(serverLog.contains("Vikram%232026"));
	}

	@Test
	public void rememberedPasswordFillsTheNextLoginScreen() {
		LoginScreen login = start(LoginScreen.class);
		type(login, R.id.doctorusername_edit, ASHA);
		type(login, R.id.doctorpassword_edit, ASHA_PASSWORD);
		// The click ticks the remember box before login.
		click(login, R.id.rememberPswd);
		click(login, R.id.doctor_loginbutton);
		next(HomeScreen.class);

		LoginScreen again = start(LoginScreen.class);
		assertEquals(ASHA, text(again, R.id.doctorusername_edit));
		assertEquals(ASHA_PASSWORD, text(again, R.id.doctorpassword_edit));
		assertTrue(((CheckBox) again.findViewById(R.id.rememberPswd)).isChecked());

		// Unticking it on the prefilled screen clears the remembered flag, so the third screen
		// shows no password and an unticked box.
		click(again, R.id.rememberPswd);
		click(again, R.id.doctor_loginbutton);
		next(HomeScreen.class);
		LoginScreen third = start(LoginScreen.class);
		assertEquals("", text(third, R.id.doctorpassword_edit));
		assertFalse(((CheckBox) third.findViewById(R.id.rememberPswd)).isChecked());
	}

	@Test
	public void logoutAsksFirstThenOpensLoginScreen() {
		HomeScreen home = login(ASHA, ASHA_PASSWORD, HomeScreen.class);
		// Back first shows a confirmation dialog. Cancel must close it and keep HomeScreen open.
		home.onBackPressed();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.findViewById(R.id.cancelbtn).performClick();
		assertFalse(dialog.isShowing());
		assertFalse(home.isFinishing());

		// Menu.FIRST is the logout item. Confirming shows the logged-out toast and starts
		// LoginScreen.
		shadowOf(home).clickMenuItem(Menu.FIRST);
		ShadowDialog.getLatestDialog().findViewById(R.id.okbtn).performClick();
		assertEquals(string(R.string.success_logedout), toast());
		next(LoginScreen.class);
		assertTrue(home.isFinishing());
	}
}
