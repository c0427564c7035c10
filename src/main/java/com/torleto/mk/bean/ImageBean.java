/*
 * Holds one photo folder for a folder picker; it has getters only, so the fields are filled
 * directly.
 */
package com.torleto.mk.bean;

/**
 * 相册文件夹：首张图片路径、文件夹名、图片数
 */
public class ImageBean {
	private String topImagePath;
	private String folderName;
	private int imageCounts;

	public String getTopImagePath() {
		return topImagePath;
	}

	public String getFolderName() {
		return folderName;
	}

	public int getImageCounts() {
		return imageCounts;
	}
}
