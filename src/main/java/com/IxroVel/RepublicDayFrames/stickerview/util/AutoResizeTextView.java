/*
 * Treats the last size given to setTextSize as a ceiling. Whenever the text, the view size or that
 * ceiling changes, it tries sizes down from the ceiling in 10% steps until the text fits the
 * padded box in height and line count without splitting a word. The chosen size is applied through
 * super.setTextSize, so the shrinking never lowers the ceiling. All sizes here are in pixels.
 */
package com.IxroVel.RepublicDayFrames.stickerview.util;

import android.content.Context;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * A TextView that shrinks its text, from the size last set, until it fits its box.
 */
public class AutoResizeTextView extends TextView {
    private float maxTextSize;

    public AutoResizeTextView(Context context) {
        super(context);
        maxTextSize = getTextSize();
    }

    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        // The ceiling is read back in pixels; for example, 20 sp at a scaled density of 2 becomes
        // 40 px.
        maxTextSize = getTextSize();
        resizeText();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        resizeText();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        resizeText();
    }

    private void resizeText() {
        int width = getWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
        int height = getHeight() - getCompoundPaddingTop() - getCompoundPaddingBottom();
        // Before layout, or with empty text, there is nothing to measure, so the current size is
        // left as it is.
        if (width <= 0 || height <= 0 || getText().length() == 0) {
            return;
        }
        // A copy of the paint is used so that trying sizes does not change the paint the view
        // draws with.
        TextPaint paint = new TextPaint(getPaint());
        float size = maxTextSize;
        // The loop stops once the size is at or below 8 px, even if the text still does not fit.
        // The sequence runs 40, 36, 32.4, 29.16 and so on.
        while (size > 8 && !fits(paint, size, width, height)) {
            size *= 0.9f;
        }
        super.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    private boolean fits(TextPaint paint, float size, int width, int height) {
        paint.setTextSize(size);
        StaticLayout layout = StaticLayout.Builder.obtain(getText(), 0, getText().length(), paint, width)
                .setAlignment(Layout.Alignment.ALIGN_NORMAL).build();
        // The line count is also capped by the view's own max-lines setting.
        return layout.getHeight() <= height && layout.getLineCount() <= getMaxLines() && !breaksWord(layout);
    }

    /**
     * True when a line starts inside a word, which means the word didn't fit on one line.
     */
    private boolean breaksWord(StaticLayout layout) {
        for (int line = 1; line < layout.getLineCount(); line++) {
            int start = layout.getLineStart(line);
            // The character just before each line's start must be whitespace; anything else means
            // the layout wrapped mid-word, as when one long word is split across two lines.
            if (!Character.isWhitespace(getText().charAt(start - 1))) {
                return true;
            }
        }
        return false;
    }
}
