package com.garrolio.app.view.shoplist;

import com.garrolio.app.view.brandlist.BrandListMenuActivity;

/**
 * The menu's categories: the list-menu screen.
 */
public class ShopListMenuActivity extends BrandListMenuActivity {
}
