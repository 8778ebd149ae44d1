/*
 * Adapter for the folder level of ActivityVideoGallery's grid. Each cell shows a folder name and a
 * square thumbnail that Glide loads from the folder's stored image path. Tapping a cell queries
 * MediaStore for that folder's images and puts an AdapterVideoItem over their file paths into the
 * activity's grid. The tap also sets the title to the folder name. The adapter works directly on
 * the activity's public fields, so it must be built with an ActivityVideoGallery as its context.
 */
package com.IxroVel.RepublicDayFrames.videogallery;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.IxroVel.RepublicDayFrames.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class AdapterBucket extends ArrayAdapter<CustomList_Bucket> {
    public Context mContext;
    public ArrayList<CustomList_Bucket> mBucketEntryList;
    Context context;
    private int mWidth;

    public AdapterBucket(Context context, int resource, ArrayList<CustomList_Bucket> objects, boolean isVideo) {
        super(context, resource, objects);
        // Marks the folder level, so back navigation now finishes the screen.
        ActivityVideoGallery.isBucketload = 1;
        this.mBucketEntryList = objects;
        this.mContext = context;
        this.context = context;
        // Two columns are set only when there is at least one entry. The btnBack line below casts
        // without a check, so a context other than ActivityVideoGallery fails there.
        if (this.mBucketEntryList.size() >= 1 && (this.mContext instanceof ActivityVideoGallery)) {
            ((ActivityVideoGallery) this.mContext).imagegrid.setNumColumns(2);
        }
        ((ActivityVideoGallery) this.mContext).btnBack.setBackgroundResource(R.drawable.cancel);
    }

    public int getCount() {
        return this.mBucketEntryList.size();
    }

    @Override
    public CustomList_Bucket getItem(int i) {
        return mBucketEntryList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup paramViewGroup) {

        ViewHolder holder;
        LinearLayout.LayoutParams params;
        LinearLayout linearLayout;
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // if it's not recycled, initialize some attributes
        if (!(view instanceof LinearLayout)) {
            mWidth = mContext.getResources().getDisplayMetrics().widthPixels;

            view = inflater.inflate(R.layout.video_gallery_bucket_item_adapter, paramViewGroup, false);
            holder = new ViewHolder();
            holder.imageView = view.findViewById(R.id.imageView);
            holder.nameTextView = view.findViewById(R.id.nameText);
            linearLayout = (LinearLayout) holder.imageView.getParent();
            view.setTag(holder);
        } else if (view.getTag() != null) {
            holder = (ViewHolder) view.getTag();
            linearLayout = (LinearLayout) holder.imageView.getParent();
        } else {
            mWidth = mContext.getResources().getDisplayMetrics().widthPixels;

            view = inflater.inflate(R.layout.video_gallery_bucket_item_adapter, paramViewGroup, false);
            holder = new ViewHolder();
            holder.imageView = view.findViewById(R.id.imageView);
            holder.nameTextView = view.findViewById(R.id.nameText);
            linearLayout = (LinearLayout) holder.imageView.getParent();

            view.setTag(holder);
        }
        try {
            params = (LinearLayout.LayoutParams) holder.imageView.getLayoutParams();
            // Each thumbnail is a square half the screen width to match the two columns, e.g. 1080
            // px wide gives 540 x 540.
            params.width = mWidth / 2;
            params.height = mWidth / 2;
            holder.imageView.setLayoutParams(params);
            Glide.with(mContext)
                    .load(mBucketEntryList.get(i).bucketUrl.toString())
                    .placeholder(R.drawable.backgroundimage)
                    .error(R.drawable.backgroundimage)
                    .into(holder.imageView);
        } catch (Exception e) {
        }

        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextView nameText = v.findViewById(R.id.nameText);
                // The folder name is read back from the tapped cell's text. The id comes from the
                // entry at position i, which was captured when the view was bound.
                initPhoneImages(nameText.getText().toString(), mBucketEntryList.get(i).bucketId);
                if (mContext instanceof ActivityVideoGallery) {
                    ((ActivityVideoGallery) mContext).currentPath.setText(nameText.getText().toString());
                }
            }
        });

        holder.nameTextView.setText(mBucketEntryList.get(i).bucketName);
        return view;
    }

    /**
     * Loads one folder's images, newest first, matching both display name and id. The cursor is
     * stored on the activity and closed once its values are copied.
     */
    public void initPhoneImages(String bucketName, int bucketID) {
        try {
            // the bucket name is passed as a selection argument so quotes in folder names don't break the query
            String strSelection = MediaStore.Images.Media.BUCKET_DISPLAY_NAME + " = ? And bucket_id = " + bucketID;
            String[] selectionArgs = new String[]{bucketName};
            String[] projection_photo = new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media._ID};
            if (mContext instanceof ActivityVideoGallery) {
                ((ActivityVideoGallery) mContext).imageCursor = mContext.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection_photo, strSelection, selectionArgs, "datetaken DESC");
                // setAdapter copies every path into a list before the cursor is closed, so the new
                // grid adapter does not depend on the cursor.
                setAdapter(((ActivityVideoGallery) mContext).imageCursor, bucketName, bucketID);
                ((ActivityVideoGallery) mContext).imageCursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setAdapter(Cursor cursor, String bucketName, int bucketID) {
        int bucketSize = cursor.getCount();
        // An empty result leaves the folder list in the grid unchanged.
        if (bucketSize > 0) {
            ArrayList<CustomList_VideoItem> galleryList = new ArrayList<>();
            for (int i = 0; i < cursor.getCount(); i++) {
                cursor.moveToPosition(i);
                // Each image item gets its file path and two flags, both false.
                CustomList_VideoItem CustomList_VideoItem = new CustomList_VideoItem(cursor.getString(cursor.
                        getColumnIndex(MediaStore.Images.Media.DATA)).toString(), false, false);
                galleryList.add(CustomList_VideoItem);
            }
            if (mContext instanceof ActivityVideoGallery) {
                ((ActivityVideoGallery) mContext).mGridAdapterImage = new AdapterVideoItem((ActivityVideoGallery) mContext, 0, galleryList, this);
                ((ActivityVideoGallery) mContext).imagegrid.setAdapter(((ActivityVideoGallery) mContext).mGridAdapterImage);
            }
        }
    }

    /**
     * Uses the same half-up rounding as ActivityVideoGallery.convertToDp, but reads this adapter's
     * context instead of the static instance.
     */
    public int convertToDp(int sizeInPixels) {
        float scale = mContext.getResources().getDisplayMetrics().density;
        return (int) (sizeInPixels * scale + .5f);
    }

    class ViewHolder {
        ImageView imageView;
        TextView nameTextView;
    }

}
