/*
 * Each test in a subclass gets its own stub server process, and the app's static base URLs are
 * pointed at it before the test body runs. Helpers drive Robolectric's paused main looper while
 * real background threads finish. They also read what the screen shows as plain text, for
 * comparison with expected strings.
 */
package com.garrolio.app;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.TextView;

import com.garrolio.app.content.HttpConnectionContent;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Starts stubs/server.py on a free port for each test and points the app at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	private Process server;

	@Before
	public void startServer() throws Exception {
		// Port 0 leaves the choice of port to the script; readLine blocks until the script prints
		// its first line.
		server = new ProcessBuilder("python3", "stubs/server.py", "--port", "0").start();
		String line = new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
		String url = "http://127.0.0.1:" + line.split(" ")[1] + "/";
		// These are static, so every request in the test process goes here until the next test
		// overwrites them.
		HttpConnectionContent.BASE_URL = url;
		HttpConnectionContent.BASE_URL_img = url;
	}

	@After
	public void stopServer() throws Exception {
		// A test may also call this itself to take the server away; @After then runs it again on
		// the ended process.
		server.destroy();
		server.waitFor();
	}

	/** Runs the main looper until done holds, while background loads finish. */
	public static void waitFor(BooleanSupplier done) throws InterruptedException {
		// 500 rounds, each with 20 ms of looper time and 20 ms of real sleep, give about 10
		// seconds before the test fails.
		for (int i = 0; i < 500; i++) {
			// idleFor advances the looper's clock and runs the tasks due in that time, such as
			// results posted from background loads.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			if (done.getAsBoolean()) {
				return;
			}
			// The real sleep gives background threads time to reach the network and post back.
			Thread.sleep(20);
		}
		fail("timed out");
	}

	/** The texts of each row the list's adapter makes, joined per row. */
	public static List<String> rows(AdapterView<?> list) {
		List<String> rows = new ArrayList<String>();
		Adapter adapter = list.getAdapter();
		// A null adapter gives an empty list; getView with no recycled view builds every row,
		// including rows off screen.
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			rows.add(texts(adapter.getView(i, null, list)));
		}
		return rows;
	}

	/** The visible texts under a view, joined by spaces. */
	public static String texts(View view) {
		// A hidden or gone view contributes nothing, and neither does anything under it.
		if (view.getVisibility() != View.VISIBLE) {
			return "";
		}
		if (view instanceof TextView) {
			return ((TextView) view).getText().toString();
		}
		StringBuilder all = new StringBuilder();
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				String text = texts(((ViewGroup) view).getChildAt(i));
				// A space goes in only between non-empty texts; for example, children "a", "" and
				// "b" give "a b".
				all.append(all.length() > 0 && !text.isEmpty() ? " " : "").append(text);
			}
		}
		return all.toString();
	}
}
