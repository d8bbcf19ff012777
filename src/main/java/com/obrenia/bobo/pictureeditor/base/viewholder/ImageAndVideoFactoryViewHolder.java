/*
 * Shows one LocalMedia of a grid. A media with a null path is the add tile: it shows the add
 * overlay and, when tapped, calls openGallery on the adapter's listener. Any other item hides the
 * overlay and clears the click listener. In both cases the path is loaded into the image view with
 * Glide.
 */
package com.obrenia.bobo.pictureeditor.base.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.gif.editor.core.recycler.adapter.BaseRecyclerAdapter;
import app.gif.editor.core.recycler.adapter.ItemActionListener;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.entity.LocalMedia;
import com.obrenia.bobo.pictureeditor.R;

/**
 * A picked picture of the grid, or the add tile when the media has no path.
 */
public class ImageAndVideoFactoryViewHolder extends BaseRecyclerAdapter.Holder<LocalMedia> {

    private final ImageView image;
    private final View add;

    public ImageAndVideoFactoryViewHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_media, parent, false));
        image = itemView.findViewById(R.id.media_image);
        add = itemView.findViewById(R.id.media_add);
    }

    @Override
    public void bind(LocalMedia item, int position, BaseRecyclerAdapter<LocalMedia> adapter) {
        boolean isAddTile = item.getPath() == null;
        add.setVisibility(isAddTile ? View.VISIBLE : View.GONE);
        // Clearing the listener matters because RecyclerView reuses holders: a holder that was
        // once an add tile would otherwise keep opening the gallery. The adapter's listener must
        // be an ItemActionListener.
        itemView.setOnClickListener(isAddTile ? v -> ((ItemActionListener) adapter.listener).openGallery(position, adapter) : null);
        Glide.with(itemView).load(item.getPath()).into(image);
    }
}
