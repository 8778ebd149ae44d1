/*
 * Provides a text sticker whose getMainView override lazily builds one auto-resizing text view,
 * caches it in tv_main and returns that same view on later calls. The text, color and font methods
 * all act on the cached view, so they have an effect only after getMainView has run. Before then,
 * setText does nothing and getText returns null. setTextColor and setTextFont have no such check
 * and need the view to exist.
 */
package com.IxroVel.RepublicDayFrames.stickerview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.IxroVel.RepublicDayFrames.stickerview.util.AutoResizeTextView;

public class StickerTextView extends StickerViewTxt {
    private AutoResizeTextView tv_main;


    public StickerTextView(Context context, int slot) {
        super(context, slot);
    }

    public StickerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StickerTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public View getMainView() {
        // Reusing the cached view keeps one text view per sticker, so text set earlier survives
        // repeated calls.
        if (this.tv_main != null) {

            return this.tv_main;
        }

        this.tv_main = new AutoResizeTextView(getContext());
        this.tv_main.setTextColor(Color.BLACK);
        this.tv_main.setGravity(Gravity.CENTER);
        this.tv_main.setTextSize(125.0f);
        this.tv_main.setMaxLines(10);
        // MATCH_PARENT in both directions lets the text fill the sticker's frame, and centered
        // gravity keeps it in the middle.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        this.tv_main.setLayoutParams(layoutParams);
        // Text stickers do not offer flipping, so the flip control is hidden when the base class
        // provides one.
        if (getImageViewFlip() != null) {
            getImageViewFlip().setVisibility(View.GONE);
        }

        return this.tv_main;
    }

    public void setText(String text) {
        if (this.tv_main != null) {
            this.tv_main.setText(text);
        }
    }

    public String getText() {
        if (this.tv_main != null) {
            return this.tv_main.getText().toString();
        }
        return null;
    }

    public void setTextColor(int color) {
        this.tv_main.setTextColor(color);
    }

    public void setTextFont(Typeface typeface) {
        this.tv_main.setTypeface(typeface);
    }

    /**
     * Divides by scaledDensity, which includes the user's font scale; for example, 300 px at a
     * scaledDensity of 3.0 gives 100 sp.
     */
    public static float pixelsToSp(Context context, float pixels) {
        return pixels / context.getResources().getDisplayMetrics().scaledDensity;
    }

    @Override
    public void onScaling(boolean scaling) {
        super.onScaling(scaling);
    }
}
