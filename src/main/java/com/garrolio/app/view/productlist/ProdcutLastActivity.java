package com.garrolio.app.view.productlist;

import com.garrolio.app.view.shop.ShopActivity;

/**
 * The menu's item list.
 */
public class ProdcutLastActivity extends ShopActivity {
}
