/*
 * Looks up GifSuccessHistoryActivity's list, back button, bar and title by id and routes
 * back-button clicks to onViewClicked. Each lookup throws if the id is missing or the view has
 * another type, so all four fields are non-null once the constructor returns, before initData
 * reads them.
 */
package com.obrenia.bobo.pictureeditor.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrenia.bobo.pictureeditor.R;

public class GifSuccessHistoryActivity_ViewBinding implements Unbinder {
  @UiThread
  public GifSuccessHistoryActivity_ViewBinding(GifSuccessHistoryActivity target, View source) {
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.my_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.image_back, "field 'imageBack' and method 'onViewClicked'");
    target.imageBack = Utils.castView(view, R.id.image_back, "field 'imageBack'", ImageView.class);
    // DebouncingOnClickListener ignores repeated clicks in quick succession, so a double tap
    // reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.baseBar = Utils.findRequiredViewAsType(source, R.id.base_bar, "field 'baseBar'", RelativeLayout.class);
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    // bound views are not cleared
  }

}
