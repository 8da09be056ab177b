/*
 * Loads exactly as the home grid does, but builds its cells with TabMenuAdapter instead of
 * TabMenuAdapter4.
 */
package com.garrolio.app.view.more;

import android.widget.BaseAdapter;

import com.garrolio.app.view.MenuObject;
import com.garrolio.app.view.TabHomeActivity4;
import com.garrolio.app.view.TabMenuAdapter;

import java.util.List;

/**
 * The "More" grid: the server's menus through TabMenuAdapter.
 */
public class MoreActivity extends TabHomeActivity4 {
	@Override
	protected BaseAdapter newAdapter(List<MenuObject> menus) {
		return new TabMenuAdapter(getActivity(), menus);
	}
}
