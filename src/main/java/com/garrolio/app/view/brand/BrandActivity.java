package com.garrolio.app.view.brand;

import com.garrolio.app.view.shop.ShopActivity;

/**
 * The menu's item list.
 */
public class BrandActivity extends ShopActivity {
}
