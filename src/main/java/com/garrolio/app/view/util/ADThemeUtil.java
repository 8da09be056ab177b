/*
 * Paints a layout with the background colour kept in the saved config, leaving the layout
 * unchanged when none is saved.
 */
package com.garrolio.app.view.util;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

import com.garrolio.app.ConfigSharedPreferences;

public class ADThemeUtil {
	/** Gives the layout the background colour of the saved server config, when there is one. */
	public static void setLayoutBg(Activity activity, View layout) {
		String bgColor = new ConfigSharedPreferences(activity).getBgColor();
		if (!ADUtil.isNull(bgColor)) {
			// Color.parseColor throws IllegalArgumentException for text it cannot parse as a
			// colour.
			layout.setBackgroundColor(Color.parseColor(bgColor));
		}
	}
}
