/*
 * Drives the my-products tab of the main screen with real touch gestures on its pull view. Pulling
 * up loads the next page and pulling down reloads the first. A switch of tabs builds a fresh list,
 * and a failed reload still ends the pull. It also submits the release form, both accepted and
 * refused, and expects the new product at the top after a reload.
 */
package com.garrolio.app.view.myproducts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.benke.EnterpriseApplicationTabForzgfxw.R;
import com.garrolio.app.AppTestBase;
import com.garrolio.app.view.TabMainActivity;
import com.garrolio.app.view.util.PullToRefreshView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class MyProductsTest extends AppTestBase {
	/**
	 * Kept in a field so that the tests can reach views of the same main activity after
	 * openMyProducts.
	 */
	private TabMainActivity main;

	private ListView openMyProducts() throws Exception {
		main = Robolectric.buildActivity(TabMainActivity.class).setup().get();
		main.findViewById(R.id.tab_myproducts).performClick();
		// The tab's views come in only after the click is handled, so the test waits for the list
		// to exist and then for its rows.
		waitFor(() -> main.findViewById(R.id.myproducts_lv) != null);
		ListView list = (ListView) main.findViewById(R.id.myproducts_lv);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		return list;
	}

	/** A finger moving from y0 to y1 over the pull view. */
	private static void drag(View view, float y0, float y1) {
		// All events share one time and an x of 50; only y changes.
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, y0, 0));
		// Four equal steps, so a drag from 300 to 100 moves through 250, 200, 150 and 100 before
		// the release at 100.
		for (int step = 1; step <= 4; step++) {
			view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 50,
					y0 + (y1 - y0) * step / 4, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 50, y1, 0));
	}

	@Test
	public void pagesByPullingUpReloadsByPullingDownAndKeepsTheListAcrossTabs() throws Exception {
		ListView list = openMyProducts();
		assertEquals("我的产品", texts(main.findViewById(R.id.top_bar_title)));
		// The first page holds 10 products.
		assertEquals(10, list.getAdapter().getCount());
		// A row reads as its title, description and price joined by spaces.
		assertEquals("产品1 简介1 ¥12.5", rows(list).get(0));
		assertEquals("产品4 简介4 ¥35", rows(list).get(3));
		PullToRefreshView pull = (PullToRefreshView) main.findViewById(R.id.main_pull_refresh_view);
		// The footer is visible while more pages may follow.
		assertEquals(View.VISIBLE, pull.mFooterView.getVisibility());

		// Showing the last row puts the list at its bottom, which an up pull needs.
		list.setSelection(9);
		waitFor(() -> list.getLastVisiblePosition() == 9);
		// A 200 px pull up passes the 100 px refresh distance at xhdpi.
		drag(pull, 300, 100);
		// the next page loads on its own thread; the rows shown change only when the list is told
		Thread.sleep(500);
		// The looper has not run, so the adapter still reports the first page.
		assertEquals(10, list.getAdapter().getCount());
		waitFor(() -> pull.mFooterView.getVisibility() == View.GONE);
		// The second page adds 2 rows, and the test expects the footer to be gone once that last
		// page is in.
		assertEquals(12, list.getAdapter().getCount());

		// Scrolling to the top lets a down pull start, and the reload brings the list back to the
		// first page.
		list.setSelection(0);
		waitFor(() -> list.getFirstVisiblePosition() == 0);
		drag(pull, 100, 300);
		waitFor(() -> list.getAdapter().getCount() == 10);

		main.findViewById(R.id.tab_home).performClick();
		main.findViewById(R.id.tab_myproducts).performClick();
		// The new list is a different view from the old one, which shows that the tab was rebuilt.
		waitFor(() -> main.findViewById(R.id.myproducts_lv) != list);
		ListView again = (ListView) main.findViewById(R.id.myproducts_lv);
		waitFor(() -> again.getAdapter() != null && again.getAdapter().getCount() == 10);

		// a failed reload ends the pull, so the list can be pulled again
		stopServer();
		PullToRefreshView pullAgain = (PullToRefreshView) main.findViewById(R.id.main_pull_refresh_view);
		drag(pullAgain, 100, 300);
		waitFor(() -> texts(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView())
				.contains("连接服务器失败"));
		// The header is child 0, and texts gives "" for a view that is gone, so this shows that
		// the header was hidden again.
		assertEquals("", texts(pullAgain.getChildAt(0)));
	}

	@Test
	public void releasesAProductThatShowsFirstAfterAPullDown() throws Exception {
		ListView list = openMyProducts();
		main.findViewById(R.id.release_submit).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		ReleaseProductsActivity form = Robolectric.buildActivity(ReleaseProductsActivity.class,
				intent).setup().get();
		form.findViewById(R.id.release_submit_button).performClick();
		// Submitting with no name must raise an alert rather than send anything.
		assertTrue(texts(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView())
				.contains("请填写产品名称"));

		((EditText) form.findViewById(R.id.release_name)).setText("新摄像头");
		((EditText) form.findViewById(R.id.release_description)).setText("夜视");
		((EditText) form.findViewById(R.id.release_price)).setText("88.8");
		form.findViewById(R.id.release_submit_button).performClick();
		// An accepted submission finishes the form.
		waitFor(form::isFinishing);

		drag(main.findViewById(R.id.main_pull_refresh_view), 100, 300);
		// The reload must put the new product in the first row.
		waitFor(() -> rows(list).get(0).equals("新摄像头 夜视 ¥88.8"));

		ReleaseProductsActivity refused = Robolectric.buildActivity(ReleaseProductsActivity.class,
				intent.putExtra("sessionid", "old")).setup().get();
		((EditText) refused.findViewById(R.id.release_name)).setText("过期");
		refused.findViewById(R.id.release_submit_button).performClick();
		waitFor(() -> texts(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView())
				.contains("登录已失效"));
		assertTrue(!refused.isFinishing());
	}
}
