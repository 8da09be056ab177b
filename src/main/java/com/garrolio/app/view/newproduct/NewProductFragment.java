package com.garrolio.app.view.newproduct;

import com.garrolio.app.view.shop.ShopActivity;

/**
 * The menu's item list.
 */
public class NewProductFragment extends ShopActivity {
}
