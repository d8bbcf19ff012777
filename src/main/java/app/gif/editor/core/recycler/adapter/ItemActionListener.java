package app.gif.editor.core.recycler.adapter;

import com.luck.picture.lib.entity.LocalMedia;

/**
 * Told when the add tile of a media grid is tapped.
 */
public interface ItemActionListener extends ItemClickListener<LocalMedia> {

    void openGallery(int position, BaseRecyclerAdapter adapter);
}
