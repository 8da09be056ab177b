package com.garrolio.app.view.exhibitionlist;

import com.garrolio.app.view.brandlist.BrandListMenuActivity;

/**
 * The menu's categories: the list-menu screen.
 */
public class ExhitListMenuActivity extends BrandListMenuActivity {
}
