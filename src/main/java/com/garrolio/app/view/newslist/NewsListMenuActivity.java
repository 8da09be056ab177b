/*
 * Shows the top-level news columns of one menu and routes a tap either to a sub-column screen or
 * to the column's news tab. onActivityCreated starts loadData("dbtype") on a worker thread. That
 * thread merges a page of news into the static postResults, fetches the series table when it is
 * empty, and posts LOADSUSSECE. The handler then builds the left list from series whose cid is "0"
 * and, after a "dbtype" load, chains one "checktype" load that replaces the news with a fresh
 * first page. Most state is held in static fields shared by every instance, and
 * setSelectMenuObject must run before the fragment is created because every load reads
 * selectMenuObject.
 */
package com.garrolio.app.view.newslist;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.benke.EnterpriseApplicationTabForzgfxw.R;
import com.garrolio.app.ConfigSharedPreferences;
import com.garrolio.app.netutil.CheckNet;
import com.garrolio.app.netutil.HttpResultObject;
import com.garrolio.app.view.MenuObject;
import com.garrolio.app.view.SeriesObject;
import com.garrolio.app.view.SeriesTable;
import com.garrolio.app.view.TabManagerActivity;
import com.garrolio.app.view.news.NewsModel;
import com.garrolio.app.view.news.NewsObject;
import com.garrolio.app.view.util.ADThemeUtil;
import com.garrolio.app.view.util.LoadDialogUtil;
import com.garrolio.app.view.util.PullToRefreshView;
import com.garrolio.app.view.util.ShowErrorDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 新闻栏目列表主界面
 * 
 */
public class NewsListMenuActivity extends Fragment {
	// item的参数标识
	public static final String ITEM_ID = "itemID";
	public static final String MENU_ID = "menuID";
	public static final String TITLE = "title";
	// 加载失败标记
	private static final int LOADFAIL = 1;
	// 加载成功标记
	private static final int LOADSUSSECE = 0;
	private static final int RIGHTLISTSUSSECE = 3;
	private static final int RESUME = 2;
	private static final int RIGHTLASTONE = 4;

	// 请求网络数据用的变量

	public static List<SeriesObject> seriesObjects;// 装载全部数据

	// 定义 数据适配器
	private static NewsLeftListMenuAdapter LeftAdapter;

	public static PullToRefreshView mPullToRefreshView;
	/**
	 * The size of its list is the offset passed to NewsModel for the next "dbtype" or "musttype"
	 * page, so setting it to null restarts paging from 0.
	 */
	private static HttpResultObject<List<NewsObject>> postResults;// 网络请求返回对象

	// 可见范围
	private String VISEBLEStr;//

	private List<SeriesObject> leftList;// 装载左边控件list
	private List<SeriesObject> rightList;// 装载右边list控件
	private List<SeriesObject> righNext;// 装载现在list
	private List<NewsObject> temProductObjects;// 装载NewsObject
	private List<NewsObject> defultObjects;
	/**
	 * Every LOADSUSSECE appends the IDs of the top-level columns to this list in row order. A tap
	 * on a column with no sub-columns reads its ID from here by position.
	 */
	private List<String> addIDList;// 装载id
	private List<String> rturnList;// 装载返回id
	/**
	 * Series filter sent with every NewsModel request; onActivityCreated resets it to "0", and
	 * onActivityResult with result code 1 replaces it with the returned "cid".
	 */
	private static String selectSeriesId = "0";
	private Boolean flgBoolean = true;
	public static int parentid = 0;
	/**
	 * Written by the worker thread and read by the handler, so that only a "dbtype" success chains
	 * a further load.
	 */
	private String CheckType;
	private AlertDialog alertDialog;
	/**
	 * Supplies the menu id for every request and the title passed to the next screens.
	 */
	private static MenuObject selectMenuObject;
	/**
	 * Runs on the main thread and receives the worker thread's results; for LOADFAIL, msg.obj
	 * carries the error text shown in the dialog.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// A load that ends after the user has left the screen has nothing left to show.
			if (getActivity() == null) {
				return;
			}
			switch (msg.what) {
			case LOADFAIL:// 加载失败，弹出错误dialog
				LoadDialogUtil.cancel(alertDialog);
				new ShowErrorDialog(getActivity(), "" + msg.obj.toString());
				break;
			case LOADSUSSECE:

				leftList = new ArrayList<SeriesObject>();// 从seriesObjects中过滤出cid为"0"的顶级栏目
				for (int i = 0; i < seriesObjects.size(); i++) {
					if (seriesObjects.get(i).getCid().equals("0")) {
						SeriesObject obj = seriesObjects.get(i);
						leftList.add(obj);
						addIDList.add(obj.getID());
					}
				}
				// A new adapter is built on each success so the freshly filtered leftList is
				// shown, and the loading dialog closes only after that.
				LeftAdapter = new NewsLeftListMenuAdapter(getActivity(),
						leftList);
				left_list.setAdapter(LeftAdapter);
				LoadDialogUtil.cancel(alertDialog);
				// The first "dbtype" success starts a "checktype" load; that load sets CheckType
				// to "checktype", so the chain stops after the second success.
				if (CheckType.equals("dbtype")) {
					loadData("checktype");
				}
				break;
			// Shows the current leftList again without filtering seriesObjects.
			case RESUME:
				LeftAdapter = new NewsLeftListMenuAdapter(getActivity(),
						leftList);
				left_list.setAdapter(LeftAdapter);
				LoadDialogUtil.cancel(alertDialog);
				break;
			default:
				break;
			}
		}
	};
	private ListView left_list;
	private Boolean VISEBLEFLG = true;
	private String defuString;
	private Boolean defultFLG = true;
	private Boolean nextflg = true;
	private String cha;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.activity_list_shop, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		new ConfigSharedPreferences(getActivity());
		ADThemeUtil.setLayoutBg(getActivity(), this.getView());
		initView();
		// The handler closes this dialog on both LOADSUSSECE and LOADFAIL.
		alertDialog = new LoadDialogUtil(getActivity()).showDialog();
		NewsListMenuActivity.selectSeriesId = "0";
		// The paging offset comes from the static postResults, so a fragment created while it is
		// still set continues from the count already held, until reset() clears it.
		this.loadData("dbtype");
	}

	@Override
	public void onStart() {
		super.onStart();
		Log.e("ListMenu", "!!!onStart");
	}

	/**
	 * Drops the static cache, series and adapter so the next load starts from an empty result list
	 * and fetches this menu's series.
	 */
	public void reset() {
		NewsListMenuActivity.postResults = null;
		NewsListMenuActivity.seriesObjects = null;
		NewsListMenuActivity.LeftAdapter = null;
	}

	/*
	 * UI初始化方法
	 */
	private void initView() {
		addIDList = new ArrayList<String>();
		rturnList = new ArrayList<String>();
		left_list = (ListView) getActivity().findViewById(R.id.shop_left_list);
		left_list.setOnItemClickListener(new selectLeftItemClick());
	}

	/**
	 * Finds the sub-columns of the tapped top-level column by matching each series' cid against
	 * that column's ID.
	 */
	class selectLeftItemClick implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int position,
				long arg3) {
			rightList = new ArrayList<SeriesObject>();
			for (int i = 0; i < seriesObjects.size(); i++) {
				if (leftList.get(position).getID()
						.equals(seriesObjects.get(i).getCid())) {
					// Only the name and ID are copied into the row objects.
					SeriesObject obejct = new SeriesObject();
					obejct.setName(seriesObjects.get(i).getName());
					obejct.setID(seriesObjects.get(i).getID());
					rightList.add(obejct);
				}
			}

			if (rightList.size() > 0) {
				// SelectNextLayout writes only NewsNextActivity's static fields, so this instance
				// just hands over the series, the news and the sub-columns, which the activity
				// started below then reads in onCreate.
				NewsNextActivity next = new NewsNextActivity();
				Intent intent = new Intent();
				intent.setClass(getActivity(), NewsNextActivity.class);
				intent.putExtra("title", NewsListMenuActivity.selectMenuObject
						.getTitle());
				next.SelectNextLayout(
						seriesObjects,
						postResults.getResult(new ArrayList<NewsObject>()),
						NewsListMenuActivity.selectMenuObject.getMenu_id(),
						rightList);
				getActivity().startActivity(intent);
			} else {

				// Example: with addIDList [7, 9], tapping row 1 opens column "9" of the selected
				// menu as an "article" list.
				MenuObject menuObject = new MenuObject();
				menuObject.setMenuObject(NewsListMenuActivity.selectMenuObject
						.getMenu_id(), addIDList.get(position), "",
						NewsListMenuActivity.selectMenuObject.getTitle(),
						"article", "is_cate");

				selectItem(menuObject);

			}

		}

	}

	/*
	 * 使用子线程加载数据 @param HttpTyte 加载方式标识："dbtype"、"checktype"、"musttype"
	 */

	private void loadData(final String HttpTyte) {
		// Held for the thread, which may still run after the user has left the screen.
		final Activity activity = getActivity();
		// 开启子线程，加载数据
		Thread th = new Thread() {
			@Override
			public void run() {
				CheckType = HttpTyte;
				// Created here so that a null postResults, after reset() or onActivityResult,
				// starts with an empty list and offset 0.
				if (postResults == null) {
					postResults = new HttpResultObject<List<NewsObject>>();
					postResults.setResult(new ArrayList<NewsObject>());

				}
				if (seriesObjects == null) {
					seriesObjects = new ArrayList<SeriesObject>();
				}
				// Requests the page after the items already held and appends it. The new result
				// object is kept for its other fields while its list is swapped for the merged
				// one. Example: 20 held plus 10 returned leaves 30, and the next page starts at
				// offset 30.
				if (HttpTyte.equals("dbtype")) {
					// 通过NewsModel 得到请求结果
					NewsModel productModel = new NewsModel(
							selectMenuObject.getMenu_id(),
							postResults.getResult(new ArrayList<NewsObject>())
									.size(), selectSeriesId);

					HttpResultObject<List<NewsObject>> results = productModel
							.getResultFromHttp(HttpTyte);

					List<NewsObject> temProductObjects = postResults
							.getResult(new ArrayList<NewsObject>());
					temProductObjects.addAll(results
							.getResult(new ArrayList<NewsObject>()));
					postResults = results;
					postResults.setResult(temProductObjects);

					// 第三步：通过Handler发送消息到主线程
					if (seriesObjects == null || seriesObjects.size() <= 0) {

						// The series table is fetched only while seriesObjects is empty, so later
						// loads reuse it until reset().
						seriesObjects = new SeriesTable(
								selectMenuObject.getMenu_id()).get();
					}
					handler.obtainMessage(LOADSUSSECE).sendToTarget();
				} else if (HttpTyte.equals("checktype")) {

					if (!CheckNet.checkNetWorkInfo(activity)) {

						// The error text passed here is the no-network string itself.
						handler.obtainMessage(LOADFAIL,
								activity.getString(R.string.dialog_text_error_no_network))
								.sendToTarget();
					} else {

						// 通过NewsModel 得到请求结果
						NewsModel productModel = new NewsModel(
								selectMenuObject.getMenu_id(), 0,
								selectSeriesId);
						HttpResultObject<List<NewsObject>> resultObject = productModel
								.getResultFromHttp(HttpTyte);

						// When not connected, the error info is posted and the shown list stays as
						// it was.
						if (resultObject.isConnection()) {
							List<NewsObject> temProductObjects = resultObject
									.getResult(new ArrayList<NewsObject>());
							// 用请求返回的结果替换之前的postResults
							postResults = resultObject;
							postResults.setResult(temProductObjects);
							// 第三步：通过Handler发送消息到主线程
							if (seriesObjects == null
									|| seriesObjects.size() <= 0) {

								seriesObjects = new SeriesTable(
										selectMenuObject.getMenu_id()).get();
							}
							handler.obtainMessage(LOADSUSSECE).sendToTarget();
						} else {
							handler.obtainMessage(LOADFAIL,
									resultObject.getErrorInfo()).sendToTarget();
						}

					}

				} else if (HttpTyte.equals("musttype")
						&& CheckNet.checkNetWorkInfo(activity)) {
					// 通过NewsModel 得到请求结果
					NewsModel productModel = new NewsModel(
							selectMenuObject.getMenu_id(),
							postResults
									.getResult(new ArrayList<NewsObject>())
									.size(), selectSeriesId);
					HttpResultObject<List<NewsObject>> resultObject = productModel
							.getResultFromHttp(HttpTyte);

					if (resultObject.isConnection()) {
						// 将请求返回的结果追加到之前postResults的列表中
						List<NewsObject> temProductObjects = postResults
								.getResult(new ArrayList<NewsObject>());
						temProductObjects
								.addAll(resultObject
										.getResult(new ArrayList<NewsObject>()));

						postResults = resultObject;
						postResults.setResult(temProductObjects);
						// 第三步：通过Handler发送消息到主线程
						if (seriesObjects == null
								|| seriesObjects.size() <= 0) {

							seriesObjects = new SeriesTable(
									selectMenuObject.getMenu_id()).get();
						}
						handler.obtainMessage(LOADSUSSECE).sendToTarget();

					} else {
						// 加载失败，并将postResults的ErrorInfo返回
						handler.obtainMessage(LOADFAIL,
								resultObject.getErrorInfo()).sendToTarget();
					}

				}
			}
		};

		th.start();

	}

	@Override
	public void onResume() {
		super.onResume();

	}

	/*
	 * 跳转到TabManagerActivity
	 */

	private void selectItem(MenuObject menuObject) {

		// TabManagerActivity reads the menu from this static field, so it must be set before the
		// start.
		TabManagerActivity.menuObject = menuObject;
		Intent intent = new Intent();
		intent.setClass(getActivity(), TabManagerActivity.class);
		getActivity().startActivity(intent);

	}

	/**
	 * Must be called before onActivityCreated, because the load started there dereferences the
	 * selected menu.
	 */
	public void setSelectMenuObject(MenuObject selectMenuObject) {
		NewsListMenuActivity.selectMenuObject = selectMenuObject;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result code 1 switches to the series in the "cid" extra, so data must then be non-null.
		// Both codes drop the held news, so the "checktype" reload starts from an empty list.
		if (resultCode == 1) {
			selectSeriesId = data.getStringExtra("cid");
			postResults = null;
			loadData("checktype");
		}
		if (resultCode == 2) {
			postResults = null;
			loadData("checktype");
		}
	}
}
