/*
 * Runs the common setup for the app's screens in a fixed order: onCreate registers the activity,
 * optionally makes the status bar translucent, sets getLayoutId's layout, binds the ButterKnife
 * fields, then calls handleIntent and finally initData. Because of that order, initData can use
 * both the bound views and whatever handleIntent read from the intent. onDestroy unregisters the
 * activity, and finishAllActivities finishes every activity still registered.
 */
package com.obrenia.bobo.pictureeditor.base;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import app.util.CommonUtilsKt;

import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

/**
 * Sets the layout, binds the views through the X_ViewBinding classes, then runs handleIntent and
 * initData. Keeps the open activities for finishAllActivities.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Static registry of live activities: entries are added in onCreate and removed in onDestroy,
     * so each one holds its activity until that activity is destroyed.
     */
    public static final List<Activity> activities = new ArrayList<>();

    public Dialog loadingDialog;

    public DisplayMetrics displayMetrics;

    public abstract int getLayoutId();

    public abstract void initData();

    public void handleIntent(Intent intent) {
    }

    public boolean isTransparentStatusBar() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activities.add(this);
        if (isTransparentStatusBar()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(getLayoutId());
        // Binding must follow setContentView, because it looks up views in the layout that was
        // just set.
        ButterKnife.bind(this);
        handleIntent(getIntent());
        initData();
    }

    @Override
    protected void onDestroy() {
        activities.remove(this);
        super.onDestroy();
    }

    public void showLoadingDialog(String message) {
        showLoadingDialog(message, true);
    }

    public void showLoadingDialogNotCancelable(String message) {
        showLoadingDialog(message, false);
    }

    private void showLoadingDialog(String message, boolean cancelable) {
        // Any dialog still showing is dismissed first, so at most one loading dialog is visible
        // and the field keeps track of the shown one.
        dismissLoadingDialog();
        loadingDialog = ProgressDialog.show(this, null, message, true, cancelable);
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void showSuccessToast(String message) {
        CommonUtilsKt.showToast(this, message);
    }

    public void showFailureToast(String message) {
        CommonUtilsKt.showToast(this, message);
    }

    public void finishAllActivities() {
        // Iterates over a copy so that removals from activities during the loop cannot break the
        // iteration.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }
}
