/*
 * Opens About and Help from HomeScreen's options menu (Menu.FIRST + 1 and + 2) and checks what
 * each WebView loads. About loads the about.html asset by URL; Help passes its HTML as data. Back
 * on either screen must start HomeScreen again.
 */
package com.calbedor.mahalifedogcaredoctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.Menu;
import android.webkit.WebView;

import org.junit.Test;

import java.io.InputStream;
import java.util.Scanner;

public class MenuScreensTest extends AppTestSupport {

	@Test
	public void optionsMenuOpensAboutAndHelpAndBackReturnsHome() throws Exception {
		HomeScreen home = login(ASHA, ASHA_PASSWORD, HomeScreen.class);
		shadowOf(home).clickMenuItem(Menu.FIRST + 1);
		About about = next(About.class);
		WebView aboutView = (WebView) about.findViewById(R.id.aboutwebview);
		assertEquals("file:///android_asset/about.html", shadowOf(aboutView).getLastLoadedUrl());
		try (InputStream page = about.getAssets().open("about.html")) {
			// The "\\A" delimiter makes Scanner return the whole stream as a single token.
			assertTrue(new Scanner(page).useDelimiter("\\A").next().contains("DogCare Doctor"));
		}
		about.onBackPressed();
		home = next(HomeScreen.class);

		shadowOf(home).clickMenuItem(Menu.FIRST + 2);
		MenuHelp help = next(MenuHelp.class);
		WebView helpView = (WebView) help.findViewById(R.id.helpwebview);
		String page = shadowOf(helpView).getLastLoadDataWithBaseURL().data;
		// Help's HTML must list the Search Patients section and the Notifications entry, whose
		// check mark is written as an entity.
		assertTrue(page.contains("Search Patients") && page.contains("&#8730; Notifications:"));
		help.onBackPressed();
		next(HomeScreen.class);
	}
}
