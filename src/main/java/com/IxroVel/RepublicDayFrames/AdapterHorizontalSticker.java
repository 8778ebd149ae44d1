/*
 * Supplies the views for a horizontal strip of stickers, where each item is an integer drawable
 * resource id set directly as the background of the row's image. getView reuses a recycled row's
 * ViewHolder tag when the row is a tagged LinearLayout, and otherwise inflates
 * adapter_horizontal_sticker. It then paints the border white; this strip has no selection
 * highlight.
 */
package com.IxroVel.RepublicDayFrames;

import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.List;

public class AdapterHorizontalSticker extends ArrayAdapter<Integer> {
	
	private List<Integer> mGalleryModelList;
    private Context main;
    private int mWidth;


	public AdapterHorizontalSticker(final Context context, final int textViewResourceId, final List<Integer> objects) {
	    super(context, textViewResourceId, objects);
	    this.mGalleryModelList = objects;
	    this.main = context;
	    
	}
	
	@Override
	public int getCount() {
        return mGalleryModelList.size();
    }
	
	@Override
    public Integer getItem(int position) {
        return mGalleryModelList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions serve as ids, so an id stays valid only while the list order is unchanged.
        return position;
    }
    
	
    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
    	 ViewHolder holder;
         LayoutInflater inflater = LayoutInflater.from(main); 
         if (convertView == null || !(convertView instanceof LinearLayout)) {
             convertView = inflater.inflate(R.layout.adapter_horizontal_sticker, parent, false);
 		     holder = new ViewHolder();
 		    holder.imgdp = convertView.findViewById(R.id.profile_image);
 		    holder.frmBorder = convertView.findViewById(R.id.frmBorder);
 		     convertView.setTag(holder);
 		    
         } else {
        	 // A LinearLayout recycled without a ViewHolder tag is discarded and a fresh row is
        	 // inflated, so holder is never read from an untagged view.
        	 if (convertView.getTag() != null){
     		   holder = (ViewHolder) convertView.getTag();
        	 } else {
         convertView = inflater.inflate(R.layout.adapter_horizontal_sticker, parent, false);
 		     holder = new ViewHolder();
 		     holder.imgdp = convertView.findViewById(R.id.profile_image);
 		    holder.frmBorder = convertView.findViewById(R.id.frmBorder);
 		    convertView.setTag(holder);
        	 }
         }
    		
    		try{
    	    	
    	    	DisplayMetrics displayMetrics = main.getResources().getDisplayMetrics();
    	    	mWidth = displayMetrics.widthPixels;
    	    	
    	    	// The resource id is applied at once with setBackgroundResource. An exception
    	    	// here, such as an id that does not resolve to a drawable, is caught, and the row
    	    	// is returned without its image.
    	    	holder.imgdp.setBackgroundResource(mGalleryModelList.get(position));
    	    	
    	    	holder.frmBorder.setBackgroundColor(Color.WHITE);
    	    	
    		} catch(Exception e){}
    	    return convertView;
    }

    class ViewHolder {        	
        ImageView imgdp;
        RelativeLayout frmBorder;   
    }

}
