package com.ryan.rv_gallery;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in for the rv_gallery library (not served): a plain RecyclerView that reports taps on its
 * items and scrolls to the initial position; the gallery's fling, paging and animation settings
 * are taken and not applied.
 */
public class GalleryRecyclerView extends RecyclerView {

    private int initPosition;

    public GalleryRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GalleryRecyclerView initFlingSpeed(int speed) {
        return this;
    }

    public GalleryRecyclerView initPageParams(int pageMargin, int leftPageVisibleWidth) {
        return this;
    }

    public GalleryRecyclerView setAnimFactor(float factor) {
        return this;
    }

    public GalleryRecyclerView setAnimType(int type) {
        return this;
    }

    public GalleryRecyclerView autoPlay(boolean autoPlay) {
        return this;
    }

    public GalleryRecyclerView intervalTime(int interval) {
        return this;
    }

    public GalleryRecyclerView initPosition(int position) {
        initPosition = position;
        return this;
    }

    public GalleryRecyclerView setOnItemClickListener(OnItemClickListener listener) {
        addOnChildAttachStateChangeListener(new OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {
                view.setOnClickListener(v -> listener.onItemClick(v, getChildAdapterPosition(v)));
            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
            }
        });
        return this;
    }

    public void setUp() {
        scrollToPosition(Math.min(initPosition, getAdapter().getItemCount() - 1));
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
