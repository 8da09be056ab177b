/*
 * Points CustomActivity's WebView at the server's page path for the menu instead of the menu's own
 * url; for example, menu 5 loads BASE_URL + "page?menu_id=5".
 */
package com.garrolio.app.view.onepage;

import com.garrolio.app.view.MenuObject;
import com.garrolio.app.view.custom.CustomActivity;

/**
 * The page of a Onepage menu, which the server makes from the menu's content.
 */
public class OnepageActivity extends CustomActivity {
	@Override
	protected String pageUrl(MenuObject menuObject) {
		return "page?menu_id=" + menuObject.getMenu_id();
	}
}
