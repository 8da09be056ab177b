/*
 * One node of a flat series list. The tree exists only by matching each node's cid to another
 * node's ID.
 */
package com.garrolio.app.view;

import org.json.JSONObject;

/**
 * One category of a menu's series tree. cid is the parent's id, "0" at the top level.
 */
public class SeriesObject {
	private String ID;
	private String cid;
	private String name;
	private String img;

	public SeriesObject() {
	}

	/**
	 * optString gives "" for absent keys, so parsed objects have no null fields; the no-arg
	 * constructor leaves every field null.
	 */
	public SeriesObject(JSONObject json) {
		ID = json.optString("id");
		cid = json.optString("cid");
		name = json.optString("name");
		img = json.optString("img");
	}

	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
	}

	public String getCid() {
		return cid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}
}
