/*
 * Collects a name, description and price, and requires only a non-empty trimmed name. It sends
 * them on a background thread through SupplyModle.releaseToHttp, with member and session taken
 * from the intent. The main-thread handler gets the HttpResultObject and either closes the screen
 * or shows its error text.
 */
package com.garrolio.app.view.myproducts;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import com.benke.EnterpriseApplicationTabForzgfxw.R;
import com.garrolio.app.netutil.HttpResultObject;
import com.garrolio.app.view.supply.SupplyModle;
import com.garrolio.app.view.util.ADTopBarView;
import com.garrolio.app.view.util.ShowErrorDialog;

/**
 * The form that sends a new product of the member ("vid") and session ("sessionid") in its
 * extras. Success closes it; a refusal shows the server's error.
 */
public class ReleaseProductsActivity extends Activity {
	private EditText nameText;
	private EditText descriptionText;
	private EditText priceText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_release_products);
		ADTopBarView adTopBarView = new ADTopBarView(this);
		adTopBarView.setTitleText(getString(R.string.release_button));
		adTopBarView.btnBack.setVisibility(View.VISIBLE);
		nameText = (EditText) findViewById(R.id.release_name);
		descriptionText = (EditText) findViewById(R.id.release_description);
		priceText = (EditText) findViewById(R.id.release_price);
		findViewById(R.id.release_submit_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				submit();
			}
		});
	}

	private void submit() {
		final String name = nameText.getText().toString().trim();
		// Only the name is checked; description and price may be empty and are sent exactly as
		// typed, untrimmed.
		if (name.length() == 0) {
			new ShowErrorDialog(this, getString(R.string.release_error_no_name));
			return;
		}
		final String description = descriptionText.getText().toString();
		final String price = priceText.getText().toString();
		// start is 0 because releaseToHttp never reads it.
		final SupplyModle model = new SupplyModle(getIntent().getStringExtra("vid"), 0,
				getIntent().getStringExtra("sessionid"));
		// The request runs off the main thread, where Android forbids network access.
		new Thread() {
			public void run() {
				// The whole result object travels in msg.obj; the message code is never checked.
				handler.obtainMessage(0, model.releaseToHttp(name, description, price)).sendToTarget();
			}
		}.start();
	}

	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			HttpResultObject<?> result = (HttpResultObject<?>) msg.obj;
			// True only when the server answered status "1"; both a refusal and a failed
			// connection fall to the error dialog.
			if (result.isConnection()) {
				finish();
			} else {
				new ShowErrorDialog(ReleaseProductsActivity.this, result.getErrorInfo());
			}
		}
	};
}
