/*
 * Passes error messages straight to Android's log at error level.
 */
package com.garrolio.app.view.util;

import android.util.Log;

public class ADLog {
	public static void e(String tag, String msg) {
		Log.e(tag, msg);
	}
}
