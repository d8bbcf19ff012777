package com.obrenia.bobo.pictureeditor.base.viewholder;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.gif.editor.core.recycler.adapter.BaseRecyclerAdapter;

import com.bumptech.glide.Glide;
import com.obrenia.bobo.pictureeditor.R;
import com.obrenia.bobo.pictureeditor.moudle.ImageBean;

/**
 * A GIF of the history pager, one screen wide.
 */
public class PicturePreviewViewHolder extends BaseRecyclerAdapter.Holder<ImageBean> {

    public PicturePreviewViewHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_preview, parent, false));
    }

    @Override
    public void bind(ImageBean item, int position, BaseRecyclerAdapter<ImageBean> adapter) {
        Glide.with(itemView).load(item.path).into((ImageView) itemView);
    }
}
