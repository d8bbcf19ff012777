/*
 * Shows a saved GIF: the inflated layout's root is itself the ImageView, and bind loads the
 * ImageBean path into it with Glide. The public constructor uses item_gif, which the factory
 * needs. Subclasses pass another layout through the protected constructor, and that layout's root
 * must also be an ImageView.
 */
package com.obrenia.bobo.pictureeditor.base.viewholder;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.gif.editor.core.recycler.adapter.BaseRecyclerAdapter;

import com.bumptech.glide.Glide;
import com.obrenia.bobo.pictureeditor.R;
import com.obrenia.bobo.pictureeditor.moudle.ImageBean;

/**
 * A saved GIF in Home's gallery.
 */
public class HomeViewHolder extends BaseRecyclerAdapter.Holder<ImageBean> {

    public HomeViewHolder(ViewGroup parent) {
        this(parent, R.layout.item_gif);
    }

    protected HomeViewHolder(ViewGroup parent, int layout) {
        super(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    @Override
    public void bind(ImageBean item, int position, BaseRecyclerAdapter<ImageBean> adapter) {
        Glide.with(itemView).load(item.path).into((ImageView) itemView);
    }
}
