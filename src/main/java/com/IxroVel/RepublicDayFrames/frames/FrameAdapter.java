/*
 * Supplies the frame picker's grid cells; each cell shows one drawable id from the list at half
 * the screen width. getView reuses a convert view only when it is a LinearLayout carrying a
 * ViewHolder tag. It then sets the cell container's size by AppFlags.frameType and has Glide load
 * the drawable at a matching target size, with a placeholder. scalePreserveRatio is a separate
 * helper that fits a bitmap inside a given box and centers it on a red-filled canvas.
 */
package com.IxroVel.RepublicDayFrames.frames;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.IxroVel.RepublicDayFrames.AppFlags;
import com.IxroVel.RepublicDayFrames.R;
import com.bumptech.glide.Glide;

import java.util.List;

public class FrameAdapter extends ArrayAdapter<Integer> {
    private List<Integer> mGalleryModelList;
    private Context main;
    /**
     * Screen width in pixels, read again each time a cell is inflated; cells take half of it.
     */
    private int mWidth;

    public FrameAdapter(Context c, int textViewResourceId, List<Integer> GalleryModelList) {
        super(c, textViewResourceId, GalleryModelList);
        this.mGalleryModelList = GalleryModelList;
        this.main = c;
    }

    @Override
    public int getCount() {
        return mGalleryModelList.size();
    }

    @Override
    public Integer getItem(int i) {
        return mGalleryModelList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder vh;
        LayoutInflater inflater = LayoutInflater.from(this.main);
        // Only a LinearLayout with a ViewHolder tag is reused. Any other view, including null,
        // leads to a fresh inflate.
        if (view instanceof LinearLayout) {
            if (view.getTag() != null) {
                vh = (ViewHolder) view.getTag();
            } else {
                mWidth = main.getResources().getDisplayMetrics().widthPixels;
                view = inflater.inflate(R.layout.frame_adapter, viewGroup, false);
                vh = new ViewHolder();
                vh.imageView1 = view.findViewById(R.id.imageView1);
                vh.imageViewll = view.findViewById(R.id.imageViewll);
                view.setTag(vh);
            }
        } else {
            mWidth = main.getResources().getDisplayMetrics().widthPixels;
            view = inflater.inflate(R.layout.frame_adapter, viewGroup, false);
            vh = new ViewHolder();
            vh.imageView1 = view.findViewById(R.id.imageView1);
            vh.imageViewll = view.findViewById(R.id.imageViewll);
            view.setTag(vh);
        }

        // The cast assumes the container's parent in frame_adapter is a RelativeLayout. On a 1080
        // px wide screen, portrait gives 540 wide and 540*4/3-20 = 700 high; square gives 540 wide
        // and 510 high.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) vh.imageViewll.getLayoutParams();
        if (AppFlags.frameType == 0){
            params.width = mWidth / 2;
            params.height = ((mWidth / 2) * 4 / 3) - 20;
        } else {
            params.width = mWidth / 2;
            params.height = (params.width) - 30;
        }

        vh.imageViewll.setLayoutParams(params);

        // Glide decodes at the full target size, 540x720 for portrait or 540x540 for square on a
        // 1080 px screen, not at the slightly shorter container size.
        if (AppFlags.frameType == 0){
            Glide.with(main)
                    .load(mGalleryModelList.get(i))
                    .override(mWidth / 2, (mWidth / 2) * 4 / 3)
                    .placeholder(R.drawable.backgroundimage)
                    .error(R.drawable.backgroundimage).into(vh.imageView1);
        } else {
            Glide.with(main)
                    .load(mGalleryModelList.get(i))
                    .override(mWidth / 2, mWidth / 2)
                    .placeholder(R.drawable.backgroundimage)
                    .error(R.drawable.backgroundimage).into(vh.imageView1);
        }

        return view;
    }

    public Bitmap scalePreserveRatio(Bitmap imageToScale, float desiredWidth,float desiredHeight) {
        // Returns the input unchanged when it is null or either target side is not positive.
        if(desiredHeight <= 0 || desiredWidth <= 0 || imageToScale == null) {
            return imageToScale;
        }
        // Width-fitting is tried first, with height-fitting used if the result overflows. For
        // 200x100 into 100x100, widthScale 0.5 gives 100x50, which fits. For 100x200 into 100x100,
        // widthScale gives 100x200, which is too tall, so heightScale 0.5 yields 50x100.
        float widthScale = desiredWidth / imageToScale.getWidth();
        float heightScale = desiredHeight / imageToScale.getHeight();
        float scaledHeight = (int) Math.floor(widthScale * imageToScale.getHeight());
        float scaledWidth = (int) Math.floor(widthScale * imageToScale.getWidth());

        int resizeWidth = (int) Math.floor(widthScale * imageToScale.getWidth());
        int resizeHeight = (int) Math.floor(widthScale * imageToScale.getHeight());
        if(scaledWidth>desiredWidth||scaledHeight>desiredHeight){
            resizeWidth = (int) Math.floor(heightScale * imageToScale.getWidth());
            resizeHeight = (int) Math.floor(heightScale * imageToScale.getHeight());
        }
        imageToScale = Bitmap.createScaledBitmap(imageToScale, resizeWidth, resizeHeight, true);

         Bitmap backgroundImage = Bitmap.createBitmap((int)desiredWidth, (int)desiredHeight,Bitmap.Config.ARGB_8888);
         Canvas mCanvas = new Canvas(backgroundImage);
         Paint mPaint = new Paint();
         mPaint.setColor(Color.RED);
         mPaint.setStyle(Paint.Style.FILL);
         mCanvas.drawRect(0,0, mCanvas.getWidth(), mCanvas.getHeight(), mPaint);
        float drawLeft = 0;
        float drawTop =0;

        // The scaled image is centered along the axis that has space left over. 100x50 in a
        // 100x100 box gets drawTop 25; 50x100 gets drawLeft 25. Canvas not covered by the image
        // stays red.
        if((float) imageToScale.getWidth()/imageToScale.getHeight() >= desiredWidth/desiredHeight){// matching width
            drawTop = (desiredHeight - imageToScale.getHeight())/2;
        }else{// matching height
            drawLeft = (desiredWidth - imageToScale.getWidth())/2;
        }
        mCanvas.drawBitmap(imageToScale, drawLeft, drawTop, null);
        return backgroundImage;
    }

    class ViewHolder {
        ImageView imageView1;
        LinearLayout imageViewll;

    }
}
