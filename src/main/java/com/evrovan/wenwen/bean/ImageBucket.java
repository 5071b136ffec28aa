/*
 * Plain data holder; count is kept apart from imageList and starts at zero.
 */
package com.evrovan.wenwen.bean;

import java.util.List;

/**
 * 一个相册对象
 * 
 */
public class ImageBucket {
	public int count = 0;//文件夹中图片的数量
	public String bucketName;//文件夹的名字
	public List<ImageItem> imageList;//文件夹中的图片集合
}
