/*
 * Starts the main activity under Robolectric and drives the main looper until the home grid fills.
 * It then prints the visible texts and renders the whole window into a PNG file. It shares the
 * base class's helpers but not its per-test server start.
 */
package com.garrolio.app;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.GridView;

import com.benke.EnterpriseApplicationTabForzgfxw.R;
import com.garrolio.app.view.TabMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app against the server at HttpConnectionContent.BASE_URL (run stubs/server.py first):
 * launches TabMainActivity, waits for the menus, prints the screen's texts and saves
 * target/screenshot.png. Run with: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {
	@Test
	public void start() throws Exception {
		// setup() moves the activity through create, start and resume before the test reads its
		// views.
		TabMainActivity activity = Robolectric.buildActivity(TabMainActivity.class).setup().get();
		final GridView grid = (GridView) activity.findViewById(R.id.home_grid);
		// The looper is paused in Robolectric, so results that loads post back to the main thread
		// only run inside waitFor.
		AppTestBase.waitFor(() -> grid.getChildCount() > 0);
		// the rows laid out fetch their icons
		Thread.sleep(1000);
		// A condition that is already true gives one idle pass, which delivers the icons posted
		// during the sleep.
		AppTestBase.waitFor(() -> true);
		View screen = activity.getWindow().getDecorView();
		System.out.println(AppTestBase.texts(screen));
		// The size comes from the decor view, which the qualifiers fix at 360x640 dp, so 720x1280
		// px at xhdpi.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		// A relative path, so the test must run from the directory that holds target.
		File file = new File("target/screenshot.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			// PNG is lossless, so the quality value has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screenshot: " + file.getAbsolutePath());
	}
}
