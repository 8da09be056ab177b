/*
 * Is NewsRightListMenuAdapter built with the fixed third argument "left"; all behaviour comes from
 * the parent.
 */
package com.garrolio.app.view.newslist;

import android.app.Activity;

import com.garrolio.app.view.SeriesObject;

import java.util.List;

/**
 * Text rows of the top-level series names.
 */
public class NewsLeftListMenuAdapter extends NewsRightListMenuAdapter {
	public NewsLeftListMenuAdapter(Activity context, List<SeriesObject> list) {
		super(context, list, "left");
	}
}
