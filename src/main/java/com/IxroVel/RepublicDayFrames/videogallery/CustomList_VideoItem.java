/*
 * Holds one gallery entry, either as a path with a status flag or as a wrapped object with a flag.
 */
package com.IxroVel.RepublicDayFrames.videogallery;

public class CustomList_VideoItem{

	 public boolean status = false;
	 public String  url    = null;
	 
	 Object obj;
	 boolean flag;
		
		public CustomList_VideoItem(Object obj,boolean flag) {
			this.obj=obj;
			this.flag=flag;
		}
		
	 public boolean getFlag(){
	    	return flag;
	    }
	    
	    public Object getObj() {
			return obj;
		}
	    
	 public CustomList_VideoItem(String single_Image_Url,boolean imageColor,boolean flag)
	 {
		 url    = single_Image_Url;
		 status = imageColor;
		 this.flag=flag;
	 }
	 
}
