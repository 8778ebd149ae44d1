/*
 * Uses an ImageView as the sticker's main view and reroutes tap and delete events from the
 * text-sticker callbacks to the editor's image-sticker ones, with the slot number. Both callbacks
 * cast the context to ActivityFrameDecorator, so the sticker must live in that activity.
 */
package com.IxroVel.RepublicDayFrames.stickerview;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.IxroVel.RepublicDayFrames.ActivityFrameDecorator;

/**
 * An image sticker; taps and deletes are reported to the editor's sticker slots.
 */
public class StickerImageView extends StickerViewTxt {
    private ImageView iv_main;

    public StickerImageView(Context context, int slot) {
        super(context, slot);
    }

    @Override
    public View getMainView() {
        // The view is created on demand because the base constructor asks for it before this
        // constructor's body runs; iv_main has no initialiser, so that first view is kept.
        if (iv_main == null) {
            iv_main = new ImageView(getContext());
        }
        return iv_main;
    }

    public void setImageResource(int resId) {
        iv_main.setImageResource(resId);
    }

    @Override
    protected void onTap() {
        ((ActivityFrameDecorator) getContext()).stickerClickNotification(slot);
    }

    @Override
    protected void onDelete() {
        ((ActivityFrameDecorator) getContext()).stickerDeleteNotification(slot);
    }
}
