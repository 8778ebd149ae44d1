/*
 * Builds a sticker as a FrameLayout. init adds three corner controls, then slips the subclass's
 * main view and a grey outline beneath them, inset by half a control so each control sits on an
 * outline corner. Dragging the body moves the sticker by translation, dragging the bottom-right
 * handle scales and rotates it about its centre, delete detaches it and then notifies, and flip
 * mirrors only the main view. The default callbacks reach the editor by casting the context.
 */
package com.IxroVel.RepublicDayFrames.stickerview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.IxroVel.RepublicDayFrames.ActivityFrameDecorator;

/**
 * A sticker over the frame: its main view inside a border, with a delete control (top left), a
 * flip control (top right) and a scale and rotate handle (bottom right). A finger drags it. The
 * slot is the number the editor keeps it under.
 */
public abstract class StickerViewTxt extends FrameLayout {
    /**
     * The slot stays 0 for stickers built from XML, because only the (Context, int) constructor
     * sets it.
     */
    protected int slot;
    private View border;
    private ImageView iv_delete;
    private ImageView iv_flip;
    private ImageView iv_scale;
    /**
     * These record the state at touch-down for dragging: the raw screen coordinates and the
     * translation at that moment.
     */
    private float downRawX, downRawY, downTranslationX, downTranslationY;
    /**
     * These record the state when the handle is pressed: the sticker's centre on screen, the
     * finger's distance and angle from it, and the scale and rotation at that time.
     */
    private float centerX, centerY, downDistance, downAngle, downScale, downRotation;

    public StickerViewTxt(Context context, int slot) {
        super(context);
        this.slot = slot;
        init(context);
    }

    public StickerViewTxt(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public StickerViewTxt(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public abstract View getMainView();

    private void init(Context context) {
        int controlSize = dp(24);
        setLayoutParams(new FrameLayout.LayoutParams(dp(160), dp(160), Gravity.CENTER));

        iv_flip = control(context, android.R.drawable.ic_menu_rotate, controlSize, Gravity.TOP | Gravity.RIGHT);
        iv_delete = control(context, android.R.drawable.ic_delete, controlSize, Gravity.TOP | Gravity.LEFT);
        iv_scale = control(context, android.R.drawable.ic_menu_crop, controlSize, Gravity.BOTTOM | Gravity.RIGHT);

        LayoutParams inner = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Each side is inset by half a control, for example 12 dp for 24 dp controls, so each
        // corner control is centred on a corner of the outline.
        inner.setMargins(controlSize / 2, controlSize / 2, controlSize / 2, controlSize / 2);
        View mainView = getMainView();
        // The main view goes in at index 0 and the outline at 1, beneath the controls added above.
        // This way the controls draw on top and receive touches first. getMainView runs here from
        // the superclass constructor, before any subclass constructor body has run.
        addView(mainView, 0, inner);
        border = new View(context);
        GradientDrawable outline = new GradientDrawable();
        outline.setStroke(dp(1), Color.GRAY);
        border.setBackground(outline);
        // Copying the inner params gives the outline the same inset as the main view.
        addView(border, 1, new LayoutParams(inner));

        iv_delete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ViewGroup) getParent()).removeView(StickerViewTxt.this);
                // The sticker removes itself first, so the callback runs with the sticker already
                // detached from its parent.
                onDelete();
            }
        });
        iv_flip.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the main view's x scale is negated, so repeated taps alternate between
                // mirrored and normal, while the outline, the controls and the sticker's own scale
                // stay as they are.
                getMainView().setScaleX(-getMainView().getScaleX());
            }
        });
        iv_scale.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The handle consumes every event itself, so its gestures never turn into a drag
                // of the sticker.
                scaleAndRotate(event);
                return true;
            }
        });
    }

    private ImageView control(Context context, int image, int size, int gravity) {
        ImageView control = new ImageView(context);
        control.setImageResource(image);
        addView(control, new LayoutParams(size, size, gravity));
        return control;
    }

    private int dp(int value) {
        // dp values are rounded to the nearest pixel; for example, 1 dp at density 2.625 gives
        // 3.125, which truncates to 3.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Scales by the finger's distance from the sticker's centre and rotates by its angle there,
     * both measured against where the finger went down.
     */
    private void scaleAndRotate(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                int[] parentOnScreen = new int[2];
                ((View) getParent()).getLocationOnScreen(parentOnScreen);
                // getX and getY include the translation. Scale and rotation pivot on the centre by
                // default and leave that point where it is, so this sum stays valid for the
                // gesture.
                centerX = parentOnScreen[0] + getX() + getWidth() / 2f;
                centerY = parentOnScreen[1] + getY() + getHeight() / 2f;
                // Raw screen coordinates are used because the handle itself moves and turns with
                // the sticker, so its local coordinates would shift during the gesture.
                downDistance = (float) Math.hypot(event.getRawX() - centerX, event.getRawY() - centerY);
                downAngle = angle(event);
                downScale = getScaleX();
                downRotation = getRotation();
                break;
            case MotionEvent.ACTION_MOVE:
                float distance = (float) Math.hypot(event.getRawX() - centerX, event.getRawY() - centerY);
                // A press exactly at the centre gives zero distance, so scaling is skipped for
                // that gesture while rotation still follows the finger.
                if (downDistance > 0) {
                    // Scale follows the ratio of distances, with a floor of 0.2. For example,
                    // pressed 100 px from the centre at scale 1, a move to 150 px gives 1.5, and a
                    // move to 10 px gives 0.2 instead of 0.1.
                    float scale = Math.max(0.2f, downScale * distance / downDistance);
                    setScaleX(scale);
                    setScaleY(scale);
                }
                // atan2 angles in screen coordinates grow clockwise, matching setRotation.
                // Crossing the left side jumps by 360, which changes the number but not how the
                // sticker looks.
                setRotation(downRotation + angle(event) - downAngle);
                // This is called on every move, not just the first; the base hook does nothing.
                onScaling(true);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                onScaling(false);
                break;
        }
    }

    private float angle(MotionEvent event) {
        return (float) Math.toDegrees(Math.atan2(event.getRawY() - centerY, event.getRawX() - centerX));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Each touch-down on the body records the drag start and calls onTap at once, so
                // the editor is notified even when the touch then turns into a drag.
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                downTranslationX = getTranslationX();
                downTranslationY = getTranslationY();
                onTap();
                break;
            case MotionEvent.ACTION_MOVE:
                // The translation moves by the finger's raw displacement since touch-down. For
                // example, down at (100,200) with translation (0,0) and now at (130,180) gives
                // (30,-20). Raw coordinates keep this stable while the view moves under the
                // finger.
                setTranslationX(downTranslationX + event.getRawX() - downRawX);
                setTranslationY(downTranslationY + event.getRawY() - downRawY);
                break;
        }
        // ACTION_UP needs no case, because the translation already sits where the last move left
        // it.
        return true;
    }

    public ImageView getImageViewFlip() {
        return iv_flip;
    }

    /**
     * Hides or shows the border and the controls; a control set GONE stays gone.
     */
    public void setControlItemsHidden(boolean hidden) {
        // INVISIBLE rather than GONE keeps the controls' space, so the main view's inset and the
        // layout do not change while they are hidden.
        int visibility = hidden ? View.INVISIBLE : View.VISIBLE;
        border.setVisibility(visibility);
        iv_delete.setVisibility(visibility);
        iv_scale.setVisibility(visibility);
        if (iv_flip.getVisibility() != View.GONE) {
            iv_flip.setVisibility(visibility);
        }
    }

    /**
     * This hook receives true on each handle move and false when the handle is released or the
     * gesture is cancelled.
     */
    public void onScaling(boolean scaling) {
    }

    protected void onTap() {
        ((ActivityFrameDecorator) getContext()).onStickerTxtClick(slot);
    }

    protected void onDelete() {
        ((ActivityFrameDecorator) getContext()).textDeleteNotification(slot);
    }
}
