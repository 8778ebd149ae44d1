/*
 * Divides the view into twelve equal-width colour bands and, on every touch event, maps the
 * finger's x position to a band and passes that colour to the listener. onMeasure simply takes the
 * sizes the parent offers, so the bar's size comes entirely from its layout.
 */
package com.IxroVel.RepublicDayFrames;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * A strip of colour swatches; touching it reports the colour under the finger.
 */
public class PaletteBar extends View {
    private static final int[] COLORS = {Color.BLACK, Color.WHITE, Color.GRAY, Color.RED, 0xFFFF8000, Color.YELLOW,
            Color.GREEN, 0xFF008000, Color.CYAN, Color.BLUE, 0xFF800080, Color.MAGENTA};
    private final Paint paint = new Paint();
    private PaletteBarListener listener;

    public interface PaletteBarListener {
        void onColorSelected(int color);
    }

    public PaletteBar(Context context) {
        super(context);
    }

    public void setListener(PaletteBarListener listener) {
        this.listener = listener;
    }

    private int colorAt(float x) {
        // Example: on a 600-pixel-wide bar, x = 130 gives 130*12/600 = 2.6, which truncates to
        // index 2 (grey). A drag past either end gives an index outside the range, which is
        // clamped to the first or last colour.
        int index = (int) (x * COLORS.length / getWidth());
        return COLORS[Math.max(0, Math.min(COLORS.length - 1, index))];
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < COLORS.length; i++) {
            paint.setColor(COLORS[i]);
            canvas.drawRect(i * getWidth() / (float) COLORS.length, 0, (i + 1) * getWidth() / (float) COLORS.length, getHeight(), paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Nothing is reported until the view has a width, because colorAt divides by it. After
        // that, every event, moves included, reports a colour, and all events are consumed.
        if (listener != null && getWidth() > 0) {
            listener.onColorSelected(colorAt(event.getX()));
        }
        return true;
    }
}
