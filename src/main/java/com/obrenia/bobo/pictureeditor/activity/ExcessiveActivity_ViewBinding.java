/*
 * Looks up ExcessiveActivity's two views by id and stores them in its public fields. Each lookup
 * throws if the layout lacks the id or the view has another type, so both fields are non-null once
 * this constructor returns.
 */
package com.obrenia.bobo.pictureeditor.activity;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obrenia.bobo.pictureeditor.R;

public class ExcessiveActivity_ViewBinding implements Unbinder {
  @UiThread
  public ExcessiveActivity_ViewBinding(ExcessiveActivity target, View source) {
    target.rlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rlContent'", RelativeLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progergressbar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    // bound views are not cleared
  }

}
