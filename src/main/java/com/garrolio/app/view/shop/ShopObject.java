/*
 * Text and image name of one list row. optString leaves "" for any missing key, never null.
 */
package com.garrolio.app.view.shop;

import org.json.JSONObject;

/**
 * One item of a menu's list.
 */
public class ShopObject {
	private String topic;
	private String subtitle;
	private String img;

	public ShopObject(JSONObject json) {
		topic = json.optString("topic");
		subtitle = json.optString("subtitle");
		img = json.optString("img");
	}

	public String getTopic() {
		return topic;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public String getImg() {
		return img;
	}
}
