package com.garrolio.app.view.productlist;

import com.garrolio.app.view.brandlist.BrandListMenuActivity;

/**
 * The menu's categories: the list-menu screen.
 */
public class ProductListMenuActivity extends BrandListMenuActivity {
}
