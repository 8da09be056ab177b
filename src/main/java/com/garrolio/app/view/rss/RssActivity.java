package com.garrolio.app.view.rss;

import com.garrolio.app.view.shop.ShopActivity;

/**
 * The menu's item list.
 */
public class RssActivity extends ShopActivity {
}
