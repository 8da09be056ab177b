package com.garrolio.app.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.benke.EnterpriseApplicationTabForzgfxw.R;
import com.garrolio.app.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Starts the main screen against the stub server, checks the menu grid's rows, and follows a tap
 * into the menu screen.
 */
public class TabMainActivityTest extends AppTestBase {
	@Test
	public void startShowsTheServersMenusAndATapOpensOne() throws Exception {
		TabMainActivity activity = Robolectric.buildActivity(TabMainActivity.class).setup().get();
		GridView grid = (GridView) activity.findViewById(R.id.home_grid);
		// The adapter is set only when the menu load posts back, so the test waits for it before
		// counting rows.
		waitFor(() -> grid.getAdapter() != null);

		assertEquals(19, grid.getAdapter().getCount());
		assertEquals("品牌馆", rows(grid).get(0));
		// A row built with no recycled view must take its title colour and bundled icon from the
		// server's data for position 3.
		View row = grid.getAdapter().getView(3, null, grid);
		TextView title = (TextView) row.findViewById(R.id.tv_home_menu_itme_title);
		assertEquals(Color.parseColor("#CC3300"), title.getCurrentTextColor());
		ImageView icon = (ImageView) row.findViewById(R.id.img_home_item_img);
		assertEquals(R.drawable.anfang_minyong, shadowOf(icon.getDrawable()).getCreatedFromResId());

		// The tap stores the chosen menu in the static TabManagerActivity.menuObject before
		// starting that activity.
		shadowOf(grid).performItemClick(1);
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(TabManagerActivity.class.getName(), started.getComponent().getClassName());
		assertEquals("新闻中心", TabManagerActivity.menuObject.getTitle());
		assertTrue(texts(activity.findViewById(R.id.tab_group)).contains("我的产品"));
	}
}
