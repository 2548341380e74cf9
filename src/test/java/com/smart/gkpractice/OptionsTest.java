/*
 * Covers the right drawer's entries and other app-wide behaviour of HomePage: saved settings, the
 * row-animation switch, update notes, mail and view intents, the ad calls, counting exits on back,
 * the first-run drawer hint, and two Common helpers. The drawer positions used map, going by the
 * assertions, to settings 0, update notes 1, feedback 2, rate 3, share 4, the two like pages 5 and
 * 6, and free apps 7. Preferences stay in place between launches within one test, so several tests
 * start HomePage twice to see how a second start differs.
 */
package com.smart.gkpractice;

import static com.smart.gkpractice.HomePageHarness.launch;
import static com.smart.gkpractice.HomePageHarness.launchSeen;
import static com.smart.gkpractice.HomePageHarness.page;
import static com.smart.gkpractice.HomePageHarness.settle;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Spinner;

import com.galberex.arduino.commons.Common;
import com.galberex.arduino.dialogs.ConfirmationDialog;
import com.galberex.arduino.dialogs.Updates;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OptionsTest {

	/**
	 * Taps a right-drawer row and idles the main looper so the page or intent it starts is in
	 * place before the test checks it.
	 */
	private static void clickRight(HomePage home, int position) {
		shadowOf((ListView) home.findViewById(R.id.right_drawer)).performItemClick(position);
		ShadowLooper.idleMainLooper();
	}

	/**
	 * Mails are expected to go out wrapped in a chooser; the mail itself is the chooser's
	 * EXTRA_INTENT.
	 */
	private static Intent nextMail(HomePage home) {
		Intent chooser = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
	}

	private static String pref(HomePage home, String key) {
		return new Common(home).getFromPref(key);
	}

	@Test
	public void settingsAreSavedAndShownAgain() {
		HomePage home = launchSeen();
		// Position 0 opens the settings page. Font size index 3 is expected to be saved as "4",
		// font index 2 as "Roboto-Bold", and the checked box as "1".
		clickRight(home, 0);
		((Spinner) home.findViewById(R.id.font_spinner)).setSelection(3);
		((Spinner) home.findViewById(R.id.font_name_spinner)).setSelection(2);
		((CheckBox) home.findViewById(R.id.toggle_animations)).setChecked(true);
		home.findViewById(R.id.button_done_font).performClick();
		ShadowLooper.idleMainLooper();

		// Done is expected to close the settings page, leaving no back-stack entry.
		assertEquals(0, home.getFragmentManager().getBackStackEntryCount());
		assertEquals("4", pref(home, "font_size"));
		assertEquals("Roboto-Bold", pref(home, "font_name"));
		assertEquals("1", pref(home, "disable_animation"));

		clickRight(home, 0);
		// Reopening must read the saved values back into the spinners and the checkbox.
		assertEquals(3, ((Spinner) home.findViewById(R.id.font_spinner)).getSelectedItemPosition());
		assertEquals(2, ((Spinner) home.findViewById(R.id.font_name_spinner)).getSelectedItemPosition());
		assertTrue(((CheckBox) home.findViewById(R.id.toggle_animations)).isChecked());
		// Done on the reopened page keeps the choice it shows
		home.findViewById(R.id.button_done_font).performClick();
		ShadowLooper.idleMainLooper();
		// Done without touching the checkbox must keep the stored "1".
		assertEquals("1", pref(home, "disable_animation"));
	}

	@Test
	public void rowAnimationFollowsTheToggle() {
		HomePage home = launchSeen();
		shadowOf(page(home)).performItemClick(1);
		ShadowLooper.idleMainLooper();
		// Opens the second file. Row 0 is expected to have no animation while row 3 has one.
		android.widget.ListAdapter rows = page(home).getAdapter();
		assertNull(rows.getView(0, null, page(home)).getAnimation());
		assertNotNull(rows.getView(3, null, page(home)).getAnimation());

		new Common(home).saveToPreferences("disable_animation", "1");
		// The flag must take effect on the next bind without a new adapter.
		assertNull(rows.getView(3, null, page(home)).getAnimation());
	}

	@Test
	public void updateNotesShowUntilReadAndOnRequest() {
		HomePage home = launchSeen();
		// The update notes are expected to show on their own at launch until their Button01
		// dismisses them.
		Dialog notes = ShadowDialog.getLatestDialog();
		assertTrue(notes instanceof Updates);
		assertTrue(notes.isShowing());
		assertTrue(shadowOf((WebView) notes.findViewById(R.id.updates)).getLastLoadData().data
				.contains("What's new"));
		notes.findViewById(R.id.Button01).performClick();
		assertFalse(notes.isShowing());

		HomePage later = launchSeen();
		// A second launch shows no new dialog, so the latest is still the first one.
		assertEquals(notes, ShadowDialog.getLatestDialog());
		// Position 1 must show the notes again on request, as a new dialog.
		clickRight(later, 1);
		Dialog again = ShadowDialog.getLatestDialog();
		assertNotSame(notes, again);
		assertTrue(again instanceof Updates);
		assertTrue(again.isShowing());
	}

	@Test
	public void feedbackAndShareStartAMail() {
		HomePage home = launchSeen();
		clickRight(home, 2);
		Intent mail = nextMail(home);
		// Feedback goes to one fixed recipient with its own subject.
		assertArrayEquals(new String[] { "feedback@example.com" },
				mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertEquals("Feedback - GK Practice", mail.getStringExtra(Intent.EXTRA_SUBJECT));

		clickRight(home, 4);
		mail = nextMail(home);
		// Share has a single empty recipient, and its text ends with the store page address.
		assertArrayEquals(new String[] { "" }, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertEquals("Download GK Practice", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT)
				.endsWith("https://store.example.com/details?id=com.smart.gkpractice"));
	}

	@Test
	public void rateAndLikePagesOpenTheirAddresses() {
		HomePage home = launchSeen();
		String[] addresses = { "https://store.example.com/details?id=com.smart.gkpractice",
				"https://social.example.com/app-page", "https://social.example.com/company-page" };
		// Each position in items must start an ACTION_VIEW for the address at the same index in
		// addresses.
		int[] items = { 3, 5, 6 };
		for (int i = 0; i < items.length; i++) {
			clickRight(home, items[i]);
			Intent view = shadowOf(home).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, view.getAction());
			assertEquals(addresses[i], view.getDataString());
		}
	}

	@Test
	public void freeAppsReachesTheAdService() {
		HomePage home = launchSeen();
		// Clears the log so only the one ad call made by this click is counted.
		ShadowLog.clear();
		clickRight(home, 7);
		assertEquals(1, ShadowLog.getLogsForTag("AppBrain").size());
	}

	@Test
	public void backClosesADrawerThenCountsExits() {
		HomePage home = launchSeen();
		DrawerLayout drawers = (DrawerLayout) home.findViewById(R.id.drawer_layout);
		home.openRightDrawer();
		settle(home);
		assertTrue(drawers.isDrawerOpen(Gravity.RIGHT));
		// A back press with a drawer open closes the drawer and does not finish the activity.
		home.onBackPressed();
		settle(home);
		assertFalse(drawers.isDrawerOpen(Gravity.RIGHT));
		assertFalse(home.isFinishing());

		// With no drawer open, the first exit is expected to show a ConfirmationDialog and set the
		// exit count to "1"; its Cancel button is then expected to finish the activity.
		home.onBackPressed();
		Dialog exit = ShadowDialog.getLatestDialog();
		assertTrue(exit instanceof ConfirmationDialog);
		assertEquals("1", pref(home, "app_closing"));
		exit.findViewById(R.id.Cancel).performClick();
		assertTrue(home.isFinishing());

		// On the next start the count is already "1", so back is expected to finish at once, with
		// no confirmation, log one ad call and raise the count to "2".
		HomePage next = launchSeen();
		ShadowLog.clear();
		next.onBackPressed();
		assertTrue(next.isFinishing());
		assertFalse(ShadowDialog.getLatestDialog() instanceof ConfirmationDialog);
		assertEquals(1, ShadowLog.getLogsForTag("AppBrain").size());
		assertEquals("2", pref(next, "app_closing"));
	}

	@Test
	public void theFirstStartOpensTheLeftDrawerOnce() throws Exception {
		HomePage home = launch();
		// The hint comes about 2 s after launch, and the test waits in real time before letting
		// the drawer settle.
		Thread.sleep(2300);
		settle(home);
		assertTrue(((DrawerLayout) home.findViewById(R.id.drawer_layout)).isDrawerOpen(Gravity.LEFT));
		assertEquals("1", pref(home, "slider_demo"));
		assertEquals("Swipe from the left edge to pick a topic", ShadowToast.getTextOfLatestToast());

		// slider_demo is now "1", so a later start must leave the left drawer closed.
		HomePage later = launch();
		Thread.sleep(2300);
		settle(later);
		assertFalse(((DrawerLayout) later.findViewById(R.id.drawer_layout)).isDrawerOpen(Gravity.LEFT));
	}

	@Test
	public void shareQuestionMailsAndShowAppsFallsBackToTheWeb() {
		HomePage home = launchSeen();
		Common c = new Common(home);
		// A reported question is expected to go out as a mail with a fixed subject and the
		// question text as its body.
		c.shareQuestion("Q1 has a wrong answer");
		Intent mail = nextMail(home);
		assertEquals("This question has wrong answer", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("Q1 has a wrong answer", mail.getStringExtra(Intent.EXTRA_TEXT));

		String web = "http://play.google.com/store/apps/developer?id=com.smart.gkpractice";
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = "browser";
		browser.activityInfo.name = "browser.Main";
		// Only a browser is registered for the web address, and checkActivities makes any intent
		// with no handler fail. showApps is therefore expected to fall back to that address.
		shadowOf(home.getPackageManager())
				.addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
		shadowOf(home.getApplication()).checkActivities(true);
		c.showApps();
		assertEquals(web, shadowOf(home).getNextStartedActivity().getDataString());
	}
}
