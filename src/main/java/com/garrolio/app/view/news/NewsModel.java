/*
 * Builds the same paged list path as BrandModel, but reads the answer into NewsObject.
 */
package com.garrolio.app.view.news;

import com.garrolio.app.content.HttpConnectionContent;
import com.garrolio.app.netutil.HttpResultObject;

import java.util.List;

/**
 * One page of a menu's items, of category cid ("0" for all), from start.
 */
public class NewsModel {
	private String menu_id;
	private int start;
	private String cid;

	public NewsModel(String menu_id, int start, String cid) {
		this.menu_id = menu_id;
		this.start = start;
		this.cid = cid;
	}

	/** "checktype" and "musttype" ask the server; "dbtype" answers from the last answer kept. */
	public HttpResultObject<List<NewsObject>> getResultFromHttp(String type) {
		// For example, menu_id "3", cid "12" and start 0 give
		// list?menu_id=3&cid=12&start=0&num=10, which is also the cache key for "dbtype".
		return HttpConnectionContent.getList(type, "list?menu_id=" + menu_id + "&cid=" + cid
				+ "&start=" + start + "&num=" + HttpConnectionContent.PAGE_SIZE, NewsObject::new);
	}
}
