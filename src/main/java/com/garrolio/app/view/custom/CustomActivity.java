/*
 * Shows a menu's page in a WebView that is made new for every view; subclasses change only the
 * address, through pageUrl. The menu is read from a static field that setSelectMenuObject fills,
 * so it must be set before the view is created.
 */
package com.garrolio.app.view.custom;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.garrolio.app.content.HttpConnectionContent;
import com.garrolio.app.view.MenuObject;

/**
 * The web page of a Custom, Link or Advertisement menu.
 */
public class CustomActivity extends Fragment {
	/** Static, as the list menus keep theirs, so a fragment restored after the screen turns has it. */
	private static MenuObject selectMenuObject;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		WebView webView = new WebView(getActivity());
		// With a WebViewClient set, links load inside this view instead of being handed to another
		// app.
		webView.setWebViewClient(new WebViewClient());
		String url = pageUrl(selectMenuObject);
		// Anything not starting with "http" is taken as relative to the server: "about.html" loads
		// BASE_URL + "about.html", with no slash needed since BASE_URL ends in one.
		webView.loadUrl(url.startsWith("http") ? url : HttpConnectionContent.BASE_URL + url);
		return webView;
	}

	/** The menu's page; a relative URL is on the server. */
	protected String pageUrl(MenuObject menuObject) {
		return menuObject.getUrl();
	}

	/** Nothing is kept between views: each view loads the page again. */
	public void reset() {
	}

	public void setSelectMenuObject(MenuObject selectMenuObject) {
		this.selectMenuObject = selectMenuObject;
	}
}
