package com.obrenia.bobo.pictureeditor.base.viewholder;

import android.view.ViewGroup;

import com.obrenia.bobo.pictureeditor.R;

/**
 * A GIF of the history pager, one screen wide.
 */
public class PicturePreviewViewHolder extends HomeViewHolder {

    public PicturePreviewViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_preview);
    }
}
