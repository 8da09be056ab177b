/*
 * Holds one menu's fields, either parsed from an element of the server's menu list or set one by
 * one through setMenuObject. Screens receive instances through static fields such as
 * TabManagerActivity.menuObject.
 */
package com.garrolio.app.view;

import com.garrolio.app.content.HttpConnectionContent;

import org.json.JSONObject;

/**
 * One menu of the server, or a category of a list menu opened as a menu.
 */
public class MenuObject {
	private String menu_id;
	/**
	 * Only the no-arg constructor keeps this default; both setMenuObject and the JSON constructor
	 * overwrite it.
	 */
	private String cid = "0";
	private String is_cate;
	private String title;
	private String style;
	private String section;
	private String picUrl;
	private String url;

	public MenuObject() {
	}

	/** A menu as the server lists it; its picture name becomes a full URL. */
	public MenuObject(JSONObject json) {
		// A menu parsed from the server always gets cid "0"; optString gives "" for any missing
		// key.
		setMenuObject(json.optString("menu_id"), "0", json.optString("is_cate"),
				json.optString("title"), json.optString("style"), json.optString("section"));
		// A missing pic_url becomes BASE_URL_img + "img/", never null.
		picUrl = HttpConnectionContent.getImageUrlString(json.optString("pic_url"));
		url = json.optString("url");
	}

	public void setMenuObject(String menu_id, String cid, String is_cate, String title,
			String style, String section) {
		this.menu_id = menu_id;
		this.cid = cid;
		this.is_cate = is_cate;
		this.title = title;
		this.style = style;
		this.section = section;
	}

	public String getMenu_id() {
		return menu_id;
	}

	/** The category chosen in a list menu, "0" when none. */
	public String getCid() {
		return cid;
	}

	public String getIs_cate() {
		return is_cate;
	}

	public String getTitle() {
		return title;
	}

	public String getStyle() {
		return style;
	}

	public String getSection() {
		return section;
	}

	public String getPicUrl() {
		return picUrl;
	}

	/** The page of a web menu. */
	public String getUrl() {
		return url;
	}
}
