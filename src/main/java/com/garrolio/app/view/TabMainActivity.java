/*
 * Sets up the main window, records the screen width in ProjectConfig and creates the top bar, kept
 * in a static field so fragments can reach it. Whenever the checked tab changes, it swaps the
 * content fragment.
 */
package com.garrolio.app.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.Window;
import android.widget.RadioGroup;

import com.benke.EnterpriseApplicationTabForzgfxw.R;
import com.garrolio.app.ProjectConfig;
import com.garrolio.app.view.myproducts.MyProductsActivity;
import com.garrolio.app.view.util.ADTopBarView;

/**
 * The launcher: a top bar, the content, and two tabs: the home grid and My products.
 */
public class TabMainActivity extends FragmentActivity {
	public static ADTopBarView adTopBarView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);
		// Stored before any fragment exists, so anything sized from SCREEN_WIDTH sees the real
		// width rather than 720.
		ProjectConfig.SCREEN_WIDTH = getResources().getDisplayMetrics().widthPixels;
		adTopBarView = new ADTopBarView(this);
		adTopBarView.setTitleText(getString(R.string.app_name));
		RadioGroup tabs = (RadioGroup) findViewById(R.id.tab_group);
		tabs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				showTab(checkedId);
			}
		});
		// A recreated activity gets its fragment back from the fragment manager.
		if (savedInstanceState == null) {
			// check fires the listener, which adds the home fragment.
			tabs.check(R.id.tab_home);
		}
	}

	private void showTab(int checkedId) {
		Fragment fragment;
		if (checkedId == R.id.tab_myproducts) {
			MyProductsActivity myProducts = new MyProductsActivity();
			// My products is opened with a fixed member id and session value.
			myProducts.setVid_sessionId("1", "aaa");
			fragment = myProducts;
		} else {
			adTopBarView.setTitleText(getString(R.string.app_name));
			fragment = new TabHomeActivity4();
		}
		// replace drops the previous tab's fragment, so switching back builds a new one that loads
		// again.
		getSupportFragmentManager().beginTransaction().replace(R.id.tab_content, fragment).commit();
	}
}
