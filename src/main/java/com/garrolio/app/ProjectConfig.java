package com.garrolio.app;

/**
 * Settings of this build.
 */
public class ProjectConfig {
	/** Home menu style of this build: 1, 3 and 4 pick their own item layout and sizes. */
	public static int BK_APP_STYLE = 4;
	/** Display width in pixels, set by TabMainActivity when the app starts. */
	public static int SCREEN_WIDTH = 720;
}
