package com.garrolio.app.view.company;

import com.garrolio.app.view.shop.ShopActivity;

/**
 * The menu's item list.
 */
public class CompanyActivity extends ShopActivity {
}
