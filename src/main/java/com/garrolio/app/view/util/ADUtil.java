/*
 * Holds a string check shared by the view helpers, which treats null and empty alike.
 */
package com.garrolio.app.view.util;

public class ADUtil {
	/** True for null or an empty string. */
	public static boolean isNull(String str) {
		return str == null || str.length() == 0;
	}
}
