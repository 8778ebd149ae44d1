package com.IxroVel.RepublicDayFrames.stickerview;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.IxroVel.RepublicDayFrames.stickerview.util.AutoResizeTextView;

public class StickerTextView extends StickerViewTxt {
    private AutoResizeTextView tv_main;


    public StickerTextView(Context context, int i) {
        super(context, i);
    }

    public StickerTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public StickerTextView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    @Override
    public View getMainView() {
        // Builds the text view only on the first call and returns the same instance afterwards.
        AutoResizeTextView autoResizeTextView = this.tv_main;

        if (autoResizeTextView != null) {

            return autoResizeTextView;
        }

        this.tv_main = new AutoResizeTextView(getContext());
        // Opaque black (0xFF000000).
        this.tv_main.setTextColor(-16777216);
        // 17 is Gravity.CENTER; -1 below is MATCH_PARENT.
        this.tv_main.setGravity(17);
        this.tv_main.setTextSize(125.0f);
        this.tv_main.setMaxLines(10);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -1);
        layoutParams.gravity = 17;
        this.tv_main.setLayoutParams(layoutParams);
        // Text stickers hide the flip control.
        if (getImageViewFlip() != null) {
            getImageViewFlip().setVisibility(View.GONE);
        }

        return this.tv_main;
    }

    /**
     * Has no effect until getMainView has run.
     */
    public void setText(String text) {
        AutoResizeTextView autoResizeTextView = this.tv_main;
        if (autoResizeTextView != null) {
            autoResizeTextView.setText(text);
        }
    }

    public String getText() {
        AutoResizeTextView autoResizeTextView = this.tv_main;
        if (autoResizeTextView != null) {
            return autoResizeTextView.getText().toString();
        }
        return null;
    }

    /**
     * getMainView must run first, because tv_main is null before that.
     */
    public void setTextColor(int i) {
        this.tv_main.setTextColor(i);
    }

    public void setTextFont(Typeface typeface) {
        this.tv_main.setTypeface(typeface);
    }

    /**
     * For example, 300 px at a scaledDensity of 3.0 gives 100 sp.
     */
    public static float pixelsToSp(Context context, float f) {
        return f / context.getResources().getDisplayMetrics().scaledDensity;
    }

    @Override
    public void onScaling(boolean z) {
        super.onScaling(z);
    }
}
