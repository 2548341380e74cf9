/*
 * Checks the launch path: Splash, after 2 s of main-looper time, finishes and starts HomePage,
 * whose left drawer then lists the ten topics from Indian History to Extra Notes.
 */
package com.smart.gkpractice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void splashOpensHomePageWithTheTenTopics() {
		Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
		// Advancing the main looper by 2 s lets the splash's delayed start run.
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		assertTrue(splash.isFinishing());
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(HomePage.class.getName(), next.getComponent().getClassName());

		// HomePage is built from the very intent Splash started, as the device would start it.
		HomePage home = Robolectric.buildActivity(HomePage.class, next).setup().get();
		ListView topics = (ListView) home.findViewById(R.id.left_drawer);
		assertEquals(10, topics.getAdapter().getCount());
		assertEquals("Indian History", HomePageHarness.texts(topics).get(0));
		assertEquals("Extra Notes", HomePageHarness.texts(topics).get(9));
	}
}
