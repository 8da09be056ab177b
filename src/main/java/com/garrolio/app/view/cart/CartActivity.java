/*
 * Reuses ShopActivity's loading and display unchanged, but reads the fixed "cart" path instead of
 * a menu's item list.
 */
package com.garrolio.app.view.cart;

import com.garrolio.app.view.shop.ShopActivity;

/**
 * The cart's items, listed as a menu's items are.
 */
public class CartActivity extends ShopActivity {
	@Override
	protected String listPath() {
		return "cart";
	}
}
