/*
 * Holds one saved image: its file path, its MediaStore id as a string, and a status flag that
 * starts false.
 */
package com.IxroVel.RepublicDayFrames.imageoutput;

public class ImageOutputMediaModel {

	public Object obj;
	public String imgId = "0";
	public boolean status = false;
	public String url =null;

	public ImageOutputMediaModel(Object o) {
		this.obj = o;
	}

	public ImageOutputMediaModel(String url, String imgId, boolean status) {
		this.url = url;
		this.status = status;
		this.imgId = imgId;
	}

	public Object getObj() {
		return obj;
	}
}
