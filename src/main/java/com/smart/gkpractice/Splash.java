/*
 * Shows a full-screen splash with two shaken text labels, then after two seconds closes itself and
 * opens HomePage. onCreate sets up the views and starts the timer, and onDestroy cancels the timer
 * so it cannot fire once the activity is gone.
 */
package com.smart.gkpractice;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Window;
import android.widget.TextView;

import com.galberex.arduino.commons.Common;

public class Splash extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, or the platform throws when the title feature is
		// requested.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Common common = new Common(this);
		setContentView(R.layout.splash);
		TextView createdBy = (TextView)findViewById(R.id.created_by);
		TextView companyName = (TextView)findViewById(R.id.comp_name);
		common.shakeView(createdBy);
		common.shakeView(companyName);
		Common.setFont(this, createdBy, 14);
		creatingSplashScreen();
	}

	CountDownTimer timer;

	@Override
	protected void onDestroy() {
		timer.cancel();
		super.onDestroy();
	}

	private void creatingSplashScreen() {
		// Fires once after 2000 ms; the ticks do nothing. Closing the splash cancels it.
		timer = new CountDownTimer(2000, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				
			}

			@Override
			public void onFinish() {
				// Finishing the splash first keeps it off the back stack, so Back from HomePage
				// does not return here.
				Splash.this.finish();
				startActivity(new Intent(Splash.this, HomePage.class));
				
			}

		}.start();

	}

}
