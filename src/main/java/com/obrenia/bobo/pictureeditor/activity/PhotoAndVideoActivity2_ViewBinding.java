/*
 * Binds PhotoAndVideoActivity2's views from a root view. It sets the camera view, the pager, the
 * four control images, the ring progress view and the hint layout on the target's fields. Each of
 * the four images also gets a debounced listener that sends the click to target.onViewClicked.
 * Every lookup is required, so a missing id or a wrong view type fails while the activity is being
 * bound.
 */
package com.obrenia.bobo.pictureeditor.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;
import androidx.camera.view.CameraView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrenia.bobo.pictureeditor.R;
import com.obrenia.bobo.pictureeditor.base.wiget.NoScrollViewPager;
import com.obrenia.bobo.pictureeditor.base.wiget.RingProgressView;

public class PhotoAndVideoActivity2_ViewBinding implements Unbinder {
  @UiThread
  public PhotoAndVideoActivity2_ViewBinding(final PhotoAndVideoActivity2 target, View source) {
    target.videoCameraView = Utils.findRequiredViewAsType(source, R.id.videoCameraView, "field 'videoCameraView'", CameraView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", NoScrollViewPager.class);
    View view;
    // One lookup serves both the field cast and the listener, so the stored field and the
    // clickable view are the same object.
    view = Utils.findRequiredView(source, R.id.imageFlash, "field 'imageFlash' and method 'onViewClicked'");
    target.imageFlash = Utils.castView(view, R.id.imageFlash, "field 'imageFlash'", ImageView.class);
    // The debounced listener ignores a further click until its posted reset runs, so a fast double
    // tap on videoTape can't start and then stop a recording in one burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.imageFace, "field 'imageFace' and method 'onViewClicked'");
    target.imageFace = Utils.castView(view, R.id.imageFace, "field 'imageFace'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.videoTape, "field 'videoTape' and method 'onViewClicked'");
    target.videoTape = Utils.castView(view, R.id.videoTape, "field 'videoTape'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.photoTape, "field 'photoTape' and method 'onViewClicked'");
    target.photoTape = Utils.castView(view, R.id.photoTape, "field 'photoTape'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The ring and hint views are only stored, not made clickable, because the activity drives
    // them from its handler.
    target.videoSeek = Utils.findRequiredViewAsType(source, R.id.videoSeek, "field 'videoSeek'", RingProgressView.class);
    target.hintText = Utils.findRequiredViewAsType(source, R.id.hintText, "field 'hintText'", LinearLayout.class);
  }

  @Override
  public void unbind() {
  }
}
