/*
 * Fetches a menu's whole series list from the network through HttpConnectionContent.getList, with
 * no paging.
 */
package com.garrolio.app.view;

import com.garrolio.app.content.HttpConnectionContent;

import java.util.ArrayList;
import java.util.List;

/**
 * The series tree of one menu, from the server.
 */
public class SeriesTable {
	private String menu_id;

	public SeriesTable(String menu_id) {
		this.menu_id = menu_id;
	}

	/** The menu's series; an empty list when the server cannot be reached. */
	public List<SeriesObject> get() {
		// "checktype" always asks the server; on failure getResult swaps the null result for the
		// new empty list.
		return HttpConnectionContent.getList("checktype", "series?menu_id=" + menu_id,
				SeriesObject::new).getResult(new ArrayList<SeriesObject>());
	}
}
