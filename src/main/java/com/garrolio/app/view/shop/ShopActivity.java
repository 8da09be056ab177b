/*
 * Fetches one list on a background thread the first time its activity is created, shows a loading
 * dialog meanwhile, and displays the items through ZhubaoAdapter. The main-thread handler always
 * closes the dialog first, then fills the list or shows the error. Loaded items stay on the
 * instance, so a recreated view shows them again without a request until reset clears them.
 * listPath reads the menu from a static field that setSelectMenuObject fills, so it must be set
 * first.
 */
package com.garrolio.app.view.shop;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.benke.EnterpriseApplicationTabForzgfxw.R;
import com.garrolio.app.content.HttpConnectionContent;
import com.garrolio.app.netutil.HttpResultObject;
import com.garrolio.app.view.MenuObject;
import com.garrolio.app.view.more.ZhubaoAdapter;
import com.garrolio.app.view.util.ADThemeUtil;
import com.garrolio.app.view.util.LoadDialogUtil;
import com.garrolio.app.view.util.ShowErrorDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The item list of a menu (of its chosen category, when there is one), rows through ZhubaoAdapter.
 * The plain list screens of TabManagerActivity are this fragment under their own names.
 */
public class ShopActivity extends Fragment {
	private static final int LOADSUSSECE = 0;
	private static final int LOADFAIL = 1;

	/** Static, as the list menus keep theirs, so a fragment restored after the screen turns has it. */
	private static MenuObject selectMenuObject;
	/**
	 * null means not loaded yet. It is written by the loader thread and read on the main thread
	 * only after the handler's message arrives.
	 */
	private List<ShopObject> items;
	private ListView listView;
	private AlertDialog alertDialog;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.activity_list_shop, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		ADThemeUtil.setLayoutBg(getActivity(), getView());
		listView = (ListView) getView().findViewById(R.id.shop_left_list);
		// A view rebuilt while this instance lives reuses its items and skips both the dialog and
		// the request.
		if (items != null) {
			handler.obtainMessage(LOADSUSSECE).sendToTarget();
			return;
		}
		alertDialog = new LoadDialogUtil(getActivity()).showDialog();
		// Read on the main thread before the thread starts, so a change to the static menu during
		// the load cannot change what is fetched.
		final String path = listPath();
		new Thread() {
			public void run() {
				HttpResultObject<List<ShopObject>> result = HttpConnectionContent.getList(
						"checktype", path, ShopObject::new);
				if (result.isConnection()) {
					// Set before the message is sent, so the handler always finds the items.
					items = result.getResult(new ArrayList<ShopObject>());
					handler.obtainMessage(LOADSUSSECE).sendToTarget();
				} else {
					handler.obtainMessage(LOADFAIL, result.getErrorInfo()).sendToTarget();
				}
			}
		}.start();
	}

	/** The server path of the list shown. */
	protected String listPath() {
		return "list?menu_id=" + selectMenuObject.getMenu_id() + "&cid=" + selectMenuObject.getCid();
	}

	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			LoadDialogUtil.cancel(alertDialog);
			// The dialog is cancelled even for a detached fragment; only the display is skipped.
			if (getActivity() == null) {
				return;
			}
			if (msg.what == LOADSUSSECE) {
				listView.setAdapter(new ZhubaoAdapter(getActivity(), items));
			} else {
				new ShowErrorDialog(getActivity(), "" + msg.obj);
			}
		}
	};

	/** Drops the items loaded before, so the next view loads them again. */
	public void reset() {
		// Clears only the items. The static menu stays, so when the menu changes, call
		// setSelectMenuObject as well.
		items = null;
	}

	public void setSelectMenuObject(MenuObject selectMenuObject) {
		this.selectMenuObject = selectMenuObject;
	}
}
