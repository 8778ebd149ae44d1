/*
 * Binds each saved-image model to a grid cell and loads its picture with Glide. Cells are half the
 * screen width wide, with height chosen by the screen's current tab. Recycled views reuse a
 * ViewHolder kept in the view's tag. A static helper also looks up a video content URI from a file
 * path.
 */
package com.IxroVel.RepublicDayFrames.imageoutput;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.IxroVel.RepublicDayFrames.R;
import com.bumptech.glide.Glide;

import java.util.List;

public class ImageOutputAdapter extends ArrayAdapter<ImageOutputMediaModel> {

	private List<ImageOutputMediaModel> mGalleryModelList;
	private Context main;
	LayoutInflater viewInflater;

	String shareFileName;
	int numberofitem = 0;
	private int mWidth;

	public ImageOutputAdapter(Context _main, int textViewResourceId, List<ImageOutputMediaModel> mGalleryModelList_) {
		super(_main, textViewResourceId, mGalleryModelList_);

		this.mGalleryModelList = mGalleryModelList_;
		this.main = _main;
		viewInflater = LayoutInflater.from(this.main);
	}

	class ViewHolder {
		ImageView imageView1;
		LinearLayout llimageView1;

	}

	@Override
	public int getCount() {
		return mGalleryModelList.size();
	}

	@Override
	public ImageOutputMediaModel getItem(int position) {
		return mGalleryModelList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;

		// A recycled LinearLayout with a holder tag is reused as is. Anything else is freshly
		// inflated, and mWidth is read from the display only on those inflations.
		if (convertView != null && convertView instanceof LinearLayout) {
			if (convertView.getTag() != null) {
				holder = (ViewHolder) convertView.getTag();
			} else {

				DisplayMetrics metrics = main.getResources().getDisplayMetrics();
				mWidth = metrics.widthPixels;

				convertView = viewInflater.inflate(R.layout.imagelistitem, parent, false);
				holder = new ViewHolder();
				holder.imageView1 = convertView.findViewById(R.id.imageView1);
				holder.llimageView1 = convertView.findViewById(R.id.llimageView1);
				convertView.setTag(holder);
			}
		} else {

			DisplayMetrics metrics = main.getResources().getDisplayMetrics();
			mWidth = metrics.widthPixels;

			convertView = viewInflater.inflate(R.layout.imagelistitem, parent, false);
			holder = new ViewHolder();
			holder.imageView1 = convertView.findViewById(R.id.imageView1);

			holder.llimageView1 = convertView.findViewById(R.id.llimageView1);

			convertView.setTag(holder);
		}
        RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) holder.llimageView1.getLayoutParams();
        // Normal frames are shown in 3:4 portrait cells, square frames in square cells
        if (ActivityImageOutput.instance.selectedTab == 0) {
            // With mWidth 1080, the cell is 540 wide and 540*4/3-20 = 700 tall; a square cell is
            // 540 by 510.
            params2.height = (params2.width = (mWidth / 2)) * 4 / 3-20;
        } else {
            params2.height = (params2.width = (mWidth / 2))-30;
        }

        holder.llimageView1.setLayoutParams(params2);

        if (ActivityImageOutput.instance.selectedTab == 0) {
            // The decode size is fixed at 540 by 720 for a 1080-pixel screen, even though the cell
            // is 700 tall. The placeholder also serves as the error image.
            Glide.with(main).load(mGalleryModelList.get(position).url.toString())
                    .override(mWidth / 2, mWidth / 2 * 4 / 3)
                    .placeholder(R.drawable.backgroundimage).error(R.drawable.backgroundimage)
                    .into(holder.imageView1);
        }else {
            Glide.with(main).load(mGalleryModelList.get(position).url.toString())
                    .override(mWidth / 2, (mWidth / 2)-30)
                    .placeholder(R.drawable.backgroundimage).error(R.drawable.backgroundimage)
                    .into(holder.imageView1);
        }

		return convertView;

	}

	/**
	 * Looks up the external video collection for a row whose DATA matches strfile. For id 42 it
	 * returns that collection's URI plus "/42". The path is a LIKE pattern, so % or _ in it act as
	 * wildcards.
	 */
	public static String getVideoContentUriFromFilePath(Context context, String strfile) {

		ContentResolver cr = context.getContentResolver();
		Uri uri = MediaStore.Video.Media.getContentUri("external");
		String[] projection = {MediaStore.Video.Media._ID};

		Cursor cursor = cr.query(uri, projection, MediaStore.Video.Media.DATA + " LIKE ?", new String[]{strfile}, null);
		long videoId = -1;
		if (cursor.moveToFirst()) {
			int columnIndex = cursor.getColumnIndex(projection[0]);
			videoId = cursor.getLong(columnIndex);
		}
		cursor.close();

		// -1 means no matching row was found, and the method then returns null.
		if (videoId == -1) {
			return null;
		}
		return uri.toString() + "/" + videoId;
	}
}
