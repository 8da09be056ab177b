/*
 * Parses a news item exactly as a BrandObject and adds nothing, so getList can produce a list
 * typed to news.
 */
package com.garrolio.app.view.news;

import com.garrolio.app.view.brand.BrandObject;

import org.json.JSONObject;

/**
 * 一条新闻: the server lists news items in the same shape as brand items.
 */
public class NewsObject extends BrandObject {
	public NewsObject(JSONObject json) {
		super(json);
	}
}
