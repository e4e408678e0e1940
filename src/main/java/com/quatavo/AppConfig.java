package com.quatavo;

/**
 * App-wide switches.
 */
public class AppConfig {
	// ScanService reports ordinary image files only while this is set.
	public static boolean enabledFlag = true;
}
