package com.calbedor.mahalifedogcaredoctor;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Drives the app's screens under Robolectric against the stand-in started by the test command.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestSupport {
	public static final String ASHA = "asha.rao@vetclinic.test", ASHA_PASSWORD = "Asha@2026";
	public static final String NEHA = "neha.kapoor@vetclinic.test", NEHA_PASSWORD = "Neha@2026";

	/** Runs the main looper until the condition holds; replies arrive from real threads. */
	public static void await(BooleanSupplier condition, long millis) {
		long deadline = System.currentTimeMillis() + millis;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > deadline) {
				fail("timed out waiting");
			}
			ShadowLooper.idleMainLooper();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	public static void await(BooleanSupplier condition) {
		await(condition, 15000);
	}

	public static <T extends Activity> T start(Class<T> screen, Intent intent) {
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	public static <T extends Activity> T start(Class<T> screen) {
		return start(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
	}

	/** The intent of the next screen the app started, or null. */
	public static Intent started() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** Waits for the app to start another screen, checks its class and opens it. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T next(Class<T> screen) {
		Intent[] intent = new Intent[1];
		await(() -> (intent[0] = started()) != null);
		assertNotNull(intent[0].getComponent());
		if (!intent[0].getComponent().getClassName().equals(screen.getName())) {
			fail("expected " + screen.getName() + " but started " + intent[0].getComponent().getClassName());
		}
		return start(screen, intent[0]);
	}

	public static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	public static void waitForToast(String text) {
		await(() -> text.equals(toast()));
	}

	public static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	public static void click(Activity screen, int id) {
		View view = screen.findViewById(id);
		view.performClick();
	}

	public static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** The texts that a list's rows show in the view with the given id. */
	public static List<String> rows(Activity screen, int listId, int textId) {
		ListView list = (ListView) screen.findViewById(listId);
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			rows.add(((TextView) row.findViewById(textId)).getText().toString());
		}
		return rows;
	}

	public static void tapRow(Activity screen, int listId, int position) {
		ListView list = (ListView) screen.findViewById(listId);
		list.performItemClick(null, position, position);
	}

	/** Stores the doctor as LoginScreen does, for screens opened without logging in. */
	public static void signedInAs(String email, String doctorId) {
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("DoctorMailID", email).putString("Doctor_Id", doctorId).putString("APP_Id", "4").commit();
	}

	public static String string(int id) {
		return RuntimeEnvironment.getApplication().getString(id);
	}

	/** Logs in through LoginScreen and returns the screen it opens. */
	public static <T extends Activity> T login(String email, String password, Class<T> expected) {
		submitLogin(email, password);
		return next(expected);
	}

	public static LoginScreen submitLogin(String email, String password) {
		LoginScreen login = start(LoginScreen.class);
		type(login, R.id.doctorusername_edit, email);
		type(login, R.id.doctorpassword_edit, password);
		click(login, R.id.doctor_loginbutton);
		return login;
	}
}
