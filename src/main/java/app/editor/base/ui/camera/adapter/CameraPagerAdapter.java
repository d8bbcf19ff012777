/*
 * Supplies a ViewPager with one inflated TextView page per entry of WORDS, labelled photo at
 * position 0 and video at position 1. instantiateItem adds the page to the container and returns
 * the view itself as the page key. isViewFromObject therefore matches a page by identity, and
 * destroyItem casts the key back to a View to remove it.
 */
package app.editor.base.ui.camera.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.obrenia.bobo.pictureeditor.R;

/**
 * The camera's two pages: 0 photo, 1 video, each with its word.
 */
public class CameraPagerAdapter extends PagerAdapter {

    private static final int[] WORDS = {R.string.photo, R.string.video};
    private final Context context;

    public CameraPagerAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return WORDS.length;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The page is inflated with attachToRoot false, so that the explicit addView below
        // attaches it exactly once.
        TextView page = (TextView) LayoutInflater.from(context).inflate(R.layout.item_camera_page, container, false);
        page.setText(WORDS[position]);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
