/*
 * Checks that the splash screen shows its image and opens LoginScreen only after its delay, and
 * that back during the splash cancels that launch.
 */
package com.calbedor.mahalifedogcaredoctor;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StartTest extends AppTestSupport {

	@Test
	public void launcherShowsSplashThenOpensLoginScreen() {
		long launched = System.currentTimeMillis();
		SplashScreen splash = start(SplashScreen.class);
		assertTrue(splash.findViewById(R.id.splashImage).isShown());
		next(LoginScreen.class);
		// The delay must last at least 8000 ms.
		assertTrue(System.currentTimeMillis() - launched >= 8000);
		assertTrue(splash.isFinishing());
	}

	@Test
	public void backDuringSplashOpensNothing() throws InterruptedException {
		start(SplashScreen.class).onBackPressed();
		// Sleeping 9500 ms goes past that delay, so a launch that was not cancelled would have
		// started by now.
		Thread.sleep(9500);
		await(() -> true);
		assertNull(started());
	}
}
