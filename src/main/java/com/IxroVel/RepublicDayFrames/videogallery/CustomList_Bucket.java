/*
 * Holds one gallery bucket, either as an id, name and url or as a wrapped object, each with a
 * flag. Equality and hashing use only bucketId.
 */
package com.IxroVel.RepublicDayFrames.videogallery;

public class CustomList_Bucket {
	
    public int bucketId;
    public String bucketName;
    public String bucketUrl = null;
    Object obj;
    boolean flag;
    
    public Object getObj() {
		return obj;
	}

    public boolean getFlag(){
    	return flag;
    }
    
    public CustomList_Bucket(int bucketId, String bucketName,String url,boolean flag) {
    	
		this.bucketId = bucketId;
		this.bucketName = ensureNotNull(bucketName);
		this.bucketUrl= url;
		this.flag=flag;
	}
    
    /**
     * Objects built here keep bucketId 0, so any two of them compare equal.
     */
    public CustomList_Bucket(Object obj,boolean flag) {
		this.obj=obj;
		this.flag=flag;
	}

	
    
    @Override
    public int hashCode() {
        return bucketId;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof CustomList_Bucket)) {
            return false;
        }
        CustomList_Bucket another = (CustomList_Bucket) object;
        return bucketId == another.bucketId;
    }
    
    public static String ensureNotNull(String value) {
        return value == null ? "" : value;
    }
}
