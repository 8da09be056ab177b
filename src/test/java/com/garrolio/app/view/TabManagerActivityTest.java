/*
 * Opens the menu screen for each menu style, with the chosen menu set through the static field, as
 * the home grid does. It checks which fragment fills tab_content, what its list or web page shows,
 * and what comes back after a rotation. It also checks the style-to-type mapping and the error
 * shown when the server is down.
 */
package com.garrolio.app.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.Configuration;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.benke.EnterpriseApplicationTabForzgfxw.R;
import com.garrolio.app.AppTestBase;
import com.garrolio.app.content.HttpConnectionContent;
import com.garrolio.app.view.cart.CartActivity;
import com.garrolio.app.view.more.MoreActivity;
import com.garrolio.app.view.onepage.OnepageActivity;
import com.garrolio.app.view.shop.ShopActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

public class TabManagerActivityTest extends AppTestBase {
	/** Opens a menu as a tap on the home grid does. */
	public static TabManagerActivity open(String menuId, String title, String style, String url)
			throws Exception {
		// The activity reads menuObject while it starts, so this must be set before buildActivity;
		// is_cate "0" asks for a plain menu.
		TabManagerActivity.menuObject = new MenuObject(new JSONObject().put("menu_id", menuId)
				.put("title", title).put("style", style).put("is_cate", "0").put("url", url));
		return Robolectric.buildActivity(TabManagerActivity.class).setup().get();
	}

	public static Fragment shown(TabManagerActivity activity) {
		// The fragment shown in tab_content, which is where each style's screen goes.
		return activity.getSupportFragmentManager().findFragmentById(R.id.tab_content);
	}

	@Test
	public void eachStyleShowsItsOwnScreenBelowItsTitle() throws Exception {
		TabManagerActivity shop = open("4", "民用安防", "shop", "");
		assertEquals("民用安防", ((TextView) shop.findViewById(R.id.top_bar_title)).getText());
		assertEquals(ShopActivity.class, shown(shop).getClass());
		ListView items = (ListView) shop.findViewById(R.id.shop_left_list);
		waitFor(() -> items.getAdapter() != null);
		// The shop list is filled once its load posts back; titlesOf reads each row's title text.
		assertEquals(Arrays.asList("家用摄像头", "智能门锁", "烟雾报警器"), titlesOf(items));

		TabManagerActivity cartMenu = open("5", "购物车", "cart", "");
		assertTrue(shown(cartMenu) instanceof CartActivity);
		// The cart screen reuses the shop list's view id.
		ListView cart = (ListView) cartMenu.findViewById(R.id.shop_left_list);
		waitFor(() -> cart.getAdapter() != null);
		assertEquals(Arrays.asList("车载摄像头", "防盗报警器"), titlesOf(cart));

		WebView custom = webViewOf(open("8", "关于我们", "custom", "page?menu_id=8"));
		// custom loads BASE_URL joined with the menu's url.
		assertEquals(HttpConnectionContent.BASE_URL + "page?menu_id=8", shadowOf(custom).getLastLoadedUrl());
		TabManagerActivity onepage = open("11", "公司简介", "onepage", "");
		assertTrue(shown(onepage) instanceof OnepageActivity);
		// onepage has an empty url, yet it must still load the page for its own menu id.
		assertEquals(HttpConnectionContent.BASE_URL + "page?menu_id=11",
				shadowOf(webViewOf(onepage)).getLastLoadedUrl());

		// An unknown style falls back to the more screen.
		assertEquals(MoreActivity.class, shown(open("99", "未知", "unknown", "")).getClass());
		// The back button comes from the top bar and finishes the activity.
		shop.findViewById(R.id.top_bar_btn_back).performClick();
		assertTrue(shop.isFinishing());
	}

	@Test
	public void anItemListAndAWebPageComeBackAfterTheScreenRotates() throws Exception {
		// The activity that open returns is not used; rotated builds a new one from the same
		// static menuObject.
		open("6", "服装内衣", "product", "");
		ListView items = (ListView) rotated().findViewById(R.id.shop_left_list);
		waitFor(() -> items.getAdapter() != null);
		assertEquals(Arrays.asList("高清球机", "网络硬盘录像机"), titlesOf(items));

		open("9", "友情链接", "link", "page?menu_id=9");
		assertEquals(HttpConnectionContent.BASE_URL + "page?menu_id=9",
				shadowOf(webViewOf(rotated())).getLastLoadedUrl());
	}

	/** Starts the opened menu and turns the screen, so Android recreates the activity. */
	private static TabManagerActivity rotated() {
		ActivityController<TabManagerActivity> controller = Robolectric
				.buildActivity(TabManagerActivity.class).setup();
		Configuration turned = new Configuration(controller.get().getResources().getConfiguration());
		// Flipping whichever orientation is current makes the change real whatever the default is.
		turned.orientation = turned.orientation == Configuration.ORIENTATION_LANDSCAPE
				? Configuration.ORIENTATION_PORTRAIT : Configuration.ORIENTATION_LANDSCAPE;
		return controller.configurationChange(turned).get();
	}

	@Test
	public void theMoreGridShowsBundledAndRemoteIcons() throws Exception {
		// The more style shows the same grid view id as the home screen.
		GridView grid = (GridView) open("18", "更多", "more", "").findViewById(R.id.home_grid);
		waitFor(() -> grid.getAdapter() != null);
		assertEquals(19, grid.getAdapter().getCount());
		android.view.View bundledRow = grid.getAdapter().getView(5, null, grid);
		assertEquals("服装内衣", texts(bundledRow));
		ImageView bundled = (ImageView) bundledRow.findViewById(R.id.img_home_item_img);
		// Row 5 must use a drawable bundled with the app.
		assertEquals(R.drawable.neiyi, shadowOf(bundled.getDrawable()).getCreatedFromResId());
		ImageView remote = (ImageView) grid.getAdapter().getView(0, null, grid)
				.findViewById(R.id.img_home_item_img);
		waitFor(() -> remote.getDrawable() != null);
		// Row 0's icon loads from the server, and the view's tag holds the URL it came from.
		assertEquals(HttpConnectionContent.BASE_URL + "img/m1.png", remote.getTag());
	}

	@Test
	public void aListShowsAnErrorWhenTheServerIsDown() throws Exception {
		// Stopping the server before opening makes the first list load fail, and the test waits
		// for the error dialog's text.
		stopServer();
		open("4", "民用安防", "shop", "");
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& texts(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView())
						.contains("连接服务器失败"));
	}

	@Test
	public void everyStyleMapsToItsTypeAndAnyOtherToMore() {
		MenuType menuType = new MenuType();
		// The styles are listed in the order of the enum constants, so reordering either one
		// breaks the loop.
		String[] styles = { "shop", "cart", "product", "article", "exhibition", "company", "custom",
				"link", "ad", "onepage", "productlist", "newmore", "vip", "vippro", "lastmore", "rss",
				"more" };
		MenuType.BKHomePageType[] types = MenuType.BKHomePageType.values();
		for (int i = 0; i < styles.length; i++) {
			assertEquals(styles[i], types[i], menuType.getHomeType(styles[i]));
		}
		// company maps to Brand.
		assertEquals(MenuType.BKHomePageType.Brand, menuType.getHomeType("company"));
		// A style that is not in the list maps to More.
		assertEquals(MenuType.BKHomePageType.More, menuType.getHomeType("home page"));
	}

	private static WebView webViewOf(TabManagerActivity activity) {
		// The web view is taken as the first child of the fragment's root view.
		return (WebView) ((ViewGroup) shown(activity).getView()).getChildAt(0);
	}

	private static java.util.List<String> titlesOf(ListView list) {
		java.util.List<String> titles = new java.util.ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Each row is built with no recycled view, so positions off screen are read too.
			titles.add(((TextView) list.getAdapter().getView(i, null, list)
					.findViewById(R.id.shop_content_lv_item_tv_title)).getText().toString());
		}
		return titles;
	}
}
