/*
 * Shows the user's products as a paged list in a fragment whose views are looked up through the
 * host activity. initView wires the views and starts the first load, and loadSupplyData fetches
 * one page on a worker thread, merges it into postResults and posts a message to handler. The
 * handler then builds or refreshes the adapter on the main thread and ends the refresh animations.
 * A header pull clears postResults so loading restarts, and a footer pull appends the next page.
 */
package com.garrolio.app.view.myproducts;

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
import android.widget.RelativeLayout;

import com.benke.EnterpriseApplicationTabForzgfxw.R;
import com.garrolio.app.content.HttpConnectionContent;
import com.garrolio.app.netutil.CheckNet;
import com.garrolio.app.netutil.HttpResultObject;
import com.garrolio.app.view.TabMainActivity;
import com.garrolio.app.view.supply.SupplyModle;
import com.garrolio.app.view.supply.SupplyObj;
import com.garrolio.app.view.util.LoadDialogUtil;
import com.garrolio.app.view.util.PullToRefreshView;
import com.garrolio.app.view.util.ShowErrorDialog;

import java.util.ArrayList;
import java.util.List;

public class MyProductsActivity extends Fragment  implements PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderRefreshListener{
	/**
	 * The first successful load of this instance creates and attaches it; later loads go through
	 * setData.
	 */
	private MyProductsListAdapter adapter;
	private ListView myproducts_lv;
	/**
	 * Everything loaded so far, together with the latest response; the size of its list is the
	 * offset sent with the next request, and null means start over.
	 */
	private HttpResultObject<List<SupplyObj>> postResults;
	/**
	 * The dialog of the most recent load; each load replaces it, and handler cancels whichever one
	 * it holds.
	 */
	private AlertDialog alertDialog;
	private PullToRefreshView mPullToRefreshView;
	private RelativeLayout release_submit;
	private final static int LOADSUSSECE = 0x0;
	private final static int LOADFAIL = 0x1;
	private final static int RESUME = 0x2;
	private String vid,sessionid;
	private final static int SUPPLYLOADSUSSECE = 0x3;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.e("onCreate", "------------myproducts");
		return inflater.inflate(R.layout.activity_myproducts, container, false);
	}
	
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		this.initView();
	}



	public void initView(){
		// Lookups go through the host activity's view tree, which holds this fragment's layout by
		// the time onActivityCreated runs.
		myproducts_lv = (ListView) getActivity().findViewById(R.id.myproducts_lv);
		TabMainActivity.adTopBarView.setTitleText("我的产品");
		
		
		mPullToRefreshView = (PullToRefreshView) getActivity()
				.findViewById(R.id.main_pull_refresh_view);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		
		release_submit = (RelativeLayout) getActivity().findViewById(R.id.release_submit);
		release_submit.setOnClickListener(listener);
		
		
		
		myproducts_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
			}

		});
		
		loadSupplyData();
	}
	
	/**
	 * Must be called before the release button is tapped; otherwise the extras sent to
	 * ReleaseProductsActivity are null.
	 */
	public void setVid_sessionId(String vid , String sessionid){
		this.vid = vid;
		this.sessionid = sessionid;
	}
	
	// Loads the next page and appends it to the results already shown
	private void loadSupplyData() {
		alertDialog = new LoadDialogUtil(getActivity()).showDialog();
		Thread thread = new Thread() {
			public void run() {
				// Starting from an empty list makes the first load, and the first load after a
				// header refresh, request offset 0.
				if (postResults == null) {
					postResults = new HttpResultObject<List<SupplyObj>>();
					postResults.setResult(new ArrayList<SupplyObj>());
				}
				if (CheckNet.checkNetWorkInfo(getActivity())) {
					// The second argument is the number of items already held: 0 on a fresh load,
					// 20 once twenty are shown.
					SupplyModle productModel = new SupplyModle("1",postResults.getResult(new ArrayList<SupplyObj>()).size(),"aaa");
					HttpResultObject<List<SupplyObj>> resultObject = productModel
							.getDetailResultFromHttp();
					if (resultObject.isConnection()) {
						// A copy, because the adapter shows the old list until the handler hands
						// it this one.
						List<SupplyObj> temProductObjects = new ArrayList<SupplyObj>(postResults
								.getResult(new ArrayList<SupplyObj>()));
						temProductObjects
								.addAll(resultObject.getResult(new ArrayList<SupplyObj>()));
						// The response is kept for its status, but its list is replaced by the
						// merged one, so postResults carries the whole list.
						postResults = resultObject;
						postResults.setResult(temProductObjects);
						handler.obtainMessage(SUPPLYLOADSUSSECE).sendToTarget();
					} else {
						handler.obtainMessage(LOADFAIL, resultObject.getErrorInfo())
								.sendToTarget();
					}
				} else {
					 handler.obtainMessage(LOADFAIL, "").sendToTarget();
				}
			};
		};
		thread.start();
	}
	
	View.OnClickListener listener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if(v == release_submit){
				getActivity().startActivity(new Intent(getActivity(), ReleaseProductsActivity.class).putExtra("vid", vid).putExtra("sessionid", sessionid));
			}
		}
	};
	
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {

			// Both the header and footer animations are ended because either pull may have started
			// the failed load.
			case LOADFAIL:
				LoadDialogUtil.cancel(alertDialog);
				mPullToRefreshView.onHeaderRefreshComplete();
				mPullToRefreshView.onFooterRefreshComplete();
				new ShowErrorDialog(getActivity(), msg.obj.toString() + "");
				break;
			case SUPPLYLOADSUSSECE: {
				if (adapter == null) {

					adapter = new MyProductsListAdapter(getActivity(),
							postResults
									.getResult(new ArrayList<SupplyObj>()));
					myproducts_lv.setAdapter(adapter);
				} else {
					adapter.setData(postResults
							.getResult(new ArrayList<SupplyObj>()));
					adapter.notifyDataSetChanged();

				}
				// Refresh animations are ended whether the adapter was just created or already
				// existed.
				mPullToRefreshView.onHeaderRefreshComplete();
				mPullToRefreshView.onFooterRefreshComplete();
				// A partial page means there is nothing more to load
				if (postResults.getResult(new ArrayList<SupplyObj>()).size()
						% HttpConnectionContent.PAGE_SIZE != 0) {
					// For example, with a page size of 10, 23 items leave remainder 3 and hide the
					// footer, while 20 or 0 items keep it visible.
					mPullToRefreshView.hideFooterView(true);
					mPullToRefreshView.mFooterView.setVisibility(View.GONE);
				} else {
					mPullToRefreshView.hideFooterView(false);
					mPullToRefreshView.mFooterView.setVisibility(View.VISIBLE);
				}
				LoadDialogUtil.cancel(alertDialog);

			}
				break;

			
			case RESUME:
				break;
			}

		};
	};
	
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Dropping the merged results makes loadSupplyData start at offset 0, so the new first
		// page replaces the list instead of being appended.
		postResults = null;
		loadSupplyData();
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Keeps postResults, so the next page is appended after the items already shown.
		loadSupplyData();
	}
}
