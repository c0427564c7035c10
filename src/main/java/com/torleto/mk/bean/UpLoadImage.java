/*
 * Groups a file name, an Android Uri and an int lx in public fields.
 */
package com.torleto.mk.bean;

import android.net.Uri;

public class UpLoadImage {
	public String filename;
	public Uri uri;
	public int lx;
	public UpLoadImage(String filename, Uri uri, int lx) {
		super();
		this.filename = filename;
		this.uri = uri;
		this.lx = lx;
	}
	
}
