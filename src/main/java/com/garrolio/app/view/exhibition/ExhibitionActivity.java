package com.garrolio.app.view.exhibition;

import com.garrolio.app.view.shop.ShopActivity;

/**
 * The menu's item list.
 */
public class ExhibitionActivity extends ShopActivity {
}
