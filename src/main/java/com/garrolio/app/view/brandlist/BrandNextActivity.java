/*
 * Walks down the series tree one level per click, starting from the child list the list fragment
 * found for a top-level series. SelectNextLayout must fill the static series table, brands, menu
 * id and first list before this activity starts. select shows the children of the clicked row or,
 * when it has none, opens TabManagerActivity for that category. back rebuilds the level above from
 * rturnList and finishes once that level would be the top one. addIDList, rturnList and the flags
 * carry the position-to-id mapping and the current parent between these calls.
 */
package com.garrolio.app.view.brandlist;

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
import com.garrolio.app.view.brand.BrandObject;
import com.garrolio.app.view.product.ProductDetailActivity;
import com.garrolio.app.view.util.ADLog;
import com.garrolio.app.view.util.ADTopBarView;

import java.util.ArrayList;
import java.util.List;

public class BrandNextActivity extends Activity {
	
	private static final int LOADSUSSECE = 0;
	private static final int LOADFAIL = 1;
	private static final int RESUME = 2;	
	private static final int RIGHTLISTSUSSECE = 3;
	private static final int RIGHTLASTONE = 4;
	
	public static final String ITEM_ID = "itemID";
	public static final String MENU_ID = "menuID";
	/**
	 * Menu id from SelectNextLayout, used in every MenuObject built here and in the detail intent.
	 */
	private static String Menu_id;
	
	private ListView product_listlayout;
	
	private static BrandRightListMenuAdapter RightAdapter;
	
	private List<String> addIDList;
	private List<String> rturnList;
	private static List<BrandObject> temProductObjects;
	/**
	 * The first list shown. It is indexed while BCAKFLG is true, until a click opens a deeper
	 * level.
	 */
	public static List<SeriesObject> rightlist;
	public static List<SeriesObject> seriesObjects;
	private List<SeriesObject> righNext;

	private String cha;
	private Boolean LISTFLG = true;
	private Boolean flgBoolean = true;
	private Boolean VISEBLEFLG = false;
	private static List<String> nextList;
	private String titleString;
	/**
	 * Once a click has opened a deeper level, positions are resolved through addIDList.
	 * That list always mirrors the ids of the rows currently shown.
	 */
	private Boolean BCAKFLG = true;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_listmenu_next);
		rturnList = new ArrayList<String>();
		product_listlayout = (ListView) findViewById(R.id.product_listlayout);
		product_listlayout.setOnItemClickListener(new selectRightItemClick());
		titleString = this.getIntent().getExtras().getString("title");
		addIDList = new ArrayList<String>();
		ADTopBarView adTopBarView=new ADTopBarView(this);
	    adTopBarView.btnBack.setVisibility(View.GONE);
		adTopBarView.setTitleText(titleString);
		adTopBarView.btn_ListMenu_left.setVisibility(View.VISIBLE);
		adTopBarView.btn_ListMenu_left.setOnClickListener(new View.OnClickListener(){
      		public void onClick(View arg0) {
      			back();
      			VISEBLEFLG = false;
      		}});
		// The first list is drawn through the handler, so its adapter is set only when this queued
		// message is handled after onCreate returns.
		handler.obtainMessage(LOADSUSSECE).sendToTarget();
	}
	
	/**
	 * Opens the product detail screen, passing the menu id and the row's id as extras.
	 */
	private void jumpToDetail(SeriesObject productObject) {
		Intent intent = new Intent();
		intent.setClass(this, ProductDetailActivity.class);
		intent.putExtra(MENU_ID, Menu_id);
		intent.putExtra(ITEM_ID, productObject.getID());
		startActivity(intent);
	}
	
	Handler handler = new Handler() {
		@SuppressWarnings({ "unchecked", "deprecation" })
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case LOADSUSSECE:
				// "eee" gives plain text rows; only "lastone" switches the adapter to rows with
				// pictures.
				RightAdapter = new BrandRightListMenuAdapter(
						BrandNextActivity.this, rightlist,"eee");
				product_listlayout.setAdapter(RightAdapter);
				break;
			case RIGHTLISTSUSSECE:
				List<SeriesObject> rightList = (List<SeriesObject>) msg.obj;
				RightAdapter = new BrandRightListMenuAdapter(
						BrandNextActivity.this, rightList,"eee");
				product_listlayout.setAdapter(RightAdapter);
				break;
			case RIGHTLASTONE:
				rightList = (List<SeriesObject>) msg.obj;
				RightAdapter = new BrandRightListMenuAdapter(
						BrandNextActivity.this, rightList,"lastone");
				product_listlayout.setAdapter(RightAdapter);
				break;
			default:
				break;
			}
		}
	};
	class selectRightItemClick implements AdapterView.OnItemClickListener{

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int position,
				long arg3) {
			
			select(position);
		}
	}
	
	public void select(int position){
		righNext = new ArrayList<SeriesObject>();		
		if(BCAKFLG)
		{
			// Before the first level change, positions index rightlist directly.
			cha = rightlist.get(position).getID();
		}else{
			cha = addIDList.get(position);
		}
        for(int i=0;i<seriesObjects.size();i++)
        {	
        	if(cha.equals(seriesObjects.get(i).getCid()))
        	{
        		// addIDList is cleared only on the first match of a click and then refilled with
        		// every child's id. It therefore ends up holding exactly the new level's ids in
        		// row order, and it is left untouched when no child is found.
        		if(LISTFLG)
        		{
        			addIDList.removeAll(addIDList);
        			LISTFLG = false;
        		}
				// Every child shares the same cid, so rturnList ends up holding just the parent id
				// cha, which back() uses to climb.
				rturnList.removeAll(rturnList);
				rturnList.add(seriesObjects.get(i).getCid());
            	SeriesObject object = new SeriesObject();
            	object.setName(seriesObjects.get(i).getName());
            	object.setID(seriesObjects.get(i).getID());
        		addIDList.add(seriesObjects.get(i).getID());
            	righNext.add(object);
            }
		}
        // With no child series, the held brands whose cid matches are collected instead.
        if(righNext.size()<=0)
        {
        	ADLog.e("111111111111", ""+temProductObjects.size());
        	for(int j=0;j<temProductObjects.size();j++)
            {
            	if(cha.equals(temProductObjects.get(j).getCid()))
            	{
            		SeriesObject object = new SeriesObject();
                	object.setName(temProductObjects.get(j).getTopic());
                	object.setImg(temProductObjects.get(j).getImg());
                	object.setID(temProductObjects.get(j).getID());
            		righNext.add(object);
            	}
            }
        	if(righNext.size()>0)
        	{
        		LISTFLG = true;
        		MenuObject menuObject = new MenuObject();
	            // The shown list stays, so rturnList keeps its parent, and both branches open the
	            // category cha.
	            menuObject.setMenuObject(Menu_id,cha, "",titleString, "company", "is_cate");
	            selectItem(menuObject);
        	}else{
	            MenuObject menuObject = new MenuObject();
	            menuObject.setMenuObject(Menu_id,cha, "", titleString, "company", "is_cate");
	            selectItem(menuObject);
        	}
        }else{
        	// Resetting LISTFLG lets the next click clear addIDList again, and setting BCAKFLG to
        	// false sends later positions through addIDList.
        	LISTFLG = true;
        	BCAKFLG = false;
    		Message msg1 = Message.obtain();
	        msg1.obj = righNext;
	        msg1.what = RIGHTLISTSUSSECE;
	        handler.sendMessage(msg1);
    	}
	}
	
	private void selectItem(MenuObject menuObject) {
		TabManagerActivity.menuObject = menuObject;
	    Intent intent = new Intent();
	    intent.setClass(BrandNextActivity.this, TabManagerActivity.class);
	    startActivity(intent);
	}
	
	/**
	 * Steps one level up. Example with series A (id 1, cid 0), B (id 5, cid 1) and C (id 9, cid
	 * 5): while C's level is shown, rturnList is ["5"]. The loop finds B, collects every entry
	 * with cid 1 and sets rturnList to ["1"]. Pressing back again finds A, collects the cid 0
	 * entries and, because that parent is "0", finishes.
	 */
	public void back() {
		righNext = new ArrayList<SeriesObject>();
		addIDList.removeAll(addIDList);
        for(int i=0;i<seriesObjects.size();i++)
        {
        	// flgBoolean stops the search after the first matching parent; it is set back to true
        	// only when a level is shown.
        	if(flgBoolean)
        	{
        		// An empty rturnList means no click has opened a deeper level yet, so back closes
        		// the screen.
        		if(rturnList.size() == 0) finish();
        		else if(rturnList.get(0).equals(seriesObjects.get(i).getID()))
        		{
        			for(int j=0;j<seriesObjects.size();j++)
        			{
        				if(seriesObjects.get(i).getCid().equals(seriesObjects.get(j).getCid()))
        				{
    						rturnList.removeAll(rturnList);
    						rturnList.add(seriesObjects.get(j).getCid());
            				SeriesObject object = new SeriesObject();
                			object.setName(seriesObjects.get(j).getName());
                			object.setID(seriesObjects.get(j).getID());
                			addIDList.add(seriesObjects.get(j).getID());
                			righNext.add(object);
        				}
        			}
            		flgBoolean = false;
        		}
        	}
            	
        }
        if(righNext.size() == 0) finish();
        else{
        	// A parent id of "0" means the collected level is the top one, which the list fragment
        	// shows, so the activity closes instead.
        	if(rturnList.get(0).equals("0")) finish();
        	else{
        		flgBoolean = true;
        		Message msg = Message.obtain();
        		msg.obj = righNext;
        		msg.what = RIGHTLISTSUSSECE;
        		handler.sendMessage(msg);
        	}
        }
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the back key steps up one level, once per press; other keys keep their default
		// handling. Returning false leaves the event unconsumed.
		if(keyCode != KeyEvent.KEYCODE_BACK) return super.onKeyDown(keyCode, event);
		if(event.getRepeatCount() == 0) back();
		return false;
	}
	/**
	 * Stores the references it is given in static fields, so the table and lists are the same
	 * objects the calling fragment holds.
	 */
	public void SelectNextLayout(List<SeriesObject> seriesObjectss, List<BrandObject> temProductObjectss,String menu_id,List<SeriesObject> rightlists) {
		
		seriesObjects = seriesObjectss;
		temProductObjects = temProductObjectss;
		Menu_id = menu_id;
		rightlist = rightlists;
	}
}
