/*
 * Loads the brand results and the series table for the selected menu on a background thread, then
 * shows the top-level series in a list. loadData fetches through BrandModel and SeriesTable,
 * stores the outcome in static fields and posts a message. The handler then builds the left list
 * on the thread that constructed the fragment. The first load is "dbtype", and its success starts
 * one "checktype" reload. A row click either hands its child series and the held brands to
 * BrandNextActivity through a static setter, or opens TabManagerActivity for that category.
 * setSelectMenuObject must be called before the fragment's activity is created, because every load
 * reads that menu.
 */
package com.garrolio.app.view.brandlist;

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
import com.garrolio.app.view.brand.BrandModel;
import com.garrolio.app.view.brand.BrandObject;
import com.garrolio.app.view.util.ADThemeUtil;
import com.garrolio.app.view.util.LoadDialogUtil;
import com.garrolio.app.view.util.PullToRefreshView;
import com.garrolio.app.view.util.ShowErrorDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment listing the top-level series of the selected menu. Results, series and menu are static,
 * so they outlive this instance; reset() clears the results, the series and the adapter.
 */
public class BrandListMenuActivity extends Fragment{
	
	/**
	 * Message codes the handler acts on: a finished load, a failed load with its text in msg.obj,
	 * and a redraw of the current leftList.
	 */
	private static final int LOADSUSSECE = 0;
	private static final int LOADFAIL = 1;
	private static final int RESUME = 2;	
	private static final int RIGHTLISTSUSSECE = 3;
	private static final int RIGHTLASTONE = 4;
	
	public static final String ITEM_ID = "itemID";
	public static final String TITLE = "title";
	public static final String MENU_ID = "menuID";
	
	private ListView left_list;
	private AlertDialog alertDialog;
	
	private static BrandLeftListMenuAdapter LeftAdapter;
	public static PullToRefreshView mPullToRefreshView;
	
	private List<String> addIDList;
	private List<String> rturnList;
	private List<BrandObject> temProductObjects;
	private List<SeriesObject> leftList;
	private List<SeriesObject> rightList;
	private List<SeriesObject> righNext;
	
	/**
	 * Brands gathered so far. Null makes the next load start a new empty list, which is what
	 * onActivityResult relies on before reloading.
	 */
	private static HttpResultObject<List<BrandObject>> postResults;

	/**
	 * Flat series table: each entry has an id and a cid naming its parent, and top-level entries
	 * have cid "0".
	 */
	public static List<SeriesObject> seriesObjects;
	private String CheckType;
	private String defuString;
	private String cha;
	private Boolean flgBoolean = true;
	private Boolean VISEBLEFLG = true;
	private String VISEBLEStr;
	private Boolean defultFLG = true;
	private List<BrandObject> defultObjects;
	private Boolean nextflg = true;
	
	private static MenuObject selectMenuObject;

	public static int parentid = 0;
	/**
	 * Series id passed to every BrandModel request. It is "0" on each new screen and is replaced
	 * by the "cid" extra when a result with code 1 comes back.
	 */
	private static String selectSeriesId = "0";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.activity_list_shop, container, false);
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		new ConfigSharedPreferences(getActivity());
		ADThemeUtil.setLayoutBg(getActivity(), getView());
		initView();
		// The dialog stays up until the handler sees the load succeed or fail.
		alertDialog = new LoadDialogUtil(getActivity()).showDialog();
		selectSeriesId = "0";
		loadData("dbtype");
	}
	@Override
	public void onStart() {
		super.onStart();
		Log.e("ListMenu", "!!!onStart");
	}
	
	/**
	 * Only these three fields are cleared, so selectMenuObject and selectSeriesId keep their
	 * values until they are set again.
	 */
	public void reset() {
		postResults = null;
		seriesObjects = null;
		LeftAdapter=null;
	}
	
	private void initView() {
		addIDList = new ArrayList<String>();
		rturnList = new ArrayList<String>();
		// Found through the activity, so the fragment's inflated layout must already be part of
		// the activity's views when this runs.
		left_list = (ListView) getActivity().findViewById(R.id.shop_left_list);
		left_list.setOnItemClickListener(new selectLeftItemClick());
	}

	private void selectItem(MenuObject menuObject) {
		// The menu reaches TabManagerActivity through its static field, which must be set before
		// the activity starts.
		TabManagerActivity.menuObject = menuObject;
	    Intent intent = new Intent();
	    intent.setClass(getActivity(), TabManagerActivity.class);
	    getActivity().startActivity(intent);
	}

	/**
	 * 加载数据
	 */
	private void loadData(final String HttpTyte) {
		// Held for the thread, which may still run after the user has left the screen.
		final Activity activity = getActivity();
		Thread th = new Thread() {
			public void run() {
				// Recorded so the handler knows which kind of load just finished.
				CheckType = HttpTyte;
				if(null == postResults){
		        	postResults = new HttpResultObject<List<BrandObject>>();
		        	postResults.setResult(new ArrayList<BrandObject>());
		        }
		        if(null == seriesObjects){
		        	seriesObjects = new ArrayList<SeriesObject>();
		        }
				if (HttpTyte.equals("dbtype")) {
					// The second argument is the count of brands already held: 0 on a fresh list,
					// or 20 once twenty have been loaded.
					BrandModel productModel = new BrandModel(selectMenuObject.getMenu_id(),postResults.getResult(new ArrayList<BrandObject>()).size(),selectSeriesId);			
					HttpResultObject<List<BrandObject>> results = productModel.getResultFromHttp(HttpTyte);			
					// Merge step: the old list gets the new brands appended, then the new result
					// object is kept but given the merged list. With 20 held and 10 returned,
					// postResults ends with 30.
					List<BrandObject> temProductObjects = postResults.getResult(new ArrayList<BrandObject>());
					temProductObjects.addAll(results.getResult(new ArrayList<BrandObject>()));
					postResults = results;
					postResults.setResult(temProductObjects);
	            	// The series table is fetched once and reused while it is non-empty, until
	            	// reset() clears it for the next menu.
	            	if(null == seriesObjects || seriesObjects.size()<=0){
	        			seriesObjects =new SeriesTable(selectMenuObject.getMenu_id()).get();
	        		}
					handler.obtainMessage(LOADSUSSECE).sendToTarget();
				}else if(HttpTyte.equals("checktype")){
					if(CheckNet.checkNetWorkInfo(activity))
					{						
						// Unlike the other two types, this request passes 0, and its result
						// replaces the held list instead of extending it.
						BrandModel productModel = new BrandModel(selectMenuObject.getMenu_id(),0,selectSeriesId);
						HttpResultObject<List<BrandObject>> resultObject = productModel.getResultFromHttp(HttpTyte);
						// A failed "checktype" response reports its error info through LOADFAIL,
						// and the list from "dbtype" stays visible.
						if (resultObject.isConnection()) {
							List<BrandObject> temProductObjects = resultObject.getResult(new ArrayList<BrandObject>());
							postResults = resultObject;
							postResults.setResult(temProductObjects);
		                	if(null == seriesObjects || seriesObjects.size()<=0){
		            			seriesObjects =new SeriesTable(selectMenuObject.getMenu_id()).get();
		            		}
		            		handler.obtainMessage(LOADSUSSECE).sendToTarget();
						} else {
							handler.obtainMessage(LOADFAIL, resultObject.getErrorInfo()).sendToTarget();
						}
					}else
					{
						// Here msg.obj is the no-network text. In "musttype" it is the error info
						// returned by the model.
						handler.obtainMessage(LOADFAIL, activity.getString(R.string.dialog_text_error_no_network)).sendToTarget();
					}

				}else if(HttpTyte.equals("musttype")){
					if(CheckNet.checkNetWorkInfo(activity))
					{
						BrandModel productModel = new BrandModel(selectMenuObject.getMenu_id(),postResults.getResult(new ArrayList<BrandObject>()).size(),selectSeriesId);
						HttpResultObject<List<BrandObject>> resultObject = productModel.getResultFromHttp(HttpTyte);
						if (resultObject.isConnection()) {
							List<BrandObject> temProductObjects = postResults.getResult(new ArrayList<BrandObject>());
							temProductObjects.addAll(resultObject.getResult(new ArrayList<BrandObject>()));
							postResults = resultObject;
							postResults.setResult(temProductObjects);
		                	if(null == seriesObjects || seriesObjects.size()<=0){
		            			seriesObjects =new SeriesTable(selectMenuObject.getMenu_id()).get();
		            		}
		            		handler.obtainMessage(LOADSUSSECE).sendToTarget();
						} else {
							handler.obtainMessage(LOADFAIL, resultObject.getErrorInfo()).sendToTarget();
						}
					}
				}
			}
		};
		th.start();
	}

	/**
	 * Built without a looper, so it runs on the thread that constructs the fragment; both branches
	 * of the loading thread report here.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// A load that ends after the user has left the screen has nothing left to show.
			if (getActivity() == null) return;
			switch (msg.what) {
			case LOADSUSSECE:
				// Rebuilt from the full table on each success, keeping only entries with cid "0".
				// addIDList receives their ids in the same order, so a row position also indexes
				// that list.
				leftList = new ArrayList<SeriesObject>();
           		for(int i=0;i<seriesObjects.size();i++){
        			if(seriesObjects.get(i).getCid().equals("0"))
        			{
        				SeriesObject obj = seriesObjects.get(i);
        				leftList.add(obj);
        				addIDList.add(obj.getID());
        			}
        		}
				LeftAdapter = new BrandLeftListMenuAdapter(getActivity(),
						leftList);
				left_list.setAdapter(LeftAdapter);
				LoadDialogUtil.cancel(alertDialog);
				// Chains the reload once: a "dbtype" success starts "checktype", and the
				// "checktype" success that follows does not match this test, so the chain ends
				// there.
				if(CheckType.equals("dbtype"))
				{
					loadData("checktype");
				}
				break;
			case LOADFAIL:
				LoadDialogUtil.cancel(alertDialog);
				// msg.obj carries either the model's error info or the no-network text, and its
				// toString() is what the dialog shows.
				new ShowErrorDialog(getActivity(), "" + msg.obj.toString());
				break;
			case RESUME:
				LeftAdapter = new BrandLeftListMenuAdapter(getActivity(),
						leftList);
				left_list.setAdapter(LeftAdapter);
				LoadDialogUtil.cancel(alertDialog);
				break;
			default:
				break;
			}
		}
	};
	class selectLeftItemClick implements AdapterView.OnItemClickListener{

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int position,
				long arg3) {
			
			// The clicked row's children are the table entries whose cid equals that row's id;
			// only their name and id are copied.
			rightList = new ArrayList<SeriesObject>();
			for(int i=0;i<seriesObjects.size();i++){
				if(leftList.get(position).getID().equals(seriesObjects.get(i).getCid()))
				{
					SeriesObject object = new SeriesObject();
					object.setName(seriesObjects.get(i).getName());
					object.setID(seriesObjects.get(i).getID());
					rightList.add(object);
				}
			}
			if(rightList.size()>0){
				// This instance is never shown. SelectNextLayout only fills BrandNextActivity's
				// static fields, which the started activity reads, so the call must come before
				// startActivity.
				BrandNextActivity next = new BrandNextActivity();
				Intent intent = new Intent();
				intent.setClass(getActivity(), BrandNextActivity.class);
				intent.putExtra("title", selectMenuObject.getTitle());
				next.SelectNextLayout(seriesObjects,postResults.getResult(new ArrayList<BrandObject>()),selectMenuObject.getMenu_id(),rightList);
				getActivity().startActivity(intent);
			}else
			{
                MenuObject menuObject = new MenuObject();
                // With no children, the clicked series id from addIDList becomes the category of
                // the menu opened in TabManagerActivity.
                menuObject.setMenuObject(selectMenuObject.getMenu_id(), addIDList.get(position), "",selectMenuObject.getTitle(), "company", "is_cate");
                selectItem(menuObject);
			}
		}

	}
	
	@Override
	public void onResume() {
		super.onResume();
	}

	public void setSelectMenuObject(MenuObject selectmenuObject) {
		selectMenuObject = selectmenuObject;
	}		

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Code 1 brings a new series id in the "cid" extra. Codes 1 and 2 both drop the held
		// brands and reload with "checktype", which starts again from 0.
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
