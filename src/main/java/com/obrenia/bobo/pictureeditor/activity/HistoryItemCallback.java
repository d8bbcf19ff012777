/*
 * Item-click listener for the history gallery adapter. It keeps the GifSuccessHistoryActivity that
 * initData passes in.
 */
package com.obrenia.bobo.pictureeditor.activity;

import app.gif.editor.core.recycler.adapter.ItemClickListener;

import com.obrenia.bobo.pictureeditor.moudle.ImageBean;

public class HistoryItemCallback implements ItemClickListener<ImageBean> {

    private final GifSuccessHistoryActivity activity;

    public HistoryItemCallback(GifSuccessHistoryActivity activity) {
        this.activity = activity;
    }
}
