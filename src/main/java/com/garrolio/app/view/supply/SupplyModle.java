/*
 * Works with the server's "supply" data for one member and session. getDetailResultFromHttp reads
 * a page of products as a list, and releaseToHttp posts a new product as a form and reads back a
 * JSON status. start affects only the page read.
 */
package com.garrolio.app.view.supply;

import com.garrolio.app.content.HttpConnectionContent;
import com.garrolio.app.netutil.HttpResultObject;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A member's products on the server: one page of them, or a new one sent.
 */
public class SupplyModle {
	private String vid;
	private int start;
	private String sessionid;

	public SupplyModle(String vid, int start, String sessionid) {
		this.vid = vid;
		this.start = start;
		this.sessionid = sessionid;
	}

	/** One page of the member's products from start. */
	public HttpResultObject<List<SupplyObj>> getDetailResultFromHttp() {
		// The path carries the session and is also the cache key, so pages are kept apart by
		// member, session and start.
		return HttpConnectionContent.getList("checktype", "supply?vid=" + vid + "&sessionid="
				+ sessionid + "&start=" + start + "&num=" + HttpConnectionContent.PAGE_SIZE,
				SupplyObj::new);
	}

	/**
	 * Sends a new product. isConnection() is true when the server took it; otherwise
	 * getErrorInfo() tells why.
	 */
	public HttpResultObject<Void> releaseToHttp(String topic, String content1, String price) {
		HttpResultObject<Void> result = new HttpResultObject<Void>();
		// LinkedHashMap keeps the fields in this insertion order in the posted body.
		Map<String, String> form = new LinkedHashMap<String, String>();
		form.put("vid", vid);
		form.put("sessionid", sessionid);
		form.put("topic", topic);
		form.put("content1", content1);
		form.put("price", price);
		try {
			JSONObject answer = new JSONObject(HttpConnectionContent.request("supply", form));
			// Only status "1" counts as taken; a missing status gives "" and false. info is stored
			// either way, as "" when absent.
			result.setConnection("1".equals(answer.optString("status")));
			result.setErrorInfo(answer.optString("info"));
		} catch (Exception e) {
			// connection stays false, and the error text is the failure message.
			result.setErrorInfo(HttpConnectionContent.failure(e));
		}
		return result;
	}
}
