/*
 * Binds VideoFactoryActivity's views from the inflated layout by resource id and stores them in
 * its public fields. The back image and the create button both send clicks to onViewClicked, which
 * tells them apart by view id.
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

public class VideoFactoryActivity_ViewBinding implements Unbinder {
    @UiThread
    public VideoFactoryActivity_ViewBinding(final VideoFactoryActivity target, View source) {
        // findRequiredViewAsType throws if the id is missing or the view has another type; the
        // quoted text names the field in that error.
        target.wheelView = Utils.findRequiredViewAsType(source, 2131231232, "field 'wheelView'", WheelView.class);
        target.frameRate = Utils.findRequiredViewAsType(source, 2131230908, "field 'frameRate'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, 2131230931, "field 'imageBack' and method 'onViewClicked'");
        target.imageBack = Utils.castView(view, 2131230931, "field 'imageBack'", ImageView.class);
        // DebouncingOnClickListener drops a repeat click that comes right after one it handled, so
        // a fast double tap on create does not start two runs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, 2131230843, "field 'createBtn' and method 'onViewClicked'");
        target.createBtn = Utils.castView(view, 2131230843, "field 'createBtn'", Button.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.recyclerView = Utils.findRequiredViewAsType(source, 2131231083, "field 'recyclerView'", RecyclerView.class);
        target.textTitle = Utils.findRequiredViewAsType(source, 2131231167, "field 'textTitle'", TextView.class);
    }

    /**
     * Does nothing, so the fields and click listeners set in the constructor stay in place.
     */
    @Override
    public void unbind() {
    }

}
