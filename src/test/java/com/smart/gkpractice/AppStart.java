package com.smart.gkpractice;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;

import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * The app's start under Robolectric, its host: launches Splash as the device would, lets its 2 s
 * pass, starts the HomePage it asks for, prints what HomePage shows and saves a picture of it to
 * target/home.png. Not a test: run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	@Test
	public void start() throws Exception {
		Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		Intent next = shadowOf(splash).getNextStartedActivity();
		HomePage home = Robolectric.buildActivity(HomePage.class, next).setup().get();
		ShadowLooper.idleMainLooper();

		System.out.println("Title: " + home.getActionBar().getTitle());
		System.out.println("Topics (left drawer):");
		print((ListView) home.findViewById(R.id.left_drawer));
		System.out.println("Page:");
		print((ListView) home.findViewById(R.id.grid));

		View decor = home.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(),
				Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/home.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Saved target/home.png");
	}

	private static void print(ListView list) {
		for (String text : HomePageHarness.texts(list))
			System.out.println("  " + text);
	}
}
