/*
 * Runs a camera screen that takes photos and records videos with a CameraView tied to the
 * activity's lifecycle. A ViewPager picks the mode: page 0 shows the photo button and other pages
 * show the video button. A recording is driven by handler messages: 0x01 ticks once a second and
 * fills the ring progress view, 0x02 stops and resets the recording, and 0x03 hides the first-run
 * hint. All clicks arrive through onViewClicked, and initData needs the view fields to be set
 * before it runs.
 */
package com.obrenia.bobo.pictureeditor.activity;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.core.CameraX;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.VideoCapture;
import androidx.camera.view.CameraView;
import androidx.viewpager.widget.ViewPager;

import app.util.CommonUtilsKt;
import app.editor.base.ui.camera.adapter.CameraPagerAdapter;

import com.obrenia.bobo.pictureeditor.IApplication;
import com.obrenia.bobo.pictureeditor.R;
import com.obrenia.bobo.pictureeditor.base.BaseActivity;
import com.obrenia.bobo.pictureeditor.base.wiget.NoScrollViewPager;
import com.obrenia.bobo.pictureeditor.base.wiget.RingProgressView;
import com.obrenia.bobo.pictureeditor.life.LHandler;
import com.zero.magicshow.activity.AlbumActivity;

import java.io.File;

public class PhotoAndVideoActivity2 extends BaseActivity {

  public CameraView videoCameraView;
  public NoScrollViewPager viewPager;
  public ImageView imageFlash;
  public ImageView imageFace;
  public ImageView videoTape;
  public ImageView photoTape;
  public RingProgressView videoSeek;
  public LinearLayout hintText;

  @Override
  public int getLayoutId() {
    return R.layout.activity_camera2;
  }

  @Override public boolean isTransparentStatusBar() {
    return true;
  }

  /**
   * Holds the lens in use; initData applies it, and the imageFace click flips it between BACK and
   * FRONT.
   */
  public CameraX.LensFacing lensFacing = CameraX.LensFacing.BACK;
  /**
   * Counts the one-second ticks of the current recording; it is set to 0 when a recording starts
   * and when it is reset.
   */
  public 	int recordedSeconds = 0;
  public LHandler handler = new LHandler(new Handler.Callback() {
    @Override
    public boolean handleMessage(@NonNull Message msg) {
      switch (msg.what) {
        // Any queued tick is dropped before a new one is posted, so only one 0x01 is ever pending
        // and the count does not advance twice a second.
        case 0x01: if (handler != null) {
          if (handler.hasMessages(0x01)) {
            handler.removeMessages(0x01);
          }
        }
        if (videoSeek.getVisibility()==View.GONE) {
          videoSeek.setVisibility(View.VISIBLE);
        }
        // The check runs before the increment, so with a max of 120 the tick that finds 120 still
        // sets 121; the next tick finds it over the max and posts 0x02, if the view keeps the
        // value as set.
        if (videoSeek.getCurrentProgress() <= videoSeek.getMaxProgress()) {
          recordedSeconds++;
          videoSeek.setCurrentProgress(recordedSeconds);
          handler.sendEmptyMessageDelayed(0x01, 1000);
        } else {
          handler.sendEmptyMessage(0x02);
        }
        break;
        case 0x02: if (handler != null) {
          if (handler.hasMessages(0x01)) {
            handler.removeMessages(0x01);
          }
        }
        // The button stays activated after a recording that failed on its own, which has stopped.
        if (videoCameraView.isRecording() || videoTape.isActivated()) {
          // Stops only if a recording is running, because the error path arrives here after
          // recording has already ended.
          if (videoCameraView.isRecording()) {
            videoCameraView.stopRecording();
          }
          if (handler != null) {
            if (handler.hasMessages(0x01)) {
              handler.removeMessages(0x01);
            }
          }
          recordedSeconds = 0;
          if (videoSeek.getVisibility()==View.VISIBLE) {
            videoSeek.setVisibility(View.GONE);
          }
          // Swiping was locked when recording started; it is unlocked here so the user can go back
          // to photo mode.
          viewPager.setScroll(true);
          videoTape.setActivated(false);
        }
        break;
        // Posted 2000 ms after the hint appears, so the hint hides while its fade is still
        // running.
        case 0x03:hintText.setVisibility(View.GONE); break;
      }
      return false;
    }
  },this);

  @Override
  public void initData() {
    // The hint is shown until the user reaches a video page once, since onPageSelected then stores
    // FIRST_COMES as true.
    boolean firstComes = IApplication.sp.preferences.getBoolean("FIRST_COMES", false);
    if (!firstComes) {
      hintText.setVisibility(View.VISIBLE);
      AlphaAnimation animation = new AlphaAnimation(0.1f, 1.0f);
      animation.setDuration(1600);
      // Two repeats in reverse mode give three fades of 1600 ms, 4800 ms in all, but 0x03 hides
      // the hint after 2000 ms.
      animation.setRepeatCount(2);
      animation.setRepeatMode(Animation.REVERSE);
      hintText.setAnimation(animation);
      animation.start();
      if (handler != null) {
        handler.sendEmptyMessageDelayed(0x03, 2000);
      }
    }
    // Starts in image mode to match page 0, the photo page.
    videoCameraView.setCaptureMode(CameraView.CaptureMode.IMAGE);
    videoCameraView.setCameraLensFacing(lensFacing);
    videoCameraView.bindToLifecycle(this);
    CameraPagerAdapter adapter = new CameraPagerAdapter(this);
    viewPager.setAdapter(adapter);
    viewPager.setScroll(true);
    viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

      }

      @Override
      public void onPageSelected(int position) {
        if (position == 0) {
          photoTape.setVisibility(View.VISIBLE);
          videoTape.setVisibility(View.GONE);
        } else {
          videoTape.setVisibility(View.VISIBLE);
          photoTape.setVisibility(View.GONE);
          IApplication.sp.preferences.edit().putBoolean("FIRST_COMES",true).apply();
        }
      }

      @Override
      public void onPageScrollStateChanged(int state) {

      }
    });
  }

  @Override public void onStop() {
    super.onStop();
    // Closes the loading dialog that showPhotoSavedMessage opens after a photo is saved.
    dismissLoadingDialog();
  }

  public void onViewClicked(
          View view) {
    switch (view.getId()) {
      case R.id.imageFlash:{
        view.setActivated(!view.isActivated());
        // The torch follows the button's activated state, so each click turns it on or off.
        videoCameraView.enableTorch(view.isActivated());
        break;
      }
      case R.id.imageFace: {

        if (videoCameraView.getCameraLensFacing() == CameraX.LensFacing.BACK) {
          lensFacing = CameraX.LensFacing.FRONT;
          // The flash button is hidden while the front lens is in use and shown again for the back
          // lens.
          imageFlash.setVisibility(View.GONE);
        } else {
          lensFacing = CameraX.LensFacing.BACK;
          imageFlash.setVisibility(View.VISIBLE);
        }
        videoCameraView.setCameraLensFacing(lensFacing);
        break;
      }
      case R.id.videoTape: {
        // The capture mode is switched just before each recording, because a photo may have
        // changed it to IMAGE.
        if (videoCameraView.getCaptureMode() != CameraView.CaptureMode.VIDEO) {
          videoCameraView.setCaptureMode(CameraView.CaptureMode.VIDEO);
        }
        // One button both starts and stops: a click while recording posts 0x02 instead.
        if (!videoCameraView.isRecording()) {
          File mp4 = CommonUtilsKt.createOutputFile(".mp4");
          videoCameraView.startRecording(mp4, new VideoCapture.OnVideoSavedListener() {
            @Override public void onVideoSaved(@NonNull File file) {
              if(file.exists()){
                showVideoSavedMessage(PhotoAndVideoActivity2.this,getResources().getString(R.string.video_saved));
              }
            }

            @Override public void onError(VideoCapture.UseCaseError useCaseError, String message,
                                          @Nullable Throwable cause) {
              Log.e("TAG onError ", message);
              // Resets the ring, the button and the swiping as a stop does.
              handler.sendEmptyMessage(0x02);
            }
          });
          // Recording state is checked right after the start call, so the ring, the button and the
          // pager change only if recording really began.
          if (videoCameraView.isRecording()) {
            if(videoSeek!=null) {
              // At one tick per second, 120 caps a recording at about two minutes.
              videoSeek.setMaxProgress(120);//设置一个最大进度
            }
            videoTape.setActivated(true);
            recordedSeconds = 0;
            if (viewPager != null) {
              // Locking the pager keeps the user from leaving the video page in the middle of a
              // recording.
              viewPager.setScroll(false);
            }
            handler.sendEmptyMessage(0x01);
          }
        } else {
          handler.sendEmptyMessage(0x02);
        }
        break;
      }
      case R.id.photoTape: {
        if (videoCameraView.getCaptureMode() != CameraView.CaptureMode.IMAGE) {
          videoCameraView.setCaptureMode(CameraView.CaptureMode.IMAGE);
        }
        File jpg = CommonUtilsKt.createOutputFile(".jpg");
        videoCameraView.takePicture(jpg,
                new ImageCapture.OnImageSavedListener() {
                  @Override
                  public void onImageSaved(@NonNull File file) {
                    if (file.exists()) {
                      // Opens a loading dialog with the saved message, and onStop closes it,
                      // before the file path is handed to AlbumActivity.
                      showPhotoSavedMessage(PhotoAndVideoActivity2.this,getResources().getString(R.string.photo_saved));
                      AlbumActivity.a(PhotoAndVideoActivity2.this, file.getAbsolutePath(), 0);
                    }
                  }
                  @Override
                  public void onError(@NonNull ImageCapture.UseCaseError useCaseError, @NonNull String message,
                                      @Nullable Throwable cause) {
                    showFailureToast(getResources().getString(2131755212));
                  }


                });
        break;
      }
    }
  }
	/**
	 * Unlike the video path, this shows the message in a loading dialog rather than a toast.
	 */
	public static void showPhotoSavedMessage(PhotoAndVideoActivity2 activity, String photoSaved) {
		activity.showLoadingDialog(photoSaved);
	}
	public static void showVideoSavedMessage(PhotoAndVideoActivity2 activity,String videoSaved){
		activity.showSuccessToast(videoSaved);
	}
}
