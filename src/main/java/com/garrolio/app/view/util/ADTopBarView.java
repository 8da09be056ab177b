/*
 * Wires an activity's top bar to that activity: it looks up the bar's views once, then lets
 * callers set the title or reach the two buttons through the public fields.
 */
package com.garrolio.app.view.util;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.benke.EnterpriseApplicationTabForzgfxw.R;

/**
 * The top bar of an activity's layout: a title, a back button that closes the activity, and a
 * button for the list menus, hidden unless a caller shows it.
 */
public class ADTopBarView {
	public View btnBack;
	public View btn_ListMenu_left;
	private TextView titleText;

	/**
	 * Build this only after the activity's content view is set, because the views come from its
	 * current layout; if the back button is missing, setting its listener throws.
	 */
	public ADTopBarView(final Activity activity) {
		btnBack = activity.findViewById(R.id.top_bar_btn_back);
		btn_ListMenu_left = activity.findViewById(R.id.top_bar_btn_list_menu_left);
		titleText = (TextView) activity.findViewById(R.id.top_bar_title);
		btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.finish();
			}
		});
	}

	public void setTitleText(String title) {
		titleText.setText(title);
	}
}
