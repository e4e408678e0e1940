/*
 * Decides whether a path is an image by its suffix; lowercasing with Locale.ROOT lets ".JPG" match
 * under any default locale.
 */
package com.quatavo.util;

import java.util.Locale;

public class ImageTypes {
	private static final String[] EXTENSIONS = { ".jpg", ".jpeg", ".png", ".gif", ".bmp", ".webp" };

	/**
	 * Tells by the extension, in any case, whether the path names an image file.
	 */
	public static boolean isImage(String path) {
		String lower = path.toLowerCase(Locale.ROOT);
		for (String extension : EXTENSIONS) {
			if (lower.endsWith(extension)) {
				return true;
			}
		}
		return false;
	}
}
