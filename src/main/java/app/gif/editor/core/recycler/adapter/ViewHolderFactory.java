/*
 * Creates RecyclerView holders by reflection: create finds the holder class's public constructor
 * taking a single ViewGroup and calls it with the parent. Any lookup or construction failure is
 * rethrown as an IllegalStateException.
 */
package app.gif.editor.core.recycler.adapter;

import android.view.ViewGroup;

/**
 * Builds view holders of one class through its (ViewGroup parent) constructor.
 */
public class ViewHolderFactory {

    private final Class<? extends BaseRecyclerAdapter.Holder> holderClass;

    public ViewHolderFactory(Class<? extends BaseRecyclerAdapter.Holder> holderClass) {
        this.holderClass = holderClass;
    }

    public BaseRecyclerAdapter.Holder create(ViewGroup parent) {
        try {
            return holderClass.getConstructor(ViewGroup.class).newInstance(parent);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
