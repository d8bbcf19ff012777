/*
 * Transition screen. initData hides the content background and starts a two-second timer. When the
 * timer completes, a circular reveal grows over rlContent from the progress bar's center, with a
 * RevealAnimatorListener attached. Back key presses are not passed to the superclass while the
 * screen shows, and the progress bar is hidden once the screen stops.
 */
package com.obrenia.bobo.pictureeditor.activity;

import android.animation.Animator;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import app.gif.editor.core.listener.RevealAnimatorListener;

import com.obrenia.bobo.pictureeditor.base.BaseActivity;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

/**
 * 过度动画
 */
public class ExcessiveActivity extends BaseActivity implements Observer {


    public ProgressBar progressBar;
    public RelativeLayout rlContent;


    @Override
    public int getLayoutId() {
        return 2131427357;
    }



    @Override
    public boolean isTransparentStatusBar() {
        return true;
    }

    @Override
    public void initData() {
        // Alpha 0 keeps the background invisible until onComplete sets it back to 255 as the
        // reveal starts.
        rlContent.getBackground().setAlpha(0);
        // Observable.timer emits once and then completes on RxJava's computation scheduler. That
        // is why the callbacks below switch to the main thread before touching views.
        Observable.timer(2, TimeUnit.SECONDS).subscribe(this);
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(Object o) {
        onCountdownFinished();
    }

    @Override
    public void onError(Throwable e) {
        runOnUiThread(() -> {
            finishAllActivities();
        });
    }

    @Override
    public void onComplete() {
        runOnUiThread(() -> {

            progressBar.setBackground(getResources().getDrawable(2131165519));

            // The reveal center is the bar's midpoint. For example, left 100 and right 300 give x
            // = 200. The radius then grows from 0 to 1111 px over 400 ms.
            int x = (progressBar.getLeft() + progressBar.getRight()) / 2;
            int y = (progressBar.getTop() + progressBar.getBottom()) / 2;
            Animator animator = ViewAnimationUtils.createCircularReveal(rlContent,
                    x, y,
                    0f,
                    1111f);
            animator.setDuration(400);
            animator.addListener(new RevealAnimatorListener(this));
            animator.start();
            rlContent.getBackground().setAlpha(255);
        });

    }

    public void onCountdownFinished() {


    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false without calling super skips the superclass handling of the back key.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onStop() {
        super.onStop();
        progressBar.setVisibility(View.GONE);
    }

}
