package com.smart.gkpractice;

import android.support.v4.widget.DrawerLayout;
import android.widget.ListView;

import com.galberex.arduino.commons.Common;
import com.galberex.arduino.objects.HomeObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts HomePage as the app does and drives what Robolectric does not: the drawers' slides.
 */
abstract class HomePageHarness {

	/** HomePage after the first-run hint is done, so its timer does not open a drawer mid-test. */
	static HomePage launchSeen() {
		new Common(RuntimeEnvironment.getApplication()).saveToPreferences("slider_demo", "1");
		return launch();
	}

	static HomePage launch() {
		HomePage home = Robolectric.buildActivity(HomePage.class).setup().get();
		ShadowLooper.idleMainLooper();
		return home;
	}

	/** Lets the drawers slide to rest, so the toggle's open and closed callbacks run. */
	static void settle(HomePage home) {
		DrawerLayout drawers = (DrawerLayout) home.findViewById(R.id.drawer_layout);
		for (int i = 0; i < 60; i++) {
			ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
			drawers.computeScroll();
		}
		ShadowLooper.idleMainLooper();
	}

	/** The texts of the rows a list holds. */
	static List<String> texts(ListView list) {
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			texts.add(((HomeObject) list.getAdapter().getItem(i)).getText());
		return texts;
	}

	static ListView page(HomePage home) {
		return (ListView) home.findViewById(R.id.content_frame).findViewById(R.id.grid);
	}
}
