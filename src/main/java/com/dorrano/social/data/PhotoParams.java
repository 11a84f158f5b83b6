/*
 * Mutable pair of a photo path and its description, stored in path and comment; the no-argument
 * constructor leaves both null.
 */
package com.dorrano.social.data;

public class PhotoParams {

	String path;
	String comment;

	public PhotoParams(){
		path=null;
		comment =null;

	}
	
	/**
	 * photo_description is kept in comment and returned by getPhotoDescription.
	 */
	public PhotoParams(String photo_path,String photo_description){
		path =photo_path;
		comment=photo_description;
	}

	/**
	 * 设置照片路径
	 * @param photo_path
	 */
	public void setPhotoPath(String photo_path){
		path = photo_path;
	}

	/**
	 * 得到照片的路径
	 * @return path
	 */
	public String getPhotoPath(){
		return path;
	}
	/**
	 * 设置照片的描述
	 * @param photo_description
	 */
	public void setPhotoDescription(String photo_description){
		comment = photo_description;
	}

	/**
	 * 得到照片的描述
	 * @return comment
	 */
	public String getPhotoDescription(){
		return comment;
	}
}
