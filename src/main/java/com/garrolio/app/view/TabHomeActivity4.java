/*
 * Loads the server's "menu" answer on a background thread once the fragment's activity exists,
 * saves its config block and parses its menus. The main-thread handler then themes the grid and
 * sets the adapter from newAdapter, which subclasses override, or shows the error text in a
 * dialog. A tap stores the chosen menu in TabManagerActivity's static field and then starts that
 * activity.
 */
package com.garrolio.app.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.benke.EnterpriseApplicationTabForzgfxw.R;
import com.garrolio.app.ConfigSharedPreferences;
import com.garrolio.app.content.HttpConnectionContent;
import com.garrolio.app.view.util.ADThemeUtil;
import com.garrolio.app.view.util.ShowErrorDialog;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The home grid of the server's menus. Loading them saves the server's config; a tap opens the
 * menu in TabManagerActivity.
 */
public class TabHomeActivity4 extends Fragment {
	/**
	 * Message codes the loader thread sends to handler.
	 */
	private static final int LOADSUSSECE = 0;
	private static final int LOADFAIL = 1;

	private GridView gridView;
	/**
	 * Replaced whole by the handler. Taps index it by grid position, which lines up because the
	 * adapter is built from the same list.
	 */
	private List<MenuObject> menus = new ArrayList<MenuObject>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.activity_home, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		gridView = (GridView) getView().findViewById(R.id.home_grid);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Must be set before startActivity, since the new activity learns which menu to
				// show from this static field.
				TabManagerActivity.menuObject = menus.get(position);
				startActivity(new Intent(getActivity(), TabManagerActivity.class));
			}
		});
		final ConfigSharedPreferences config = new ConfigSharedPreferences(getActivity());
		new Thread() {
			public void run() {
				try {
					// Uses request directly instead of getList because the answer is one object
					// holding both "config" and "menus"; if either key is missing, getJSONObject
					// or getJSONArray throws and the failure path runs.
					JSONObject answer = new JSONObject(HttpConnectionContent.request("menu", null));
					JSONObject server = answer.getJSONObject("config");
					// Saved before the menus are parsed, so a bad menu entry still leaves the
					// config stored.
					config.saveConfig(server.optString("mid_color"), server.optString("mid_status"),
							server.optString("bg_color"));
					JSONArray array = answer.getJSONArray("menus");
					List<MenuObject> list = new ArrayList<MenuObject>();
					for (int i = 0; i < array.length(); i++) {
						list.add(new MenuObject(array.getJSONObject(i)));
					}
					// The list travels in msg.obj, so menus is replaced only on the main thread.
					handler.obtainMessage(LOADSUSSECE, list).sendToTarget();
				} catch (Exception e) {
					handler.obtainMessage(LOADFAIL, HttpConnectionContent.failure(e)).sendToTarget();
				}
			}
		}.start();
	}

	/** The grid's adapter for these menus. */
	protected BaseAdapter newAdapter(List<MenuObject> menus) {
		return new TabMenuAdapter4(getActivity(), menus);
	}

	Handler handler = new Handler() {
		@SuppressWarnings("unchecked")
		public void handleMessage(Message msg) {
			// The load can finish after the fragment is detached, when there is no activity to
			// show anything in.
			if (getActivity() == null) {
				return;
			}
			if (msg.what == LOADSUSSECE) {
				menus = (List<MenuObject>) msg.obj;
				ADThemeUtil.setLayoutBg(getActivity(), gridView);
				gridView.setAdapter(newAdapter(menus));
			} else {
				new ShowErrorDialog(getActivity(), "" + msg.obj);
			}
		}
	};
}
