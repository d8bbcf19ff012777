/*
 * Home screen that shows saved images in a horizontal gallery and opens the three creation
 * screens. Button clicks go to onViewClicked, which records the id and checks runtime permissions.
 * It then navigates at once, or leaves it to onRequestPermissionsResult to navigate once every
 * permission is granted. onStart reloads the images from ImageStore each time the screen becomes
 * visible. Tapping an image opens GifSuccessHistoryActivity with the list as JSON and the tapped
 * position. Back exits only when pressed twice within two seconds.
 */
package com.obrenia.bobo.pictureeditor.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.util.CommonUtilsKt;

import app.gif.editor.core.recycler.adapter.BaseRecyclerAdapter;
import app.gif.editor.core.recycler.adapter.ViewHolderFactory;
import app.gif.editor.core.util.GuideHelper;

import com.google.gson.Gson;
import com.obrenia.bobo.pictureeditor.IApplication;
import com.obrenia.bobo.pictureeditor.R;
import com.obrenia.bobo.pictureeditor.base.BaseActivity;
import com.obrenia.bobo.pictureeditor.base.viewholder.HomeViewHolder;
import com.obrenia.bobo.pictureeditor.moudle.ImageBean;
import com.ryan.rv_gallery.GalleryRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity implements GalleryRecyclerView.OnItemClickListener {

    /**
     * Time of the last back press that showed the exit hint. Starting at 0 makes the first press
     * always show the hint.
     */
    public long lastBackPressTime = 0;
    public List<ImageBean> imageBeans = null;
    /**
     * Tag that onRequestPermissionsResult matches to recognise its own request.
     */
    public int requestCode = 10;
    public String[] permissions = new String[]{
            android.Manifest.permission.CAMERA,
            android.Manifest.permission.READ_EXTERNAL_STORAGE,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
            android.Manifest.permission.RECORD_AUDIO
    };

    public List<String> deniedPermissions = new ArrayList<>();

    /**
     * Id of the last clicked button, kept so navigation can resume after the permission dialog. 0
     * means no click is pending.
     */
    public int pendingViewId = 0;

    @Override
    public int getLayoutId() {
        return 2131427361;
    }

    public GalleryRecyclerView mRecyclerView;
    public ImageView imageBack;


    @Override
    public void initData() {
        // The guide shows while this flag is unset or false.
        boolean isFirst = IApplication.sp.preferences.getBoolean("FIRST_MONGOLIAS", false);
        if (!isFirst) {
            GuideHelper.getInstance().show(this);
        }
        imageBack.setVisibility(View.GONE);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(MainActivity.this, LinearLayoutManager.HORIZONTAL, false));
        checkPermissions();
    }

    /**
     * Collects the permissions that are not granted and returns true only when none are missing.
     * Otherwise it requests all four, not only the missing ones, and returns false so the caller
     * waits for the result callback.
     */
    public final boolean checkPermissions() {
        deniedPermissions.clear();
        for (String permission : permissions) {
            int checkSelfPermission = ContextCompat.checkSelfPermission(MainActivity.this, permission);
            if (PackageManager.PERMISSION_GRANTED != checkSelfPermission) {
                deniedPermissions.add(permission);
            }
        }

        if (deniedPermissions.size() > 0) {
            ActivityCompat.requestPermissions(this, permissions, requestCode);
            return false;
        }
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // For example, a press at time T shows the hint. A second press at T + 1500 ms exits,
            // while one at T + 2500 ms shows the hint again and restarts the window.
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                CommonUtilsKt.showToast(MainActivity.this, getResources().getString(2131755045));
                lastBackPressTime = System.currentTimeMillis();
            } else {
                // Cancels the hint toast so it does not linger after the screens close.
                if (CommonUtilsKt.lastToast != null) {
                    CommonUtilsKt.lastToast.cancel();
                    CommonUtilsKt.lastToast = null;
                }
                dismissLoadingDialog();
                finishAllActivities();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean isHaveDenied = false;
        // Only this request code is answered. A cancelled request has no results and counts as a
        // denial.
        if (this.requestCode == requestCode) {
            isHaveDenied = grantResults.length == 0;
            for (int i : grantResults) {
                if (i == PackageManager.PERMISSION_DENIED) {
                    isHaveDenied = true;
                    break;
                }
            }
        }
        // Navigation happens only for this request code, so results for other requests never start
        // a screen.
        if (isHaveDenied) {
            showFailureToast(getResources().getString(2131755156));
        } else if (this.requestCode == requestCode) {
            if (pendingViewId != 0)
                navigateTo(pendingViewId);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reloaded on every start, so GIFs saved in ImageFactoryActivity appear on return.
        imageBeans = IApplication.getDataStore().getImages();
        BaseRecyclerAdapter<ImageBean> adapter = new BaseRecyclerAdapter<>(imageBeans, new ViewHolderFactory(HomeViewHolder.class));
        mRecyclerView.setAdapter(adapter);
        // The gallery is set up only when there is at least one image.
        if (imageBeans != null && imageBeans.size() > 0) {
            mRecyclerView
                    .initFlingSpeed(9000)
                    .initPageParams(0, 50)
                    .setAnimFactor(0.1f)
                    .setAnimType(0)
                    .setOnItemClickListener(this)
                    .autoPlay(false)
                    .intervalTime(2000)
                    .initPosition(imageBeans.size())
                    .setUp();
        }
    }


    public void onViewClicked(View view) {
        pendingViewId = view.getId();
        if (!checkPermissions()) return;
        if (pendingViewId != 0)
            navigateTo(pendingViewId);

    }

    @Override
    public void onItemClick(View view, int position) {
        // Reads the store again instead of using the list bound in onStart. It passes the data
        // under the keys that GifSuccessHistoryActivity.handleIntent reads.
        imageBeans = IApplication.getDataStore().getImages();
        Gson gson = new Gson();
        String json = gson.toJson(imageBeans);
        Intent intent = new Intent(MainActivity.this, GifSuccessHistoryActivity.class);
        startActivity(intent.putExtra("IMAGE_DATAS", json).putExtra("IMAGE_POINTS", position));
    }

    public void navigateTo(int id) {
        // Ids other than these three do nothing.
        switch (id) {
            case R.id.generate_picture_to_Gif://图片生成gif
                startActivity(new Intent(MainActivity.this, ImageFactoryActivity.class));
                break;

            case R.id.generate_video_to_Gif://视频生成gif
                startActivity(new Intent(MainActivity.this, VideoFactoryActivity.class));
                break;

            case R.id.generate_picture_video://图片生成视频
                startActivity(new Intent(MainActivity.this, PhotoAndVideoActivity2.class));
                break;
        }
    }
}
