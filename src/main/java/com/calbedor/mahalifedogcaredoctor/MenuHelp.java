/*
 * Shows a static help page that lists the doctor app's features inside a WebView. onCreate
 * inflates the layout, finds the WebView, builds the page as one HTML string and loads it.
 * onBackPressed sends the user to HomeScreen and clears the WebView cache, so it relies on the
 * helpView field that onCreate assigned.
 */
package com.calbedor.mahalifedogcaredoctor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

public class MenuHelp extends Activity{
	/**
	 * Assigned in onCreate and read again in onBackPressed, so it must be set before any back
	 * press reaches this screen.
	 */
	private WebView helpView;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Must run before findViewById, because the WebView can only be looked up once the help
		// layout is inflated.
		setContentView(R.layout.help);
		// The cast assumes the helpwebview id in the help layout is a WebView; any other view type
		// there throws ClassCastException.
		helpView=(WebView)findViewById(R.id.helpwebview);
		// Apostrophes and quotes in the text are written as the entities &#39; and &#34;. This
		// avoids escaping them in the Java string, and the browser still shows the plain
		// characters. Each paragraph carries its own inline justify and 15px font style instead of
		// using a shared stylesheet.
		String Help="<html>"
			+
			"<body>"
			+
			"<p align=\"justify\" style=font-size:15px>Health complications associated with BP can be mitigated by maintaining pressure in your arteries within a certain range. Mahalife BPCheck doctor app is developed exclusively for the Cardiologists to enable doctors to link the patients and monitor and analyze their health condition. Doctor can be available for his patients and can respond to the queries posted by a patient though his smart phone. In the note of any emergency patient can be called for check up at the hospital by the doctor.</p> "
			+
	
			"<ul style=margin-left:-18px>"
			+
		"<p align=\"justify\" style=font-size:15px>Features</p> "
	+
	
	"<p align=\"justify\" style=font-size:15px>&#8730; Profile:</p> "
	+
	"<p><li align=\"justify\" style=font-size:15px >This module gets info from your registration.</p>"
	+
	"<p><li align=\"justify\" style=font-size:15px >You can edit and update the information as and when there is a change.</p>"
	+
	
	"<p align=\"justify\" style=font-size:15px>&#8730; Search Patients:</p> "
	+
	"<p><li align=\"justify\" style=font-size:15px >In this module you can search the patients and link them.</p>"
	+
	"<p><li align=\"justify\" style=font-size:15px >You can search either by name, gender or type of Hypertension.</p>"
	+
	"<p><li align=\"justify\" style=font-size:15px >All those patients who have provided your Unique Key will be displayed upon searching.</p>"
	+
	"<p><li align=\"justify\" style=font-size:15px >From the displayed list, you will be able to see a particular patient&#39;s demographics by clicking on his/her name.</p>"
	+
	"<p><li align=\"justify\" style=font-size:15px >You can link a patient by clicking on &#34;Link&#34; button.</p>"
	+
	
	"<p align=\"justify\" style=font-size:15px>&#8730; My Patients:</p> "
	+
	"<p><li align=\"justify\" style=font-size:15px >All the patients whom you have linked get displayed in this module.</p>"
	+
	"<p><li align=\"justify\" style=font-size:15px >You can view individual patient&#39;s reports by clicking on &#34;Reports&#34; button.</p>"
	+
	"<p><li align=\"justify\" style=font-size:15px >Latest test results and medication will be available to view and analyze.</p>"
	+
	"<p><li align=\"justify\" style=font-size:15px >To view complete medical history, please logon to the BP Check web application.</p>"
	+
	
	"<p align=\"justify\" style=font-size:15px>&#8730; Notifications:</p> "
	+
	"<p><li align=\"justify\" style=font-size:15px >This module displays all the queries you received from your patients whom you have linked to your list.</p>"
	+
	"<p><li align=\"justify\" style=font-size:15px >You can respond to any of these queries through the apps.</p>"
	+
	"<p><li align=\"justify\" style=font-size:15px >Along with the query, profile, the latest test results and medication info of that patient will be displayed.</p>"
	+
	
	"<ul>"
	+
	"</body>"
	+
	"</html>";
		
		
		
		// Renders the string directly with no base URL, so the page needs no network. Unlike
		// loadData, this takes the HTML as it is, so the '#' of each entity does not cut the page.
		helpView.loadDataWithBaseURL(null, Help, "text/html", "utf-8", null);
		
		// clear history and free memory in Menu help
		helpView.clearHistory();
		helpView.freeMemory();
	}
	
	@Override
	public void onBackPressed()
	{
		// By default the super call closes this activity. The explicit intent then opens the
		// dashboard, so Back always leads to HomeScreen.
		super.onBackPressed();
		Intent goDashBoard=new Intent(getApplicationContext(),HomeScreen.class);
		startActivity(goDashBoard);
		//clear used memory in the back button of android
		finish();
		// Still works after finish(), because finish only schedules teardown. Passing true also
		// deletes the WebView's cached files on disk, not just the in-memory cache.
		helpView.clearCache(true);
		
	}
}
