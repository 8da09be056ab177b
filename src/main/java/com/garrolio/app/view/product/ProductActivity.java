package com.garrolio.app.view.product;

import com.garrolio.app.view.shop.ShopActivity;

/**
 * The menu's item list.
 */
public class ProductActivity extends ShopActivity {
}
