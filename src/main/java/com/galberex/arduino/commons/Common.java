/*
 * Gathers helpers that an activity or adapter calls with a Context: parsing question JSON, reading
 * assets, building the topic list, applying fonts and animations, reading and writing string
 * preferences, and launching email, browser and store intents. Preferences go to a "customer_pref"
 * file, where getFromPref returns "0" for a missing key, and the animateView methods and
 * setUserFont read "0" as nothing saved. Several methods cast the context to Activity, so those
 * need an Activity rather than any Context. showExitAlert keeps its dialog in a field so its
 * button callbacks can dismiss it.
 */
package com.galberex.arduino.commons;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.Toast;

import com.appbrain.AppBrain;
import com.galberex.arduino.dialogs.ConfirmationDialog;
import com.galberex.arduino.dialogs.MyConfirmationOnClickListener;
import com.galberex.arduino.dialogs.Updates;
import com.galberex.arduino.objects.GKQue;
import com.galberex.arduino.objects.HomeObject;
import com.galberex.arduino.utils.Logger;
import com.smart.gkpractice.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Common {

	Context context;

	/**
	 * Set by showExitAlert before the dialog is shown, and read by its button callbacks to dismiss
	 * it.
	 */
	ConfirmationDialog confirm;

	/**
	 * Holds the "myPref" file loaded by showUpdates, which is separate from the "customer_pref"
	 * file used by the other preference methods.
	 */
	SharedPreferences customSharedPreference;

	/**
	 * METHOD TO PARSE QUESTIONS AND ANSWERS FROM A JSON TEXT
	 * 
	 * @param text
	 * @return
	 */
	public ArrayList<GKQue> getQuestions(String text) {

		ArrayList<GKQue> qObjs = new ArrayList<GKQue>();
		try {

			// Expects an object whose "Sub" member holds an array of objects with "quetn" and
			// "Answr" strings; for example {"Sub":[{"quetn":"Q1","Answr":"A1"}]} yields one GKQue.
			JSONObject root = new JSONObject(text);
			// The member is turned back into text and parsed again, so a "Sub" given as a JSON
			// string that holds an array is also accepted.
			JSONArray subQ = new JSONArray(root.get("Sub").toString().trim());
			int count = subQ.length();
			for (int i = 0; i < count; i++) {
				JSONObject json_data = subQ.getJSONObject(i);
				String que = json_data.getString("quetn");
				String answer = json_data.getString("Answr");
				GKQue gkQue = new GKQue();
				gkQue.set(que, answer);
				qObjs.add(gkQue);
			}
		} catch (Exception e) {
		}
		// Any parse failure stops the loop and returns the questions added before it, so malformed
		// text yields a shorter or empty list instead of an exception.
		return qObjs;
	}

	public void showExitAlert() {
		// All three buttons dismiss the dialog and then finish the activity; they differ only in
		// first opening the store page or the offer wall.
		MyConfirmationOnClickListener mConfirm = new MyConfirmationOnClickListener() {

			@Override
			public void onOKButtonClick() {
				// The store URL is the share_app_path string followed by this package name.
				String app_in_store = context.getString(R.string.share_app_path)
						+ context.getPackageName();
				openUrl(app_in_store);
				confirm.dismiss();
				((Activity) context).finish();
			}

			@Override
			public void onCancelButtonClick() {
				confirm.dismiss();
				((Activity) context).finish();
			}

			@Override
			public void onThirdButtonClick() {
				confirm.dismiss();
				AppBrain.getAds().showOfferWall(context);
				((Activity) context).finish();
			}
		};

		// The field is assigned before show, so confirm is set by the time any button callback
		// runs.
		confirm = new ConfirmationDialog(context, "Exit",
				context.getString(R.string.exit_thanks_text), "Rate",
				"Not Now", "View Some Free Apps", true, mConfirm);
		confirm.show();
	}

	/**
	 * CONSTRUCTOR METHOD GETS CALLED WHEN AN OBJECT IS CREATED
	 * 
	 * @param context
	 */
	public Common(Context context) {
		this.context = context;
	}

	public void animateView(int position, View view) {
		// getFromPref returns "0" when the key was never saved, so animation runs by default and
		// stops once the key holds any other value; the position argument is not used.
		if (getFromPref(context.getString(R.string.disable_animation_key))
				.equalsIgnoreCase("0")) {
			Animation animation = AnimationUtils.loadAnimation(context,
					R.anim.push_up_in);
			view.startAnimation(animation);
		}
	}

	public void animateView2(int position, View view) {
		if (getFromPref(context.getString(R.string.disable_animation_key))
				.equalsIgnoreCase("0")) {
			Animation animation = AnimationUtils.loadAnimation(context,
					R.anim.abc_slide_in_top);
			view.startAnimation(animation);
		}
	}

	public void animateView3(int position, View view) {
		if (getFromPref(context.getString(R.string.disable_animation_key))
				.equalsIgnoreCase("0")) {
			Animation animation = AnimationUtils.loadAnimation(context,
					R.anim.push_left_in);
			view.startAnimation(animation);
		}
	}

	/**
	 * Unlike the animateView methods, the splash animations ignore the disable-animation
	 * preference.
	 */
	public void splashAnimation(int position, View view) {
		Animation animation = AnimationUtils.loadAnimation(context,
				R.anim.abc_slide_in_top);
		view.startAnimation(animation);
	}

	public void splashAnimation2(int position, View view) {
		Animation animation = AnimationUtils.loadAnimation(context,
				R.anim.push_up_in);
		view.startAnimation(animation);
	}

	public void shakeView(View view) {
		Animation animation = AnimationUtils.loadAnimation(context, R.anim.shake);
		view.startAnimation(animation);
	}

	/**
	 * SET ACTION BAR TITLE
	 * 
	 * @param text
	 */
	public static void setTitle(Context context, String text) {
		// The context must be an Activity for this cast to succeed.
		ActionBar mActionBar = ((Activity) context).getActionBar();
		mActionBar.setTitle(text);
	}

	/**
	 * GET THE FOLDER NAME INSIDE ASSETS FOLDER
	 * 
	 * @return
	 */
	public String getFolderName() {
		// Both this method and getParentFolderName read the same string resource.
		return context.getString(R.string.english_grammar);
	}

	public String getParentFolderName() {
		return context.getString(R.string.english_grammar);
	}

	public void shareQuestion(String body) {
		Intent emailIntent = new Intent(Intent.ACTION_SEND);
		// Reports go to the single address taken from the to_email resource.
		String aEmailList[] = { context.getString(R.string.to_email) };

		emailIntent.setType("plain/text");
		emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, aEmailList);
		emailIntent
				.putExtra(android.content.Intent.EXTRA_SUBJECT,
						"This question has wrong answer");
		emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, body);

		context.startActivity(Intent.createChooser(emailIntent,
				"Send error question..."));
	}

	/**
	 * SHOW UPDATES TO USERS
	 */
	public void showUpdates() {

		// Reads from the "myPref" file rather than "customer_pref", so keys written by
		// saveToPreferences are not seen here.
		customSharedPreference = context.getSharedPreferences("myPref",
				Context.MODE_PRIVATE);
		String versionName = null;
		try {
			versionName = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).versionName;

		} catch (PackageManager.NameNotFoundException e) {
			// If the version lookup fails, versionName stays null and the key checked below
			// becomes "update_readnull".
			e.printStackTrace();
		}

		// The dialog is shown when the key for this version is missing or stored as null, and
		// skipped once it holds any string; for version "2.0" the key checked is "update_read2.0".
		if ((customSharedPreference.contains("update_read" + versionName))) {
			if (customSharedPreference.getString("update_read" + versionName,
					null) == null) {
				Common.this.showUpdateDialog();
			}
		} else {
			Common.this.showUpdateDialog();
		}
	}

	/**
	 * SHOW TOAST MESSAGE TO USERS
	 * 
	 * @param txt
	 */
	public void showToast(String txt) {
		Toast.makeText(context, txt, Toast.LENGTH_LONG).show();
	}

	/**
	 * SHOW UPDATES ALERT DIALOG
	 */
	public void showUpdateDialog() {
		Updates updates = new Updates(context);
		updates.show();
	}

	/**
	 * TO SAVE STRING IN A PREFERENCES
	 * 
	 * @param key
	 * @param strToPut
	 */
	public void saveToPreferences(String key, String strToPut) {

		SharedPreferences myPrefs = context.getSharedPreferences(
				"customer_pref", Context.MODE_PRIVATE);
		SharedPreferences.Editor prefsEditor = myPrefs.edit();
		prefsEditor.putString(key, strToPut);
		// commit writes synchronously, and its boolean result is ignored here.
		prefsEditor.commit();
	}

	/**
	 * GET THE SAVED ENTRY FROM PREFERENCES
	 * 
	 * @param str
	 * @return
	 */
	@SuppressLint("WorldReadableFiles")
	public String getFromPref(String str) {
		SharedPreferences myPrefs = context.getSharedPreferences(
				"customer_pref", Context.MODE_PRIVATE);
		// A missing key returns "0", which callers such as animateView and setUserFont read as not
		// set.
		return myPrefs.getString(str, "0");
	}

	/**
	 * CHECK INTERNET CONNECTION
	 * ADD CONNECTIVITY PERMISSION IN MANIFEST FILE
	 */
	boolean checkInternetConnection() {
		ConnectivityManager conMgr = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The network must be both available and connected; a null active network counts as no
		// connection.
		if (conMgr.getActiveNetworkInfo() != null
				&& conMgr.getActiveNetworkInfo().isAvailable()
				&& conMgr.getActiveNetworkInfo().isConnected()) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * THIS METHOD IS USED TO SET THE TITLE FOR PAGE
	 * 
	 * @param title
	 */
	public void setPageTitle(String title) {
		ActionBar mActionBar = ((Activity) context).getActionBar();

		// A null or empty title falls back to the app name.
		if ((title == null) || (title.length() <= 0)) {

			title = context.getString(R.string.app_name);
		}

		String[] arr = title.split("/");
		String replaceStr = ".html";
		// Only the last path segment is shown: every occurrence of the file_extension string is
		// removed if the segment ends with it, otherwise ".html" is removed, then the text is
		// trimmed and upper-cased, so "docs/Intro.html" becomes "INTRO" when it does not end with
		// the file_extension string.
		if (arr[arr.length - 1].endsWith(context
				.getString(R.string.file_extension))) {
			replaceStr = context.getString(R.string.file_extension);
		}
		mActionBar.setTitle(arr[arr.length - 1].replace(replaceStr, "").trim()
				.toUpperCase());
	}

	/**
	 * METHOD TO GET CONTENTS OF A FILE AS A TEXT
	 * 
	 * @param filename
	 * @return
	 */
	public String readFile(String filename) {
		Logger.logInfo("FILE NAME :", filename);
		StringBuilder content = new StringBuilder();
		BufferedReader reader = null;
		try {
			// Opens the file from the app's assets, so filename is a path relative to the assets
			// root.
			InputStream inputStream = context.getAssets().open(filename);
			reader = new BufferedReader(new InputStreamReader(inputStream));

			// do reading, usually loop until end of file reading
			String line = null;
			while ((line = reader.readLine()) != null) {
				content.append(line);
				// Each line is stored with a trailing newline, so non-empty content always ends
				// with a newline.
				content.append('\n');
			}
		} catch (IOException e1) {
		} finally {
			try {
				if (reader != null) {
					reader.close();
				}
			} catch (IOException e) {

			}
		}
		// An IOException ends reading early and returns what was read so far, which is an empty
		// string if the file could not be opened.
		return content.toString();
	}

	public static void addFragment(Activity activity, Fragment fragment,
			Bundle args, String tag, Boolean addToStack) {
		fragment.setArguments(args);
		FragmentTransaction ft = activity.getFragmentManager()
				.beginTransaction();
		// Replaces whatever fragment is in content_frame, so the activity's layout must contain
		// that id.
		ft.replace(R.id.content_frame, fragment, tag);
		// addToStack is auto-unboxed here, so a null Boolean throws NullPointerException; with the
		// back stack entry, Back restores the previous fragment.
		if (addToStack)
			ft.addToBackStack(tag);
		ft.commit();
	}

	public void rateUs() {
	}

	/*
	 * SET FONT TYPE PERSONALIZED
	 */
	public void setUserFont(Context context, View tv, int size) {
		String userFont = getFromPref(context.getString(R.string.fontname));

		if (userFont.equalsIgnoreCase("0")) {
			userFont = context.getString(R.string.default_font_name);
		}

		// The font is loaded from assets at fonts/<name>.ttf, using the saved preference or, when
		// none is saved, the default_font_name resource; the view must be a TextView for the casts
		// below.
		Typeface typeFace = Typeface.createFromAsset(context.getAssets(),
				"fonts/" + userFont + ".ttf");
		((TextView) tv).setTextSize(size);
		((TextView) tv).setTypeface(typeFace);
	}

	/*
	 * SET THE PERSONALIZED FONT TYPE FOR FONT
	 */
	public static void setFont(Context context, View tv, int size) {

		// The asset path comes straight from the font resource string, unlike setUserFont, which
		// builds it from a folder and an extension.
		Typeface typeFace = Typeface.createFromAsset(context.getAssets(),
				context.getString(R.string.font));
		((TextView) tv).setTextSize(size);
		((TextView) tv).setTypeface(typeFace);
	}

	/*
	 * SET THE PERSONALIZED FONT TYPE FOR FONT
	 */
	public static void setFont2(Context context, View tv, int size) {

		// Works like setFont but reads the font2 resource; setFont3 reads font3 in the same way.
		Typeface typeFace = Typeface.createFromAsset(context.getAssets(),
				context.getString(R.string.font2));
		((TextView) tv).setTextSize(size);
		((TextView) tv).setTypeface(typeFace);
	}

	/*
	 * SET THE PERSONALIZED FONT TYPE FOR FONT
	 */
	public static void setFont3(Context context, View tv, int size) {

		Typeface typeFace = Typeface.createFromAsset(context.getAssets(),
				context.getString(R.string.font3));
		((TextView) tv).setTextSize(size);
		((TextView) tv).setTypeface(typeFace);
	}

	/**
	 * SEND EMAIL TO DEV EMAIL ID
	 * 
	 * @param type
	 *            : 0 - Share App, 1 - Feedback
	 */
	public void sendMail(int type, String subject, String bodyOfMail) {

		// The developer address is the default, so a type other than 0 or 1 still mails it, but
		// with a null chooser title.
		String aEmailList = ((Activity) context).getString(R.string.to_email);
		String chooserTitle = null;
		if (type == 0) {
			// Sharing leaves the recipient empty so the user picks one in the mail app.
			aEmailList = "";
			chooserTitle = "Share this App...";

		} else if (type == 1) {

			aEmailList = ((Activity) context).getString(R.string.to_email);
			chooserTitle = "My Feedback...";
		}

		Intent emailIntent = new Intent(Intent.ACTION_SEND);

		emailIntent.setType("plain/text");
		emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL,
				new String[] { aEmailList });
		emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
		emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, bodyOfMail);

		context.startActivity(Intent.createChooser(emailIntent, chooserTitle));
	}

	// THIS METHOD WILL TAKE THE USER TO DEVELOPERS PAGE IN APPLICATION STORE
	// (Google Play)
	public void showApps() {
		String appName = context.getPackageName();
		try {
			// The market: scheme opens a store app; the developer id sent is this app's package
			// name.
			context.startActivity(new Intent(
					Intent.ACTION_VIEW,
					Uri.parse("market://developer?id="
							+ appName)));

		} catch (ActivityNotFoundException anfe) {
			// no store app, fall back to the web page
			context.startActivity(new Intent(
					Intent.ACTION_VIEW,
					Uri.parse("http://play.google.com/store/apps/developer?id="
							+ appName)));
		}
	}

	// OPENS THE URL IN THE DEFAULT BROWSER
	public void openUrl(String url) {
		// Whatever activity handles ACTION_VIEW for the URL's scheme opens it; with no handler,
		// startActivity throws ActivityNotFoundException, which is not caught here.
		context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}

	/**
	 * RETURNS THE LIST OF MAIN FILES IN ANDROID ASSETS FOLDER
	 * 
	 * @return
	 */
	public ArrayList<HomeObject> parentContentsList() {

		ArrayList<HomeObject> parentList = new ArrayList<HomeObject>();

		try {
			String parentFolder = context.getString(R.string.parent_folder);
			// The listing is only logged for its size, since the ten entries below are fixed, each
			// pairing an icon and a title with a path under the parent folder; if reading the
			// string or listing the folder fails, the catch returns an empty list because no entry
			// has been added yet.
			String[] files = context.getAssets().list(parentFolder);

			Logger.logInfo("Files", "Size: " + files.length);

			HomeObject hObj = new HomeObject(R.drawable.icon_indian_history,
					"Indian History", parentFolder + File.separator
							+ "Indian History");
			parentList.add(hObj);

			HomeObject hObj1 = new HomeObject(R.drawable.icon_india_boundary,
					"Indian Boundaries", parentFolder + File.separator
							+ "Indian Boundaries");
			parentList.add(hObj1);

			HomeObject hObj2 = new HomeObject(R.drawable.icon_indian_statutory,
					"Indian Statutory Bodies", parentFolder + File.separator
							+ "Indian Statutory Bodies");
			parentList.add(hObj2);

			HomeObject hObj3 = new HomeObject(R.drawable.icon_places,
					"Places and Importance", parentFolder + File.separator
							+ "Places and Importance");
			parentList.add(hObj3);

			HomeObject hObj4 = new HomeObject(R.drawable.icon_world,
					"World History", parentFolder + File.separator
							+ "World History");
			parentList.add(hObj4);

			HomeObject hObj5 = new HomeObject(R.drawable.icon_world,
					"Modern World History", parentFolder + File.separator
							+ "Modern World History");
			parentList.add(hObj5);

			HomeObject hObj6 = new HomeObject(R.drawable.icon_india_boundary,
					"Indian States", parentFolder + File.separator
							+ "Indian States");
			parentList.add(hObj6);

			HomeObject hObj7 = new HomeObject(R.drawable.icon_awards, "Awards",
					parentFolder + File.separator + "Awards");
			parentList.add(hObj7);

			HomeObject hObj8 = new HomeObject(R.drawable.icon_world,
					"General Questions", parentFolder + File.separator
							+ "General Questions");
			parentList.add(hObj8);

			// Unlike the other entries, this path names a .txt file rather than a folder.
			HomeObject hObj9 = new HomeObject(R.drawable.icon_notes,
					"Extra Notes", parentFolder + File.separator
							+ "Extra Notes.txt");
			parentList.add(hObj9);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return parentList;
	}

	public String[] getFiles(String folderName) {
		Logger.logInfo("FILES", "getFiles : " + folderName);
		String[] files;
		String[] allFileNames = new String[0];

		try {
			files = context.getAssets().list(folderName);
			// The result has one slot per listed asset, and every slot starts as null.
			allFileNames = new String[files.length];
			Logger.logInfo("Files", "Size: " + files.length);

			// Some folders list their files in a fixed order
			if (folderName.contains("Indian Statutory Bodies")) {
				allFileNames[0] = "National Human Rights Commission.txt";
				allFileNames[1] = "Kerala State Human Rights Commission.txt";
			} else if (new File(folderName).getName().equals("World History")) {
				allFileNames[0] = "Indus Valley Civilizations.txt";
				allFileNames[1] = "Mesopotamian Civilization.txt";
				allFileNames[2] = "Egyptian Civilization.txt";
				allFileNames[3] = "Greek Civilization.txt";
				allFileNames[4] = "Chinese Civilization.txt";
				allFileNames[5] = "Persian Civilization.txt";
				allFileNames[6] = "Roman Civilization.txt";
				allFileNames[7] = "Ancient American Civilization.txt";
				allFileNames[8] = "Ancient African Civilization.txt";
				allFileNames[9] = "Medieval Period.txt";
				allFileNames[10] = "Ancient Christain Churches.txt";
			}

			else {
				// Other folders keep the order returned by the asset listing.
				for (int i = 0; i < files.length; i++) {
					Logger.logInfo("Files", "FileName:" + files[i]);
					allFileNames[i] = files[i];
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		// If listing throws, the empty array created above is returned.
		return allFileNames;
	}
}
