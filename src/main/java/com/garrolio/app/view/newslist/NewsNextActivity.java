/*
 * Shows one level of sub-columns of a news column and lets the user move down or back up the
 * series tree. SelectNextLayout must fill its static inputs before the activity starts: all
 * series, the news items, the menu id and the first level to show. select() lists the children of
 * a tapped column, or opens that column in TabManagerActivity when it has none, and records the
 * parent id in rturnList. back() uses that id to rebuild the level above and finishes once that
 * level would be the top one. Both post a message, and the handler then swaps in a new adapter.
 */
package com.garrolio.app.view.newslist;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import com.benke.EnterpriseApplicationTabForzgfxw.R;
import com.garrolio.app.view.MenuObject;
import com.garrolio.app.view.SeriesObject;
import com.garrolio.app.view.TabManagerActivity;
import com.garrolio.app.view.news.NewsObject;
import com.garrolio.app.view.product.ProductDetailActivity;
import com.garrolio.app.view.util.ADTopBarView;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 新闻子栏目界面
 * 
 */
public class NewsNextActivity extends Activity {
	// item的参数标识
	public static final String ITEM_ID = "itemID";
	public static final String MENU_ID = "menuID";
	// 加载失败标记
	private static final int LOADFAIL = 1;
	// 加载成功标记
	private static final int LOADSUSSECE = 0;
	private static final int RIGHTLISTSUSSECE = 3;
	private static final int RESUME = 2;
	private static final int RIGHTLASTONE = 4;

	// 定义 数据适配器
	private static NewsRightListMenuAdapter RightAdapter;
	/**
	 * Same series list as the fragment's, with each entry linked to its parent through getCid().
	 */
	public static List<SeriesObject> seriesObjects;// 装载全部数据

	private List<SeriesObject> righNext;// 装载现在list
	/**
	 * First level shown; read on create and indexed by clicks until select() shows a deeper level.
	 */
	public static List<SeriesObject> rightlist;// 装载现在的list
	private static List<NewsObject> temProductObjects;// 装载NewsObject
	/**
	 * IDs of the rows shown after a level change, in row order; select() and back() refill it.
	 */
	private List<String> addIDList;// 装载id
	/**
	 * Holds at most one ID: the parent of the level on screen, which back() uses to find the level
	 * above.
	 */
	private List<String> rturnList;// 装载id（返回时用）
	private static String Menu_id;
	// 可见范围
	private Boolean VISEBLEFLG = false;

	/**
	 * True while rightlist is on screen; select() clears it when it shows a deeper level, and
	 * nothing sets it back.
	 */
	private Boolean BCAKFLG = true;
	private ListView product_listlayout;
	private String titleString;

	/**
	 * RIGHTLISTSUSSECE shows msg.obj as plain rows, RIGHTLASTONE shows it as rows with pictures,
	 * and LOADSUSSECE shows rightlist.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case RIGHTLISTSUSSECE:
				List<SeriesObject> rightList = (List<SeriesObject>) msg.obj;
				RightAdapter = new NewsRightListMenuAdapter(
						NewsNextActivity.this, rightList, "eee");
				product_listlayout.setAdapter(RightAdapter);
				break;

			case RIGHTLASTONE:
				List<SeriesObject> rightList1 = (List<SeriesObject>) msg.obj;
				RightAdapter = new NewsRightListMenuAdapter(
						NewsNextActivity.this, rightList1, "lastone");
				product_listlayout.setAdapter(RightAdapter);
				break;
			case LOADSUSSECE:

				RightAdapter = new NewsRightListMenuAdapter(
						NewsNextActivity.this, rightlist, "eee");
				product_listlayout.setAdapter(RightAdapter);
				break;
			default:
				break;
			}
		}
	};

	private String cha;
	private static List<String> nextList;
	/**
	 * Lets select() clear addIDList once, on the first child found, so the later children are
	 * appended.
	 */
	private Boolean LISTFLG = true;
	/**
	 * Stops back() from matching further series once the parent has been found.
	 */
	private Boolean flgBoolean = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_listmenu_next);
		rturnList = new ArrayList<String>();
		product_listlayout = (ListView) findViewById(R.id.product_listlayout);
		product_listlayout.setOnItemClickListener(new selectRightItemClick());
		
		// Requires the launch intent to carry extras with "title", as the fragment sets it.
		this.titleString = getIntent().getExtras().getString("title");
		addIDList = new ArrayList<String>();
		ADTopBarView adTopBarView = new ADTopBarView(this);
		adTopBarView.btnBack.setVisibility(View.GONE);
		adTopBarView.setTitleText(titleString);
		adTopBarView.btn_ListMenu_left.setVisibility(View.VISIBLE);
		adTopBarView.btn_ListMenu_left
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						back();
						VISEBLEFLG = false;
					}
				});

		
		// rightlist must already be filled by SelectNextLayout when this message is handled.
		handler.obtainMessage(LOADSUSSECE).sendToTarget();
	}

	
	/*
	 * 跳转到新页面
	 * 
	 * @param object
	 */
	private void jumpToDetail(SeriesObject object) {
		Intent intent = new Intent();
		intent.setClass(this, ProductDetailActivity.class);
		intent.putExtra(MENU_ID, NewsNextActivity.Menu_id);
		intent.putExtra(ITEM_ID, object.getID());

		this.startActivity(intent);

	}

	class selectRightItemClick implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int position,
				long arg3) {
			select(position);
		}
	}

	/**
	 * Example: with series B (id 2), C (id 3, cid 2) and D (id 4, cid 2), tapping B sets cha to
	 * "2", collects C and D, and leaves rturnList ["2"] and addIDList [3, 4]; C and D are then
	 * shown.
	 */
	public void select(int position) {

		righNext = new ArrayList<SeriesObject>();
		// Until a click opens a deeper level, clicks index rightlist. Later levels are built in
		// addIDList order, so clicks on them index addIDList.
		if (BCAKFLG) {
			cha = rightlist.get(position).getID();
		} else {
			cha = addIDList.get(position);
		}

		for (int i = 0; i < seriesObjects.size(); i++) {

			if ((cha.equals(seriesObjects.get(i).getCid()))) {

				if (LISTFLG) {
					addIDList.removeAll(addIDList);
					LISTFLG = false;

				}
				// Each matching child rewrites rturnList to the same parent id, cha.
				rturnList.removeAll(rturnList);
				rturnList.add(seriesObjects.get(i).getCid());

				SeriesObject obejct = new SeriesObject();
				obejct.setName(seriesObjects.get(i).getName());
				obejct.setID(seriesObjects.get(i).getID());
				addIDList.add(seriesObjects.get(i).getID());
				righNext.add(obejct);

			}
		}

		// With no child columns, the news items of the clicked column are searched instead. In
		// both branches TabManagerActivity opens for that column, and the shown level and its
		// rturnList stay.
		if (righNext.size() <= 0) {
			for (int j = 0; j < temProductObjects.size(); j++) {
				if (cha.equals(temProductObjects.get(j).getCid())) {

					SeriesObject obejct = new SeriesObject();
					obejct.setName(temProductObjects.get(j).getTopic());
					obejct.setImg(temProductObjects.get(j).getImg());
					obejct.setID(temProductObjects.get(j).getID());
					righNext.add(obejct);

				}
			}
			if (righNext.size() <= 0) {

				MenuObject menuObject = new MenuObject();
				menuObject.setMenuObject(NewsNextActivity.Menu_id, cha,"",
						titleString,"article","is_cate");

				selectItem(menuObject);

			} else {
				LISTFLG = true;
				MenuObject menuObject = new MenuObject();
				menuObject.setMenuObject(NewsNextActivity.Menu_id,
						cha,"",titleString,"article","is_cate");
				selectItem(menuObject);

			}
		} else {
			LISTFLG = true;
			BCAKFLG = false;
			// 第一步：new一个Message
			Message msg = handler.obtainMessage();
			msg.obj = righNext;
			msg.what = RIGHTLISTSUSSECE;
			// 第三步：通过Handler发送消息到主线程
			handler.sendMessage(msg);
		}
	}

	private void selectItem(MenuObject menuObject) {

		TabManagerActivity.menuObject = menuObject;
		Intent intent = new Intent();
		intent.setClass(this, TabManagerActivity.class);
		startActivity(intent);

	}

	/**
	 * Continuing the select() example: rturnList ["2"] finds B, and B's cid "1" selects every
	 * series with cid "1". rturnList becomes ["1"] and those rows are shown. Had B's cid been "0",
	 * rturnList would end as ["0"] and the activity would finish, leaving the top level to the
	 * fragment.
	 */
	public void back() {

		righNext = new ArrayList<SeriesObject>();
		addIDList.removeAll(addIDList);

		for (int i = 0; i < seriesObjects.size(); i++) {

			if (flgBoolean) {
				// With no parent recorded, the first level is on screen, so going back finishes
				// the activity.
				if (rturnList.size() == 0) {
					finish();
				} else if (rturnList.get(0).equals(
						seriesObjects.get(i).getID())) {
					for (int j = 0; j < seriesObjects.size(); j++) {
						if (seriesObjects.get(i).getCid()
								.equals(seriesObjects.get(j).getCid())) {
							rturnList.removeAll(rturnList);
							rturnList.add(seriesObjects.get(j).getCid());

							SeriesObject obejct = new SeriesObject();
							obejct.setName(seriesObjects.get(j).getName());
							obejct.setID(seriesObjects.get(j).getID());
							addIDList.add(seriesObjects.get(j).getID());
							righNext.add(obejct);

						}
					}
					flgBoolean = false;
				}
			}
		}

		if (righNext.size() == 0) {

			finish();
		} else if (rturnList.get(0).equals("0")) {
			finish();
		} else {

			flgBoolean = true;
			Message msg = handler.obtainMessage();
			msg.obj = righNext;
			msg.what = RIGHTLISTSUSSECE;

			handler.sendMessage(msg);
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the Back key runs back(), once per press. Other keys keep their default handling.
		if (keyCode != KeyEvent.KEYCODE_BACK) {
			return super.onKeyDown(keyCode, event);
		}
		if (event.getRepeatCount() == 0) {
			back();
		}
		return false;
	}

	/**
	 * Stores into static fields, so the values reach whichever instance the system creates next;
	 * it must be called before startActivity.
	 */
	public void SelectNextLayout(List<SeriesObject> list,
			List<NewsObject> temProductObject, String seriesid,
			List<SeriesObject> rigObjects) {
		seriesObjects = list;
		temProductObjects = temProductObject;
		Menu_id = seriesid;
		rightlist = rigObjects;
	}

}
