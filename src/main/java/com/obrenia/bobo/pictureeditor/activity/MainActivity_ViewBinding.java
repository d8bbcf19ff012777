/*
 * Binds MainActivity's views from the given root view: it stores the back image and the gallery
 * list in the target's fields, then gives three generate buttons a debounced click listener. Each
 * listener passes the clicked view to target.onViewClicked, so that one method must tell the
 * buttons apart by view id. Each lookup is required, so a layout missing any of these ids fails
 * here, while the activity is being bound, rather than later.
 */
package com.obrenia.bobo.pictureeditor.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrenia.bobo.pictureeditor.R;
import com.ryan.rv_gallery.GalleryRecyclerView;

public class MainActivity_ViewBinding implements Unbinder {
  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    target.imageBack = Utils.findRequiredViewAsType(source, R.id.imageBack, "field 'imageBack'", ImageView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", GalleryRecyclerView.class);
    // The button itself is not kept in a field; only its click is routed, so onViewClicked is the
    // only place that reacts to it.
    Utils.findRequiredView(source, R.id.generate_picture_to_Gif, "method 'onViewClicked'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    Utils.findRequiredView(source, R.id.generate_picture_video, "method 'onViewClicked'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    Utils.findRequiredView(source, R.id.generate_video_to_Gif, "method 'onViewClicked'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
  }
}
