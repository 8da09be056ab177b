package com.garrolio.app.view.news;

import org.json.JSONObject;

/**
 * 一条新闻: its id, its category (cid), topic and image name.
 */
public class NewsObject {
	private String ID;
	private String cid;
	private String topic;
	private String img;

	public NewsObject(JSONObject json) {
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
