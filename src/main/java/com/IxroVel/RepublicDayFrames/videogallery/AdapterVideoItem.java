/*
 * Feeds a grid of picture items from a list owned by the caller and turns a tap into the host
 * activity's result. Before any row is drawn, the constructor changes the host: the grid gets two
 * columns, the back button gets a new background, and a static flag is set to 2. getView recycles
 * rows through a holder stored as the view's tag, sizes each thumbnail, then loads it with Glide.
 */
package com.IxroVel.RepublicDayFrames.videogallery;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.IxroVel.RepublicDayFrames.R;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.List;

/**
 * Shows one picture as a square two-per-row tile; tapping it returns its path to the caller.
 */
public class AdapterVideoItem extends ArrayAdapter<CustomList_VideoItem> {
	public List<CustomList_VideoItem> mGalleryModelList;
    public ActivityVideoGallery main;
    AdapterBucket bucketAdapter;
    
    public AdapterVideoItem(ActivityVideoGallery main,
			int layoutResourceId,
			List<CustomList_VideoItem> mGalleryModelList,AdapterBucket bucketAdapter) {
    	super(main,layoutResourceId,mGalleryModelList);
    	ActivityVideoGallery.isBucketload=2;
		// The list is kept by reference, and getCount, getItem and getView read it directly.
		this.mGalleryModelList=mGalleryModelList;
		this.main=main;
		this.bucketAdapter=bucketAdapter;
		this.main.imagegrid.setNumColumns(2);
		this.main.btnBack.setBackgroundResource(R.drawable.bucketback);
    }
	
	@Override
	public int getCount() {
		return mGalleryModelList.size();
	}

	@Override
	public CustomList_VideoItem getItem(int position) {
		return mGalleryModelList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	class ViewHolder {
		ImageView imageView;
		TextView NameTextView;
    }
	
	private int mWidth;
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		LayoutInflater inflater = LayoutInflater.from(main);
		if (convertView == null) {
			// Width is read only when a row is inflated, and recycled rows reuse it. The first
			// getView call always inflates, so mWidth is set before it is used.
			mWidth = main.getResources().getDisplayMetrics().widthPixels;
			convertView = inflater.inflate(
					R.layout.video_gallery_bucket_item_adapter, parent, false);
			viewHolder = new ViewHolder();
			viewHolder.imageView=convertView.findViewById(R.id.imageView);
			viewHolder.NameTextView=convertView.findViewById(R.id.nameText);
			convertView.setTag(viewHolder);
		}
		else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		// The cast requires the image view's parent in the row layout to be a LinearLayout. On a
		// 1080 px wide screen each tile becomes 540 by 540 px.
		LinearLayout.LayoutParams params=(LinearLayout.LayoutParams)viewHolder.imageView.getLayoutParams();
		params.width=mWidth/2;
		params.height=params.width;
		viewHolder.imageView.setLayoutParams(params);

		// If this throws, for example on a null url, a recycled row keeps the name it showed
		// before.
		try {
			File f=new File(mGalleryModelList.get(position).url);
			viewHolder.NameTextView.setText(f.getName());
		} catch (Exception e) {
		}
		
		Glide.with(main).load(mGalleryModelList.get(position).url.toString()).placeholder(R.drawable.backgroundimage).error(R.drawable.backgroundimage).into(viewHolder.imageView);
		viewHolder.imageView.setOnClickListener(new View.OnClickListener() {
			public void onClick(final View v) {
				
				 try {
					 File f=new File(mGalleryModelList.get(position).url);
					 long size=f.length();
						// size in gigabytes
						double sizeInGb=(float)(size/1.073741824E09);
						if(sizeInGb > 1.5){
							try {
								Toast.makeText(main, "Video Size is too Large. Please select another Video.", Toast.LENGTH_LONG).show();
								return;
							} catch (Exception e) {
							}
						}
				 } catch (Exception e) {
				}
				 // The path leaves through this static field, because setResult is given no
				 // Intent.
				 ActivityVideoGallery.selectedImagePath=mGalleryModelList.get(position).url;
				 main.setResult(Activity.RESULT_OK);
				 main.finish();
			}
		});
		return convertView;
	}
	
	public int convertToDp(int pixels){
        // Multiplies by density and adds 0.5 before truncating, which rounds to the nearest pixel:
        // with density 1.5, 10 becomes 15.
        float scale = main.getResources().getDisplayMetrics().density;
        pixels = (int) (pixels * scale + 0.5f);
        return pixels;
    }
}
