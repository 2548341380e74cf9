/*
 * Drives HomePage through browsing: topics picked in the left drawer, a file opened to its
 * questions, the answer dialog, search, and some Common helpers called directly. The tests use
 * HomePageHarness to start the page with the first-run hint already done, to let drawers slide to
 * rest so their callbacks run, and to read the content list's row texts. The expected titles, file
 * names and questions come from the app's bundled contents, so changing those assets changes these
 * expectations.
 */
package com.smart.gkpractice;

import static com.smart.gkpractice.HomePageHarness.launchSeen;
import static com.smart.gkpractice.HomePageHarness.page;
import static com.smart.gkpractice.HomePageHarness.settle;
import static com.smart.gkpractice.HomePageHarness.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.galberex.arduino.commons.Common;
import com.galberex.arduino.objects.GKQue;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BrowseTest {

	@Test
	public void pickingATopicShowsItsFilesAndTitle() {
		HomePage home = launchSeen();
		home.openLeftDrawer();
		settle(home);
		// Position 4 is the row whose pick is expected to title the page WORLD HISTORY.
		shadowOf((ListView) home.findViewById(R.id.left_drawer)).performItemClick(4);
		settle(home);

		// The title is the topic's name in capitals.
		assertEquals("WORLD HISTORY", home.getActionBar().getTitle());
		assertEquals(Arrays.asList("Indus Valley Civilizations", "Mesopotamian Civilization",
				"Egyptian Civilization", "Greek Civilization", "Chinese Civilization",
				"Persian Civilization", "Roman Civilization", "Ancient American Civilization",
				"Ancient African Civilization", "Medieval Period", "Ancient Christain Churches"),
				texts(page(home)));

		home.openLeftDrawer();
		settle(home);
		// Position 9 is Extra Notes. Its page is expected to hold GKQue rows directly instead of
		// file entries, so the test checks the item type; texts() would fail here because it casts
		// to HomeObject.
		shadowOf((ListView) home.findViewById(R.id.left_drawer)).performItemClick(9);
		settle(home);
		assertEquals("EXTRA NOTES", home.getActionBar().getTitle());
		assertTrue(page(home).getAdapter().getItem(0) instanceof GKQue);
	}

	@Test
	public void aFileOpensItsQuestionsAndBackReturnsToTheList() {
		HomePage home = launchSeen();
		List<String> files = texts(page(home));
		assertEquals(Arrays.asList("Freedom Struggle", "Mughal Empire"), files);

		// Opening a file pushes a page onto the fragment back stack, which the back-press checks
		// below count.
		shadowOf(page(home)).performItemClick(1);
		ShadowLooper.idleMainLooper();
		assertEquals("MUGHAL EMPIRE", home.getActionBar().getTitle());
		assertEquals("Who founded the Mughal Empire in India?",
				((GKQue) page(home).getAdapter().getItem(0)).getQuestion());

		// A drawer closed without a pick leaves the open page as it is
		home.openLeftDrawer();
		settle(home);
		// With a drawer open, the first back press only closes it: the title and the back-stack
		// depth of 1 are unchanged.
		home.onBackPressed();
		settle(home);
		assertEquals("MUGHAL EMPIRE", home.getActionBar().getTitle());
		assertEquals(1, home.getFragmentManager().getBackStackEntryCount());

		// The second back press pops the question page and brings back the same file list.
		home.onBackPressed();
		ShadowLooper.idleMainLooper();
		assertEquals(files, texts(page(home)));
		assertEquals(0, home.getFragmentManager().getBackStackEntryCount());
	}

	@Test
	public void showAnswerOpensTheQuestionAndItsAnswer() {
		// Marks the first-run hint as seen, as launchSeen does, but keeps the controller so the
		// activity can be re-created later.
		new Common(RuntimeEnvironment.getApplication()).saveToPreferences("slider_demo", "1");
		ActivityController<HomePage> controller = Robolectric.buildActivity(HomePage.class).setup();
		HomePage home = controller.get();
		shadowOf(page(home)).performItemClick(1);
		ShadowLooper.idleMainLooper();
		View row = page(home).getChildAt(0);
		// Show-answer on the first row is expected to open an AlertDialog titled with the question
		// and holding a WebView that loads the HTML answer.
		row.findViewById(R.id.show_answer).performClick();
		ShadowLooper.idleMainLooper();

		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("Who founded the Mughal Empire in India?",
				shadowOf(dialog).getTitle().toString());
		WebView answer = (WebView) shadowOf(dialog).getView();
		assertTrue(shadowOf(answer).getLastLoadData().data.contains("<b>Babur</b>"));

		// Turning the screen re-creates the page with the dialog still open
		controller.recreate();
		ShadowLooper.idleMainLooper();
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("Who founded the Mughal Empire in India?",
				shadowOf(dialog).getTitle().toString());
	}

	@Test
	public void searchListsTheMatchingFilesThatOpen() throws Exception {
		HomePage home = launchSeen();
		home.searchView.setQuery("greek", true);
		// Search results arrive asynchronously, so this polls up to 100 times at 20 ms until the
		// results page is pushed.
		for (int i = 0; i < 100 && home.getFragmentManager().getBackStackEntryCount() == 0; i++) {
			Thread.sleep(20);
			ShadowLooper.idleMainLooper();
		}
		// The title puts the query in capitals inside quotes.
		assertEquals("SEARCH RESULTS - ' GREEK '", home.getActionBar().getTitle());
		assertEquals(Arrays.asList("Greek Civilization"), texts(page(home)));

		shadowOf(page(home)).performItemClick(0);
		ShadowLooper.idleMainLooper();
		assertEquals("GREEK CIVILIZATION", home.getActionBar().getTitle());
		// The Greek Civilization file is expected to hold two questions.
		assertEquals(2, page(home).getAdapter().getCount());
	}

	@Test
	public void anEmptyOrUnmatchedSearchShowsItsToast() throws Exception {
		HomePage home = launchSeen();
		// A query of only spaces must count as empty and give the empty-search toast rather than a
		// search.
		home.onQueryTextSubmit("   ");
		assertEquals("Please enter a search value", awaitToast());
		home.onQueryTextSubmit("no such file");
		assertEquals("No results found", awaitToast());
	}

	/**
	 * Resets first so a toast from an earlier step is not mistaken for this one, then polls for up
	 * to about 2 s.
	 */
	private static String awaitToast() throws InterruptedException {
		ShadowToast.reset();
		for (int i = 0; i < 100 && ShadowToast.getLatestToast() == null; i++) {
			Thread.sleep(20);
			ShadowLooper.idleMainLooper();
		}
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void getQuestionsStopsAtTheFirstBadEntry() {
		Common c = new Common(launchSeen());
		// Text that is not JSON must give an empty list rather than throw.
		assertTrue(c.getQuestions("not json").isEmpty());
		// The second entry lacks Answr, and reading stops there, so Q3 is dropped even though it
		// is complete: one question, A1.
		List<GKQue> read = c.getQuestions("{\"Sub\":[{\"quetn\":\"Q1\",\"Answr\":\"A1\"},"
				+ "{\"quetn\":\"Q2\"},{\"quetn\":\"Q3\",\"Answr\":\"A3\"}]}");
		assertEquals(1, read.size());
		assertEquals("A1", read.get(0).getAnswer());
	}

	@Test
	public void setPageTitleShowsTheLastSegmentWithoutItsSuffix() {
		HomePage home = launchSeen();
		Common c = new Common(home);
		// The title is the path's last segment without its suffix, in capitals:
		// "contents/Awards/National Awards.txt" gives "NATIONAL AWARDS". A null path falls back to
		// the app's name.
		c.setPageTitle("contents/Awards/National Awards.txt");
		assertEquals("NATIONAL AWARDS", home.getActionBar().getTitle());
		c.setPageTitle("notes/Awards.html");
		assertEquals("AWARDS", home.getActionBar().getTitle());
		c.setPageTitle(null);
		assertEquals("GK PRACTICE", home.getActionBar().getTitle());
	}

	@Test
	public void onlyTheWorldHistoryFolderHasTheFixedOrder() {
		Common c = new Common(launchSeen());
		// This folder must list exactly these two files in this order; the other folder is only
		// checked to have a second entry.
		assertEquals(Arrays.asList("Revolutions.txt", "World Wars.txt"),
				Arrays.asList(c.getFiles("contents/Modern World History")));
		assertNotNull(c.getFiles("contents/Indian Statutory Bodies")[1]);
	}
}
