/*
 * Looks up ImageFactoryActivity's wheel, frame-rate label, back and Create buttons, grid and title
 * by id. Both buttons forward clicks to onViewClicked, which tells them apart by view id. Each
 * lookup throws when the id is missing or the view has another type, so every field is set before
 * initData uses it.
 */
package com.obrenia.bobo.pictureeditor.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lantouzi.wheelview.WheelView;
import com.obrenia.bobo.pictureeditor.R;

public class ImageFactoryActivity_ViewBinding implements Unbinder {
  @UiThread
  public ImageFactoryActivity_ViewBinding(ImageFactoryActivity target, View source) {
    target.wheelView = Utils.findRequiredViewAsType(source, R.id.wheel_view, "field 'wheelView'", WheelView.class);
    // saveGif parses this label's text as the frame rate when it computes the GIF delay.
    target.frameRate = Utils.findRequiredViewAsType(source, R.id.frame_size, "field 'frameRate'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.image_back, "field 'imageBack' and method 'onViewClicked'");
    target.imageBack = Utils.castView(view, R.id.image_back, "field 'imageBack'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.create_Btn, "field 'createBtn' and method 'onViewClicked'");
    target.createBtn = Utils.castView(view, R.id.create_Btn, "field 'createBtn'", Button.class);
    // Debouncing keeps a quick double tap on Create from starting two decode-and-save runs on the
    // same lists.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The grid of selected pictures that initData lays out four columns wide.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.imagesRecyclerView, "field 'recyclerView'", RecyclerView.class);
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    // bound views are not cleared
  }

}
