/*
 * Places every view an adapter supplies side by side in one row inside a horizontal scroll view,
 * and sends taps to a single registered listener with the item's position. setAdapter rebuilds the
 * whole row and asks for each view without recycling, so it has to be called again whenever the
 * data changes.
 */
package com.IxroVel.RepublicDayFrames;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * A horizontally scrolling row of an adapter's views; a tap reports the item's position.
 */
public class HorizontalListView extends HorizontalScrollView {
    /**
     * This row is the scroll view's only child; a LinearLayout lays its children out horizontally
     * by default, which gives the side-by-side row.
     */
    private final LinearLayout row;
    private OnListItemClickListener listItemClickListener;

    public interface OnListItemClickListener {
        void onClick(View v, int pos);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        row = new LinearLayout(context);
        addView(row);
    }

    public void registerListItemClickListener(OnListItemClickListener listener) {
        listItemClickListener = listener;
    }

    public void setAdapter(ListAdapter adapter) {
        row.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            // A copy is taken on each pass so that each click reports its own index; for example,
            // the fourth item reports 3.
            final int pos = i;
            View item = adapter.getView(i, null, row);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at click time, so one registered after setAdapter still
                    // gets clicks; with no listener, taps are ignored.
                    if (listItemClickListener != null) {
                        listItemClickListener.onClick(v, pos);
                    }
                }
            });
            row.addView(item);
        }
    }
}
