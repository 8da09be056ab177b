/*
 * Maps a style string to a BKHomePageType by position, pairing STYLES[i] with the i-th enum
 * constant.
 */
package com.garrolio.app.view;

/**
 * Maps a menu's style to the screen type TabManagerActivity shows for it.
 */
public class MenuType {
	public enum BKHomePageType {
		Shop, Cart, Product, News, Exhibition, Brand, Custom, Link, Advertisement, Onepage,
		ProductList, Newmore, Vip, Vippro, Lastmore, Rss, More
	}

	/**
	 * Must stay in the same order as BKHomePageType: "article" maps to News only because both sit
	 * at index 3, and inserting into one list alone shifts every later mapping.
	 */
	private static final String[] STYLES = { "shop", "cart", "product", "article", "exhibition",
			"company", "custom", "link", "ad", "onepage", "productlist", "newmore", "vip", "vippro",
			"lastmore", "rss", "more" };

	/** The type of a style; any style not listed is More. */
	public BKHomePageType getHomeType(String style) {
		// A linear scan with equals; a null style matches nothing and falls through to More.
		for (int i = 0; i < STYLES.length; i++) {
			if (STYLES[i].equals(style)) {
				return BKHomePageType.values()[i];
			}
		}
		return BKHomePageType.More;
	}
}
