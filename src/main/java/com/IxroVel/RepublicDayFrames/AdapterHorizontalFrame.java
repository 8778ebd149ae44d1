/*
 * Supplies the views for a horizontal strip of frame thumbnails, where each item is an integer
 * resource id that Glide loads into a small image. getView picks one of two row layouts from the
 * static AppFlags.frameType and reuses a recycled row through its ViewHolder tag when it can. It
 * then loads the thumbnail and paints the row's border in the top_bar colour when the item equals
 * selectedFrame, or white otherwise. The caller sets the highlighted item once, through the
 * constructor.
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

import com.bumptech.glide.Glide;

import java.util.List;

public class AdapterHorizontalFrame extends ArrayAdapter<Integer> {

    private List<Integer> mGalleryModelList;
    private Context main;
    private int mWidth;
    /**
     * Resource id of the frame to highlight. It is compared by value against each list entry, so a
     * value that matches no entry leaves every border white.
     */
    int selectedFrame;


    public AdapterHorizontalFrame(final Context context, final int textViewResourceId, final List<Integer> objects, int selectedFrame) {
        super(context, textViewResourceId, objects);
        this.mGalleryModelList = objects;
        this.main = context;
        this.selectedFrame = selectedFrame;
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
        // Positions double as ids, so an id stays valid only while the list order is unchanged.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        ViewHolder holder;
        LayoutInflater inflater = LayoutInflater.from(main);
        // A fresh row is inflated when there is nothing to recycle or the recycled view is not a
        // LinearLayout. Otherwise its ViewHolder tag is reused, and a recycled view with no tag is
        // also replaced by a new inflation.
        if (convertView == null || !(convertView instanceof LinearLayout)) {
            if(AppFlags.frameType == 0) {
                convertView = inflater.inflate(R.layout.adapter_horizontal, parent, false);
            }else {
                convertView = inflater.inflate(R.layout.adapter_horizontal_square, parent, false);
            }
            holder = new ViewHolder();
            holder.imgdp = convertView.findViewById(R.id.profile_image);
            holder.frmBorder = convertView.findViewById(R.id.frmBorder);
            convertView.setTag(holder);

        } else {
            if (convertView.getTag() != null) {
                holder = (ViewHolder) convertView.getTag();
            } else {
                if(AppFlags.frameType == 0) {
                    convertView = inflater.inflate(R.layout.adapter_horizontal, parent, false);
                }else {
                    convertView = inflater.inflate(R.layout.adapter_horizontal_square, parent, false);
                }
                holder = new ViewHolder();
                holder.imgdp = convertView.findViewById(R.id.profile_image);
                holder.frmBorder = convertView.findViewById(R.id.frmBorder);
                convertView.setTag(holder);
            }
        }
        try {
            DisplayMetrics displayMetrics = main.getResources().getDisplayMetrics();
            mWidth = displayMetrics.widthPixels;
            // A frameType of 0 loads the thumbnail at 60 by 80 pixels into adapter_horizontal; any
            // other value uses the square layout at 60 by 60. The backgroundimage drawable shows
            // while the image loads and when loading fails.
            if(AppFlags.frameType == 0) {
                Glide.with(main)
                        .load((mGalleryModelList.get(position)))
                        .override(60,80)
                        .placeholder(R.drawable.backgroundimage)
                        .error(R.drawable.backgroundimage)
                        .into(holder.imgdp);
            }else{

                Glide.with(main)
                        .load((mGalleryModelList.get(position)))
                        .override(60,60)
                        .placeholder(R.drawable.backgroundimage)
                        .error(R.drawable.backgroundimage)
                        .into(holder.imgdp);
            }


            holder.frmBorder.setBackgroundColor(Color.WHITE);

            // The list entry is unboxed, so a selectedFrame of 5 highlights only the entry holding
            // 5. The else branch repeats the white fill, so a recycled row that was highlighted
            // before is reset to white.
            if (selectedFrame == mGalleryModelList.get(position)) {
                holder.frmBorder.setBackgroundColor(main.getResources().getColor(R.color.top_bar));
            } else {
                holder.frmBorder.setBackgroundColor(Color.WHITE);
            }

        } catch (Exception e) {
        }
        return convertView;
    }

    class ViewHolder {
        ImageView imgdp;
        RelativeLayout frmBorder;
    }

}
