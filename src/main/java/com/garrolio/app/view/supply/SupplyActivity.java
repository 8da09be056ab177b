package com.garrolio.app.view.supply;

import com.garrolio.app.view.shop.ShopActivity;

/**
 * The menu's item list.
 */
public class SupplyActivity extends ShopActivity {
}
