/*
 * Holds one product's topic, text, price and image name, read once from a server JSON object and
 * only read back after that.
 */
package com.garrolio.app.view.supply;

import org.json.JSONObject;

/**
 * One product of a member.
 */
public class SupplyObj {
	private String topic;
	private String content1;
	private String price;
	private String img;

	/**
	 * optString gives an empty string for a missing key instead of throwing, so every getter
	 * returns non-null.
	 */
	public SupplyObj(JSONObject json) {
		topic = json.optString("topic");
		content1 = json.optString("content1");
		price = json.optString("price");
		img = json.optString("img");
	}

	public String getTopic() {
		return topic;
	}

	public String getContent1() {
		return content1;
	}

	public String getPrice() {
		return price;
	}

	public String getImg() {
		return img;
	}
}
