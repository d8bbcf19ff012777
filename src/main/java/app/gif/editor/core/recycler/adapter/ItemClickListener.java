package app.gif.editor.core.recycler.adapter;

/**
 * What an adapter hands to its view holders for item actions.
 */
public interface ItemClickListener<T> {
}
