/*
 * Adapts a list to RecyclerView by handing view creation to a ViewHolderFactory and binding to
 * each holder. onCreateViewHolder ignores viewType and always asks the one factory.
 * onBindViewHolder passes the holder its item, its position and this adapter, through which the
 * holder can reach the optional listener.
 */
package app.gif.editor.core.recycler.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Shows a list through view holders that the factory makes; each holder binds its own item.
 */
public class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseRecyclerAdapter.Holder<T>> {

    public final List<T> items;
    public final ViewHolderFactory factory;
    public final ItemClickListener<T> listener;

    public BaseRecyclerAdapter(List<T> items, ViewHolderFactory factory) {
        // The listener stays null here, so holders that cast and call adapter.listener must not be
        // used with this constructor.
        this(items, factory, null);
    }

    public BaseRecyclerAdapter(List<T> items, ViewHolderFactory factory, ItemClickListener<T> listener) {
        this.items = items;
        this.factory = factory;
        this.listener = listener;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public Holder<T> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The factory returns a raw Holder, hence the unchecked cast; the factory's holder class
        // must therefore take items of type T.
        return factory.create(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder<T> holder, int position) {
        holder.bind(items.get(position), position, this);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so onBindViewHolder is never reached for it.
        return items == null ? 0 : items.size();
    }

    /** A view holder that the factory builds from the parent view group. */
    public abstract static class Holder<T> extends RecyclerView.ViewHolder {

        public Holder(View itemView) {
            super(itemView);
        }

        public abstract void bind(T item, int position, BaseRecyclerAdapter<T> adapter);
    }
}
