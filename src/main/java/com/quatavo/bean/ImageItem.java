/*
 * Holds one found image as a serializable value, so it can be sent as an intent extra; type
 * decides whether data or path is meaningful.
 */
package com.quatavo.bean;

import java.io.Serializable;

/**
 * A recoverable image. Type 1 holds the image bytes as data, type 2 names the file in path.
 */
public class ImageItem implements Serializable {
	private int type;
	private long size;
	private Object data;
	private String path;

	public ImageItem(int type, long size, Object data, String path) {
		this.type = type;
		this.size = size;
		this.data = data;
		this.path = path;
	}

	public int getType() {
		return type;
	}

	public Object getData() {
		return data;
	}

	public String getPath() {
		return path;
	}
}
