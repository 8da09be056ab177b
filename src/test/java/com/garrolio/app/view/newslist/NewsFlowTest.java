/*
 * Robolectric tests that drive the article-style news menu from start to finish. Each test sets
 * the static TabManagerActivity.menuObject, builds the activity, and waits for the rows that load
 * asynchronously. The first test clicks through a drill-down activity into a leaf item list and
 * checks the category id written back to that shared menu object. The second test runs with no
 * network and expects the error dialog.
 */
package com.garrolio.app.view.newslist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.KeyEvent;
import android.widget.ListView;

import com.benke.EnterpriseApplicationTabForzgfxw.R;
import com.garrolio.app.AppTestBase;
import com.garrolio.app.view.MenuObject;
import com.garrolio.app.view.TabManagerActivity;
import com.garrolio.app.view.TabManagerActivityTest;
import com.garrolio.app.view.news.NewsActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.Arrays;

public class NewsFlowTest extends AppTestBase {
	/**
	 * The menu must be assigned before buildActivity so the activity starts with it. Each call
	 * replaces the previous shared menu.
	 */
	private static TabManagerActivity openArticleMenu(String menuId) throws Exception {
		TabManagerActivity.menuObject = new MenuObject(new JSONObject().put("menu_id", menuId)
				.put("title", "新闻").put("style", "article").put("is_cate", "1").put("section", ""));
		return Robolectric.buildActivity(TabManagerActivity.class).setup().get();
	}

	@Test
	public void drillsToALeafAndEachArticleMenuShowsItsOwnSeries() throws Exception {
		TabManagerActivity menu = openArticleMenu("2");
		assertTrue(TabManagerActivityTest.shown(menu) instanceof NewsListMenuActivity);
		ListView top = (ListView) menu.findViewById(R.id.shop_left_list);
		// waitFor polls because the category rows arrive asynchronously.
		waitFor(() -> rows(top).equals(Arrays.asList("公司新闻", "行业新闻")));

		shadowOf(top).performItemClick(1);
		// Robolectric only records started intents, so the drill-down activity is built from that
		// intent by hand.
		NewsNextActivity drill = Robolectric.buildActivity(NewsNextActivity.class,
				shadowOf(menu).getNextStartedActivity()).setup().get();
		ListView list = (ListView) drill.findViewById(R.id.product_listlayout);
		waitFor(() -> rows(list).equals(Arrays.asList("国内", "国际")));
		// A key other than back must leave the drill-down open.
		drill.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
		assertTrue(!drill.isFinishing());
		shadowOf(list).performItemClick(0);
		Intent leaf = shadowOf(drill).getNextStartedActivity();
		// Clicking row 0 records that leaf's id on the shared menu object, here "211".
		assertEquals("211", TabManagerActivity.menuObject.getCid());
		TabManagerActivity items = Robolectric.buildActivity(TabManagerActivity.class, leaf).setup().get();
		assertTrue(TabManagerActivityTest.shown(items) instanceof NewsActivity);
		ListView itemList = (ListView) items.findViewById(R.id.shop_left_list);
		waitFor(() -> itemList.getAdapter() != null);
		assertEquals(1, itemList.getAdapter().getCount());
		assertTrue(rows(itemList).get(0).startsWith("国内安防市场报告"));
		// back from the leaf, the other leaf of the same level opens too
		shadowOf(list).performItemClick(1);
		// The same list still works after a leaf opens. Row 1 sets "212".
		assertEquals("212", TabManagerActivity.menuObject.getCid());

		// Menu "3" must show its own series and not the rows of menu "2".
		ListView other = (ListView) openArticleMenu("3").findViewById(R.id.shop_left_list);
		waitFor(() -> rows(other).equals(Arrays.asList("展会动态", "技术文章")));
	}

	@Test
	public void withNoNetworkTheDialogSaysSo() throws Exception {
		ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The disconnected network is set before the activity is built, so loading sees no
		// connection.
		shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
				NetworkInfo.State.DISCONNECTED));
		openArticleMenu("2");
		// The dialog appears asynchronously. texts gathers the dialog's visible strings for the
		// message check.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& texts(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView())
						.contains("网络未连接，请检查网络设置"));
	}
}
