package com.garrolio.app.view.product;

import android.app.Activity;

/**
 * An item's detail screen; only the list menus' unused jumpToDetail opens it.
 */
public class ProductDetailActivity extends Activity {
}
