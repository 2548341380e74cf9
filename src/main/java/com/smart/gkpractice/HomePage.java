package com.smart.gkpractice;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import com.appbrain.AppBrain;
import com.galberex.arduino.adapters.ListAdapter;
import com.galberex.arduino.adapters.SliderAdapter;
import com.galberex.arduino.commons.Common;
import com.galberex.arduino.objects.HomeObject;
import com.galberex.arduino.silderMenu.SliderMenu;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Main screen: a left drawer picks the folder or file to show, a right drawer holds the app
 * options, and the action bar search scans the bundled assets.
 */
public class HomePage extends Activity implements SearchView.OnQueryTextListener {

	private DrawerLayout mDrawerLayout;
	private ListView mLeftDrawerList;
	private ListView mRightDrawerList;
	private ActionBarDrawerToggle mDrawerToggle;
	private Boolean rightDrawerOpened = false;
	private Boolean leftDrawerOpened = false;
	Common c;
	private MenuItem searchMenuItem;
	SearchView searchView;

	public MenuItem getSearchMenuItem() {
		return searchMenuItem;
	}

	@Override
	public void onBackPressed() {
		// With an empty back stack, Back closes an open drawer or else leaves the app; otherwise
		// it closes a drawer or pops one fragment.
		if (getFragmentManager().getBackStackEntryCount() == 0) {
			if (leftDrawerOpened || rightDrawerOpened) {
				closeLeftDrawer();
				closeRightDrawer();
			} else {
				// The stored count must parse as an int. Every tenth press shows the exit alert
				// instead of finishing. For example, 0, 10 and 20 show the alert, while 1 to 9
				// show an interstitial and finish. The count is saved +1 on both paths.
				int closingNum = Integer.parseInt(c
						.getFromPref(getString(R.string.app_closing_key)));
				if (closingNum % 10 == 0) {
					c.showExitAlert();
				} else {
					// exit
					AppBrain.getAds().showInterstitial(this);
					this.finish();
				}
				closingNum++;
				c.saveToPreferences(getString(R.string.app_closing_key),
						String.valueOf(closingNum));// always increment closing
													// number
			}
		} else {
			if (leftDrawerOpened || rightDrawerOpened) {
				closeLeftDrawer();
				closeRightDrawer();
			} else
				getFragmentManager().popBackStack();
		}

	}

	void marqueeActionBarTitle(TextView actionBarTitleView) {
		// Marquee here
		actionBarTitleView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
		actionBarTitleView.setMarqueeRepeatLimit(-1);
		actionBarTitleView.setFocusable(true);
		actionBarTitleView.setSingleLine(true);
		actionBarTitleView.setSelected(true);
		actionBarTitleView.setFocusableInTouchMode(true);
		actionBarTitleView.requestFocus();
	}

	void setFontForActionBarTitle() {
		try {
			getActionBar().setTitle(getString(R.string.app_title));
			getActionBar().setDisplayHomeAsUpEnabled(true);
			// The title view is looked up by the platform's own id and may not exist; the font is
			// then skipped.
			int actionBarTitle = Resources.getSystem().getIdentifier(
					"action_bar_title", "id", "android");
			TextView actionBarTitleView = (TextView) getWindow().findViewById(
					actionBarTitle);
			if (actionBarTitleView != null)
				c.setUserFont(
						HomePage.this,
						actionBarTitleView,
						getResources().getInteger(
								R.integer.action_bar_title_font_size));

			// The marquee is only applied above API level 10.
			if (Integer.parseInt(Build.VERSION.SDK) > 10)
				marqueeActionBarTitle(actionBarTitleView);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Window features must be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		requestWindowFeature(Window.FEATURE_ACTION_BAR);
		getActionBar().show();
		c = new Common(this);
		setContentView(R.layout.activity_main);
		setDrawer();
		AppBrain.init(this);
		setFontForActionBarTitle();
	}

	/**
	 * Setting the Navigation Drawer and loading the first Page
	 */
	void setDrawer() {
		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		mRightDrawerList = (ListView) findViewById(R.id.right_drawer);
		mLeftDrawerList = (ListView) findViewById(R.id.left_drawer);
 
		// Set the drawer shadow
		mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow,
				Gravity.START | Gravity.LEFT);

		mRightDrawerList.setOnItemClickListener(new RightDrawerItemClickListener());
		mLeftDrawerList.setOnItemClickListener(new LeftDrawerItemClickListener());

		mDrawerToggle = new ActionBarDrawerToggle(this, /* host Activity */
		mDrawerLayout, /* DrawerLayout object */
		R.drawable.no_arrow, /* nav drawer image to replace 'Up' caret */
		R.string.drawer_open, /* "open drawer" description for accessibility */
		R.string.drawer_close /* "close drawer" description for accessibility */
		) {
			// Selecting a left item only records the path; the page itself is loaded here, once
			// the left drawer has finished closing, and only when an item was selected.
			public void onDrawerClosed(View view) {
				if (view.getId() == R.id.left_drawer) {
					leftDrawerOpened = false;
					if (leftItemSelected)
						populateMainList();
				} else {
					rightDrawerOpened = false;
				}
			}

			@Override
			public void onDrawerOpened(View view) {
				// Opening either drawer closes the other, so at most one is open at a time.
				if (view.getId() == R.id.left_drawer) {
					closeRightDrawer();
					leftDrawerOpened = true;
				} else {
					closeLeftDrawer();
					rightDrawerOpened = true;
				}
			}
		};
		mDrawerLayout.setDrawerListener(mDrawerToggle);

		setLeftSliderOptions();
		setRightSliderOptions();
		// This must run before populateMainList, which reads curLeftPath. The drawer is not open
		// yet, so the close inside it does nothing.
		selectLeftListItem(0);
		// The demo is shown only while the preference is "0"; the demo sets it to "1".
		if (c.getFromPref(getString(R.string.slider_demo_key)).equalsIgnoreCase(
				"0"))// not done yet
			showSliderDemo(2000);// 2 seconds delay
		populateMainList();
		c.showUpdates();

	}

	/**
	 * Refresh the main list layout
	 */
	void populateMainList() {
		leftItemSelected = false;
		// this will always be a folder / file
		c.setPageTitle(curLeftPath);
		setPage(curLeftPath);
		leftSliderAdapter.notifyDataSetChanged();
		setProgressBarIndeterminateVisibility(false);
	}

	/**
	 * Introduce the user to the Left SLider Demo (Only displayed when first
	 * time)
	 * 
	 * @param ms
	 *            milliseconds to wait and then display
	 */
	void showSliderDemo(int ms) {
		// Timer runs on its own thread, so the drawer and toast work is posted to the UI thread.
		// The timer ends after its one run, or when the page is destroyed before it.
		sliderDemoTimer = new Timer();
		sliderDemoTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				sliderDemoTimer.cancel();
				// (runOnUiThread since task performed is UI based
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						openLeftDrawer();
						c.showToast(getString(R.string.left_slide_demo_text));
						c.saveToPreferences(
								getString(R.string.slider_demo_key), "1");// demo
																			// completed
					}
				});

			}
		}, ms);

	}

	Timer sliderDemoTimer;

	@Override
	protected void onDestroy() {
		if (sliderDemoTimer != null)
			sliderDemoTimer.cancel();
		super.onDestroy();
	}

	ListAdapter leftSliderAdapter = null;
	SliderAdapter rightSliderAdapter = null;

	public void leftDrawerListChanged() {
		leftSliderAdapter.notifyDataSetChanged();
	}

	public void rightDrawerListChanged() {
		rightSliderAdapter.notifyDataSetChanged();
	}

	/**
	 * setting up the left slider menu
	 */
	public void setLeftSliderOptions() {
		leftSliderOptions = new Common(this).parentContentsList();
		leftSliderAdapter = new ListAdapter(this, leftSliderOptions,true);
		mLeftDrawerList.setAdapter(leftSliderAdapter);
		// The title comes from the first left option, so the list must not be empty.
		c.setPageTitle(leftSliderOptions.get(0).getText());
	}

	/**
	 * setting up the right slider menu
	 */
	public void setRightSliderOptions() {
		ArrayList<HomeObject> sliderOptions = new SliderMenu().getDataSource();
		rightSliderAdapter = new SliderAdapter(this, sliderOptions, true);
		mRightDrawerList.setAdapter(rightSliderAdapter);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);

		searchView = (SearchView) menu.findItem(R.id.action_search)
				.getActionView();
		searchView.setOnQueryTextListener(this);

		// The first item in R.menu.main is taken as the search item, so that menu's order matters.
		searchMenuItem = menu.getItem(0);

		// EDITTEXT
		int id = searchView.getContext().getResources()
				.getIdentifier("android:id/search_src_text", null, null);
		TextView textView = (TextView) searchView.findViewById(id);
		if (textView != null) {

			textView.setTextColor(Color.BLACK);
			textView.setHintTextColor(Color.GRAY);
			textView.setHint("Search");

		}

		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The action bar home/up action should open or close the drawer.
		// ActionBarDrawerToggle will take care of this.
		boolean h = true;
		// When the toggle handles the home button, h stays true and no other branch runs.
		if (mDrawerToggle.onOptionsItemSelected(item)) {
		} else

			switch (item.getItemId()) {

			case R.id.action_search:
				closeLeftDrawer();
				closeRightDrawer();
				break;
			case R.id.options:
				openRightDrawer();
				closeLeftDrawer();
				break;
			default:
				openLeftDrawer();
				closeRightDrawer();
				h = super.onOptionsItemSelected(item);
				break;
			}
		return h;
	}

	/**
	 * The open and close guards rely on the flags, which only the drawer callbacks update.
	 * openRightDrawer toggles the drawer; openLeftDrawer only opens it.
	 */
	public void closeRightDrawer() {
		if (rightDrawerOpened)
			mDrawerLayout.closeDrawer(Gravity.END | Gravity.RIGHT);
	}

	public void openRightDrawer() {
		if (!rightDrawerOpened)
			mDrawerLayout.openDrawer(Gravity.END | Gravity.RIGHT);
		else
			closeRightDrawer();
	}

	public void closeLeftDrawer() {
		if (leftDrawerOpened)
			mDrawerLayout.closeDrawer(Gravity.START | Gravity.LEFT);
	}

	public void openLeftDrawer() {
		if (!leftDrawerOpened)
			mDrawerLayout.openDrawer(Gravity.START | Gravity.LEFT);
	}

	ArrayList<HomeObject> leftSliderOptions;

	/**
	 * Either open a fragment showing the contents of a folder or used to open a
	 * file
	 * 
	 * @param path
	 *            : path of the file / sub-folder
	 */
	void setPage(String path) {
		setProgressBarIndeterminateVisibility(true);
		Fragment fragment = null;
		// Earlier fragments are cleared first so the new page becomes the root. The replace is not
		// added to the back stack, so Back from here goes to the exit logic.
		clearBackStack();
		if (path.endsWith(getString(R.string.file_extension)))
			fragment = new FinalList();
		else
			fragment = new SubList();
		Bundle args = new Bundle();
		args.putString(getString(R.string.param_folder_name), path);
		fragment.setArguments(args);
		getFragmentManager().beginTransaction()
				.replace(R.id.content_frame, fragment).commit();
	}

	/**
	 * Clear All the previous backstack entries
	 */
	private void clearBackStack() {
		FragmentManager m = getFragmentManager();
		if (m.getBackStackEntryCount() > 0) {
			// Popping the first entry inclusively removes every entry above it too.
			FragmentManager.BackStackEntry first = m.getBackStackEntryAt(0);
			m.popBackStack(first.getId(),
					FragmentManager.POP_BACK_STACK_INCLUSIVE);
		}
	}

	int currentLeftPosition = 0;
	String curLeftPath = "";
	boolean leftItemSelected = false;

	/**
	 * Remembers the path and position of the given left slider item
	 * 
	 * @param position
	 *            position of the selected item
	 */
	private void selectLeftListItem(int position) {
		// This only records the path and position. The page changes when the drawer-closed
		// callback calls populateMainList.
		closeLeftDrawer();// close the drawer first

		curLeftPath = leftSliderOptions.get(position).getDirectory();
		currentLeftPosition = position;
		leftItemSelected = true;
	}

	/**
	 * Handles a selection in the right slider menu
	 * 
	 * @param position
	 *            position of the selected item
	 */
	private void selectRightListItem(int position) {
		rightSliderAdapter.notifyDataSetChanged();
		mDrawerLayout.closeDrawer(mRightDrawerList);
		Common com = new Common(this);
		// Positions follow the order of SliderMenu's data source; reordering that list requires
		// changing these cases.
		switch (position) {
		case 0:// font selection clicked
			Fragment f = new SelectFont();
			Common.addFragment(this, f, null, null, true);
			break;
		case 1:// check for updates
			com.showUpdateDialog();
			break;
		case 2:// send feedback
			// The indicator strings must parse as ints.
			com.sendMail(Integer.parseInt(getString(R.string.FEEDBACK_INDICATOR)), "Feedback - " +
					getString(R.string.app_name), "");
			break;
		case 3:// share application
			com.openUrl(getString(R.string.share_app_path) + getPackageName());
			break;
		case 4:// send Via email
			String text = "Get this awesome app from the store..\n"
					+ getString(R.string.share_app_path) + getPackageName();
			String subject = "Download "+getString(R.string.app_name);
			
			com.sendMail(Integer.parseInt(getString(R.string.SHARE_INDICATOR)), subject,text);
			break;
		case 5:
			com.openUrl(getString(R.string.facebook_page));
			break;
		case 6:
			com.openUrl(getString(R.string.company_facebook_page));
			break;
		case 7:
			AppBrain.getAds().showInterstitial(this);
			break;
		default:
			// else do nothing
		}
	}

	private class LeftDrawerItemClickListener implements
			ListView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Highlight the selected item and close the drawer
			mLeftDrawerList.setItemChecked(position, true);
			selectLeftListItem(position);
		}
	}

	private class RightDrawerItemClickListener implements
			ListView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			selectRightListItem(position);
		}
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Sync the toggle state after onRestoreInstanceState has occurred.
		mDrawerToggle.syncState();
	}

	@Override
	public boolean onQueryTextChange(String newText) {
		return false;
	}

	@Override
	public boolean onQueryTextSubmit(final String query) {

		try {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(searchView.getWindowToken(), 0);
		} catch (Exception e) {
			e.printStackTrace();
		}

		setProgressBarIndeterminateVisibility(true);
		MenuItem searchMenuItem = getSearchMenuItem();
		// collapse the action view
		if (searchMenuItem != null)
			try {
				searchMenuItem.collapseActionView();
			} catch (NoSuchMethodError e) {
				e.printStackTrace();
			}
		// Asset scanning runs off the UI thread; every UI change it makes is posted back with
		// runOnUiThread.
		new Thread(new Runnable() {

			@Override
			public void run() {
				startSearch(query.trim());
			}
		}).start();

		// Returning false leaves the SearchView's default submit handling in place.
		return false;
	}

	// search function
	void recursiveFolderSearch(String folderName, String searchText,
			ArrayList<HomeObject> objects) {
		String[] insideFolder = null;

		try {
			insideFolder = getAssets().list(folderName);
		} catch (IOException e) {
			System.out.println("IOEXCE : " + e.getMessage());
			return;// do nothing since we cant do anything
		}

		if (insideFolder.length > 0 && insideFolder != null) {
			for (int k = 0; k < insideFolder.length; k++) {
				// A name ending in file_extension is matched with that suffix, otherwise
				// file_extension2 is used. Entries ending in neither are treated as folders and
				// searched recursively.
				String replaceStr = getString(R.string.file_extension2);
				if (insideFolder[k].endsWith(getString(R.string.file_extension)))// its a file
					replaceStr = getString(R.string.file_extension);
				if (insideFolder[k].endsWith(replaceStr)) {// its a file
					// check for search
					if (insideFolder[k].toLowerCase().contains(
							searchText.toLowerCase().trim()))// file found
					{
						String completeFolder = folderName + File.separator
								+ insideFolder[k];

						// The display name is the last path segment with the extension removed.
						// replace removes every literal occurrence of replaceStr in the name.
						String[] temp = completeFolder.split(File.separator);
						HomeObject obj = new HomeObject(null,
								temp[temp.length - 1].replace(
										replaceStr, ""), completeFolder);
						objects.add(obj);
					}

				} else {
					recursiveFolderSearch(folderName + File.separator
							+ insideFolder[k], searchText, objects);
				}
			}
		}

	}

	void startSearch(final String searchTxt) {

		/*
		 * Search only the parent folder
		 */
		ArrayList<HomeObject> objects = new ArrayList<HomeObject>();
		// An empty query only shows a toast; the caller has already trimmed it.
		if (!searchTxt.isEmpty()) {
			String[] foldersToSearch = { getString(R.string.parent_folder) };

			for (String folder : foldersToSearch) {
				recursiveFolderSearch(folder, searchTxt, objects);
			}

			if (objects != null && objects.size() > 0) {
				// display the results in a new fragment
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Fragment f = new SubList();
						Bundle args = new Bundle();
						args.putString(getString(R.string.param_folder_name),
								null);
						args.putParcelableArrayList(
								getString(R.string.searchresults),
								objects);
						args.putString(getString(R.string.search_value),
								searchTxt);
						Common.addFragment(HomePage.this, f, args, null, true);
					}
				});

			} else {
				// no results found
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						c.showToast(getString(R.string.no_results));
					}
				});
				System.out.println("NO RESULTS");
			}
		} else {
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					c.showToast(getString(R.string.enter_search_value));
				}
			});
		}// enter search value

		// Runs on all three paths, so the progress indicator started in onQueryTextSubmit is
		// always cleared.
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				setProgressBarIndeterminateVisibility(false);
			}
		});

	}
}
