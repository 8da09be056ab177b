/*
 * Walks the brand category screens: a top-level list, a drill-down screen that steps between
 * levels, and a leaf category that opens a list of items. It also checks that leaving a screen
 * while its list loads raises no uncaught exception on any thread. Finally, it checks that a
 * product-list menu does not show the series kept from an earlier company menu.
 */
package com.garrolio.app.view.brandlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.ListView;

import com.benke.EnterpriseApplicationTabForzgfxw.R;
import com.garrolio.app.AppTestBase;
import com.garrolio.app.view.TabManagerActivity;
import com.garrolio.app.view.TabManagerActivityTest;
import com.garrolio.app.view.brand.BrandActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class BrandFlowTest extends AppTestBase {
	@Test
	public void drillsThreeLevelsStepsBackAndOpensALeafCategory() throws Exception {
		TabManagerActivity.menuObject = new com.garrolio.app.view.MenuObject(new JSONObject(
				"{menu_id:'1',title:'品牌馆',style:'company',is_cate:'1',section:''}"));
		TabManagerActivity menu = Robolectric.buildActivity(TabManagerActivity.class).setup().get();
		assertTrue(TabManagerActivityTest.shown(menu) instanceof BrandListMenuActivity);
		ListView top = (ListView) menu.findViewById(R.id.shop_left_list);
		// Waiting for three rows, not just for an adapter, skips any earlier fill with fewer rows.
		waitFor(() -> top.getAdapter() != null && top.getAdapter().getCount() == 3);
		assertEquals(Arrays.asList("男装", "女装", "童装"), rows(top));

		shadowOf(top).performItemClick(0);
		Intent next = shadowOf(menu).getNextStartedActivity();
		ActivityController<BrandNextActivity> controller = Robolectric
				.buildActivity(BrandNextActivity.class, next).setup();
		BrandNextActivity drill = controller.get();
		ListView list = (ListView) drill.findViewById(R.id.product_listlayout);
		waitFor(() -> list.getAdapter() != null);
		assertEquals(Arrays.asList("上衣", "裤子"), rows(list));
		// A key other than back must leave the drill-down screen open.
		drill.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
		assertTrue(!drill.isFinishing());

		// The second row is a leaf, so tapping it starts the menu screen with cid 112 in the
		// static menuObject instead of drilling further.
		shadowOf(list).performItemClick(1);
		Intent leaf = shadowOf(drill).getNextStartedActivity();
		assertEquals(TabManagerActivity.class.getName(), leaf.getComponent().getClassName());
		assertEquals("112", TabManagerActivity.menuObject.getCid());
		TabManagerActivity items = Robolectric.buildActivity(TabManagerActivity.class, leaf).setup().get();
		assertTrue(TabManagerActivityTest.shown(items) instanceof BrandActivity);
		ListView itemList = (ListView) items.findViewById(R.id.shop_left_list);
		waitFor(() -> itemList.getAdapter() != null);
		assertEquals(Arrays.asList("休闲长裤三号 男装裤子"), rows(itemList));

		// back from the leaf, another row of the same level drills down
		shadowOf(list).performItemClick(0);
		// The same drill-down screen then fills with the chosen row's children in place.
		waitFor(() -> rows(list).equals(Arrays.asList("衬衫", "T恤")));
		// The list-menu button steps back one level; at the top level it finishes the screen.
		drill.findViewById(R.id.top_bar_btn_list_menu_left).performClick();
		waitFor(() -> rows(list).equals(Arrays.asList("上衣", "裤子")));
		drill.findViewById(R.id.top_bar_btn_list_menu_left).performClick();
		assertTrue(drill.isFinishing());
	}

	@Test
	public void leavingTheScreenWhileItsListLoadsCrashesNothing() throws Exception {
		List<Throwable> crashes = new CopyOnWriteArrayList<Throwable>();
		Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
		// Uncaught exceptions from any thread land in crashes, so a failing background load fails
		// the test rather than only being logged.
		Thread.setDefaultUncaughtExceptionHandler((thread, crash) -> crashes.add(crash));
		try {
			TabManagerActivity.menuObject = new com.garrolio.app.view.MenuObject(new JSONObject(
					"{menu_id:'1',title:'品牌馆',style:'company',is_cate:'1',section:''}"));
			// The activity is destroyed without being resumed, while its first load may still be
			// running.
			Robolectric.buildActivity(TabManagerActivity.class).create().start().stop().destroy();
			waitFor(() -> shadowOf(Looper.getMainLooper()).isIdle() && loadsEnded());
		} finally {
			Thread.setDefaultUncaughtExceptionHandler(before);
		}
		assertEquals(Collections.emptyList(), crashes);
	}

	private static boolean loadsEnded() {
		// Load threads are found by class name, because nested and anonymous classes inside
		// BrandListMenuActivity have names that start with its name.
		return Thread.getAllStackTraces().keySet().stream().noneMatch(thread -> thread.getClass()
				.getName().startsWith(BrandListMenuActivity.class.getName()));
	}

	@Test
	public void aProductListMenuShowsItsOwnSeriesAfterACompanyOne() throws Exception {
		// The company menu is opened first so that its series are already loaded when the product
		// menu opens.
		ListView company = listMenu("{menu_id:'1',title:'品牌馆',style:'company',is_cate:'1',section:''}");
		// the company menu's reload from the network ends before the next menu opens
		waitFor(() -> rows(company).equals(Arrays.asList("男装", "女装", "童装")) && loadsEnded());
		// Runs any results still posted on the main looper before the next menu is set.
		shadowOf(Looper.getMainLooper()).idle();
		ListView product = listMenu("{menu_id:'19',title:'监控器材',style:'product',is_cate:'1',section:''}");
		waitFor(() -> rows(product).equals(Arrays.asList("摄像机", "录像机")));
	}

	private static ListView listMenu(String menu) throws Exception {
		// Sets the static menu and starts the menu screen, returning the list that both menu
		// styles use.
		TabManagerActivity.menuObject = new com.garrolio.app.view.MenuObject(new JSONObject(menu));
		TabManagerActivity activity = Robolectric.buildActivity(TabManagerActivity.class).setup().get();
		return (ListView) activity.findViewById(R.id.shop_left_list);
	}
}
