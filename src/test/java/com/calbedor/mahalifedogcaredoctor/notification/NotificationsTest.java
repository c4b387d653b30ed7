/*
 * Checks the doctor's notification flow. The list shows one row per patient thread, and a tapped
 * row opens NotificationInfo with the whole query chain and the patient's reports. The reply
 * screen sends a message that then shows at the end of that chain. The second test checks that
 * cancel and back, from both the info and the reply screens, return to a list with the same rows,
 * and that a blank reply is refused.
 */
package com.calbedor.mahalifedogcaredoctor.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;

import com.calbedor.mahalifedogcaredoctor.AppTestSupport;
import com.calbedor.mahalifedogcaredoctor.HomeScreen;
import com.calbedor.mahalifedogcaredoctor.R;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

public class NotificationsTest extends AppTestSupport {

	/**
	 * Reads the dog-name label of every row in the given list.
	 */
	private static List<String> names(Activity screen, int listId) {
		return rows(screen, listId, R.id.txt_notification_name);
	}

	/**
	 * Taps a row of the notification list and returns the NotificationInfo it opens.
	 */
	private static NotificationInfo open(NotificationsList list, int position) {
		tapRow(list, R.id.notificationlistid, position);
		return next(NotificationInfo.class);
	}

	@Test
	public void replyJoinsThePatientsQueryChain() {
		HomeScreen home = login(ASHA, ASHA_PASSWORD, HomeScreen.class);
		click(home, R.id.notificationimg);
		NotificationsList list = next(NotificationsList.class);
		// Rocky's thread is first and Bella's second; later steps rely on position 0 being Rocky.
		assertEquals(Arrays.asList("Dog Name: Rocky", "Dog Name: Bella"), names(list, R.id.notificationlistid));
		assertEquals("Guardian Name: Meera Nair", rows(list, R.id.notificationlistid, R.id.txt_notification_guardianname).get(0));
		assertEquals("Date: 10/12/2026", rows(list, R.id.notificationlistid, R.id.txt_notification_date).get(0));
		// The description keeps its embedded line break.
		assertEquals("Description: Thank you.\nWe will come at 10.", rows(list, R.id.notificationlistid, R.id.txt_notification_desc).get(0));
		assertEquals("Priority: Low", rows(list, R.id.notificationlistid, R.id.txt_notificationpriority).get(0));

		NotificationInfo info = open(list, 0);
		// queryChain names patient messages after the dog and doctor replies after the doctor, and
		// returns the chain in stored order, so the reply sits between two patient messages.
		assertEquals(Arrays.asList("Name: Rocky", "Name: Dr. Asha Rao", "Name: Rocky"), names(info, R.id.notifyquerylistid));
		assertEquals("Description: Rocky is limping since yesterday.\nShould I bring him in?",
				rows(info, R.id.notifyquerylistid, R.id.txt_notification_desc).get(0));
		ListView chain = (ListView) info.findViewById(R.id.notifyquerylistid);
		// Row 1 is the doctor's reply, which queryChain gives Guardian NONE; its guardian label
		// must be hidden.
		assertEquals(View.GONE, chain.getAdapter().getView(1, null, chain).findViewById(R.id.txt_notification_guardianname).getVisibility());
		await(() -> text(info, R.id.dognametxt).equals("Rocky"));
		((Spinner) info.findViewById(R.id.reports_spinner)).setSelection(5);
		await(() -> text(info, R.id.dailytxt_activitytype).equals("Walking"));
		assertEquals(View.GONE, info.findViewById(R.id.profile_layout).getVisibility());
		((Spinner) info.findViewById(R.id.reports_spinner)).setSelection(4);
		await(() -> text(info, R.id.vaccoinationtxt_notes).equals("Rabies booster, \"no reaction\""));

		click(info, R.id.notifyreply_button);
		NotificationsReply reply = next(NotificationsReply.class);
		assertTrue(text(reply, R.id.notifyto_text).contains("Guardian Name: Meera Nair\nDog Name: Rocky"));
		// The message holds a line break and double quotes to check that both are stored and shown
		// unchanged.
		type(reply, R.id.notifyreply_edit, "See you at 10.\nBring his \"X-ray\".");
		click(reply, R.id.notifysend_button);
		list = next(NotificationsList.class);
		assertEquals("Message sent successfully", toast());

		// The insert endpoint appends the reply to the end of the stored queries, so the reopened
		// chain grows from 3 to 4 rows with the new text at index 3.
		List<String> chainNow = rows(open(list, 0), R.id.notifyquerylistid, R.id.txt_notification_desc);
		assertEquals(4, chainNow.size());
		assertEquals("Description: See you at 10.\nBring his \"X-ray\".", chainNow.get(3));
	}

	@Test
	public void emptyReplyIsRefusedAndCancelOrBackReturnToTheSameList() {
		signedInAs(ASHA, "101");
		HomeScreen home = start(HomeScreen.class);
		click(home, R.id.notificationimg);
		NotificationsList list = next(NotificationsList.class);
		List<String> before = names(list, R.id.notificationlistid);

		NotificationInfo info = open(list, 1);
		click(info, R.id.notifycancel_button);
		list = next(NotificationsList.class);
		assertEquals(before, names(list, R.id.notificationlistid));
		open(list, 1).onBackPressed();
		list = next(NotificationsList.class);
		assertEquals(before, names(list, R.id.notificationlistid));

		click(open(list, 1), R.id.notifyreply_button);
		NotificationsReply reply = next(NotificationsReply.class);
		// A message of only spaces counts as empty: the toast appears and no screen is started.
		type(reply, R.id.notifyreply_edit, "  ");
		click(reply, R.id.notifysend_button);
		assertEquals("Please Enter Message", toast());
		await(() -> true);
		assertNull(started());
		click(reply, R.id.notifycancel_button);
		list = next(NotificationsList.class);
		assertEquals(before, names(list, R.id.notificationlistid));

		click(open(list, 1), R.id.notifyreply_button);
		// Back from the reply screen also lands on the list, again with the same rows.
		next(NotificationsReply.class).onBackPressed();
		assertEquals(before, names(next(NotificationsList.class), R.id.notificationlistid));
	}
}
