package com.obrenia.bobo.pictureeditor.life;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * A main-thread Handler that runs its callback and drops its pending messages when its owner is
 * destroyed.
 */
public class LHandler extends Handler {

    public LHandler(Callback callback, LifecycleOwner owner) {
        super(Looper.getMainLooper(), callback);
        owner.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
            if (event == Lifecycle.Event.ON_DESTROY) {
                removeCallbacksAndMessages(null);
            }
        });
    }
}
