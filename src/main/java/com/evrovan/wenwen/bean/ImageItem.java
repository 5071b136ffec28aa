/*
 * Serializable photo record with id, thumbnail and full paths; isSelected starts false.
 */
package com.evrovan.wenwen.bean;

import java.io.Serializable;

/**
 * 照片类
 * 
 */
public class ImageItem implements Serializable{
	private static final long serialVersionUID = 1L;
	public String imageId;
	public String thumbnailPath;
	public String imagePath;
	public boolean isSelected = false;
}
