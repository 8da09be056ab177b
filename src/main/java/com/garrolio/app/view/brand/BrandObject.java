/*
 * A value object built from one element of a list answer. Every field comes from optString, so a
 * missing key leaves "" rather than null, and nothing changes after construction.
 */
package com.garrolio.app.view.brand;

import org.json.JSONObject;

/**
 * One item of a list menu: its id, its category (cid), topic and image name.
 */
public class BrandObject {
	private String ID;
	private String cid;
	private String topic;
	private String img;

	public BrandObject(JSONObject json) {
		ID = json.optString("id");
		cid = json.optString("cid");
		topic = json.optString("topic");
		img = json.optString("img");
	}

	public String getID() {
		return ID;
	}

	public String getCid() {
		return cid;
	}

	public String getTopic() {
		return topic;
	}

	public String getImg() {
		return img;
	}
}
