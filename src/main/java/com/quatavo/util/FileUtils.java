/*
 * Thin wrappers over java.io.File and Files; mkdirs returns false whenever it creates nothing, and
 * readBytes turns any IOException into null.
 */
package com.quatavo.util;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class FileUtils {

	public static boolean isDirectory(String path) {
		return new File(path).isDirectory();
	}

	public static boolean createDirs(String path) {
		return new File(path).mkdirs();
	}

	/**
	 * Returns the file's bytes, or null when it can't be read.
	 */
	public static byte[] readBytes(File file) {
		try {
			return Files.readAllBytes(file.toPath());
		} catch (IOException e) {
			return null;
		}
	}
}
