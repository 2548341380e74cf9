/*
 * Exercises Downloader and FileDownloader against a real HTTP server on a loopback port, under
 * Robolectric. The server answers every path under /files/ with the same small body. Each test
 * starts a download, waits on an Outcome for the single listener callback, then checks the files
 * left under the app's files directory. The "new" folder made in setup is where the first and
 * third tests write.
 */
package com.galberex.arduino.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.widget.TextView;

import com.galberex.arduino.listeners.DownloadListener;
import com.galberex.arduino.models.DownloadFile;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class DownloaderTest {

	/**
	 * Every /files/ request gets exactly these 10 bytes, so any downloaded file can be compared
	 * against them; a 1-byte file is easy to tell apart.
	 */
	private static final byte[] CONTENT = "{\"Sub\":[]}".getBytes(StandardCharsets.UTF_8);

	private HttpServer server;
	private String base;
	private Context context;

	/** Records the one outcome a listener gets. */
	private static class Outcome implements DownloadListener {
		/**
		 * Volatile so that a write made by a callback on another thread is seen by the test thread
		 * polling in await.
		 */
		volatile String result;

		@Override
		public void onDownloadComplete() {
			result = "complete";
		}

		@Override
		public void onError(String msg) {
			result = "error";
		}

		/**
		 * Polls up to 250 times at 20 ms, about 5 s in all, idling the main looper on each pass so
		 * callbacks posted there are delivered. Returns null if nothing arrived, which then fails
		 * the caller's assertEquals.
		 */
		String await() throws InterruptedException {
			for (int i = 0; i < 250 && result == null; i++) {
				Thread.sleep(20);
				ShadowLooper.idleMainLooper();
			}
			return result;
		}
	}

	@Before
	public void startServer() throws Exception {
		// Port 0 lets the system pick a free port, and a backlog of 0 means the system default.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// A context matches every path that starts with it, so a.txt, b.txt, c.txt and d.txt all
		// get 200 with CONTENT; any other path has no context and gets a 404.
		server.createContext("/files/", exchange -> {
			exchange.sendResponseHeaders(200, CONTENT.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(CONTENT);
			}
		});
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort();
		context = RuntimeEnvironment.getApplication();
		new File(context.getFilesDir(), "new").mkdirs();
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	@Test
	public void aBatchFetchesMissingFilesSkipsPresentOnesAndCompletes() throws Exception {
		// b.txt already exists with one byte, so the downloader is expected to skip it; the final
		// length check of 1 rather than 10 shows it was not fetched again.
		try (FileOutputStream present = new FileOutputStream(new File(context.getFilesDir(), "new/b.txt"))) {
			present.write('x');
		}
		TextView progress = new TextView(context);
		Outcome outcome = new Outcome();
		new Downloader(context, Arrays.asList(
				new DownloadFile(base + "/files/a.txt", "new", "a.txt"),
				new DownloadFile(base + "/files/b.txt", "new", "b.txt")), progress, outcome)
				.startDownload();

		assertEquals("complete", outcome.await());
		// With both files handled, the progress text is expected to end at 100%.
		assertEquals("DOWNLOADING NEW CONTENT : [ 100% ]", progress.getText().toString());
		assertArrayEquals(CONTENT, Files.readAllBytes(new File(context.getFilesDir(), "new/a.txt").toPath()));
		assertEquals(1, new File(context.getFilesDir(), "new/b.txt").length());
	}

	@Test
	public void aFileOutsideAppStorageIsSkipped() throws Exception {
		Outcome outcome = new Outcome();
		// An output folder of ".." would resolve outside the files directory; the batch must still
		// complete but write nothing there.
		new Downloader(context, Collections.singletonList(
				new DownloadFile(base + "/files/c.txt", "..", "c.txt")), new TextView(context), outcome)
				.startDownload();

		assertEquals("complete", outcome.await());
		assertFalse(new File(context.getFilesDir().getParentFile(), "c.txt").exists());
	}

	@Test
	public void fileDownloaderReportsAFailureAndASuccess() throws Exception {
		String dest = new File(context.getFilesDir(), "new/d.txt").getPath();
		Outcome missing = new Outcome();
		// This path is outside /files/, so the server's 404 must reach the listener as onError.
		new FileDownloader(context, missing).doDownload(base + "/nothing-here", dest);
		assertEquals("error", missing.await());

		Outcome found = new Outcome();
		// The same destination is reused, so the content check also proves the failed attempt left
		// nothing in the way.
		new FileDownloader(context, found).doDownload(base + "/files/d.txt", dest);
		assertEquals("complete", found.await());
		assertArrayEquals(CONTENT, Files.readAllBytes(new File(dest).toPath()));
	}
}
