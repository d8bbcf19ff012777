/*
 * Only the lift of a touch counts here, so a drag or fling selects nothing; the lantouzi WheelView
 * scrolls with the finger and settles on an item.
 */
package com.lantouzi.wheelview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.TextView;

import java.util.List;

/**
 * Stand-in for the lantouzi WheelView (not served): shows the selected item; a tap selects the
 * item under it, the items spread over the width, clamped to the selectable range.
 */
public class WheelView extends TextView {

    private List<String> items;
    private int minSelectableIndex;
    private int maxSelectableIndex;
    private OnWheelItemSelectedListener listener;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public List<String> getItems() {
        return items;
    }

    public void setItems(List<String> items) {
        this.items = items;
    }

    public void setMinSelectableIndex(int minSelectableIndex) {
        this.minSelectableIndex = minSelectableIndex;
    }

    public void setMaxSelectableIndex(int maxSelectableIndex) {
        this.maxSelectableIndex = maxSelectableIndex;
    }

    public void setOnWheelItemSelectedListener(OnWheelItemSelectedListener listener) {
        this.listener = listener;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int index = (int) (event.getX() * items.size() / getWidth());
            index = Math.max(minSelectableIndex, Math.min(maxSelectableIndex, index));
            setText(items.get(index));
            listener.onWheelItemSelected(this, index);
        }
        return true;
    }

    public interface OnWheelItemSelectedListener {
        void onWheelItemSelected(WheelView wheelView, int position);
    }
}
