package com.garrolio.app.view.news;

import com.garrolio.app.view.shop.ShopActivity;

/**
 * The menu's item list.
 */
public class NewsActivity extends ShopActivity {
}
