/*
 * Tests the photo and video screen with Robolectric. Each test opens the screen from Home, taps
 * its buttons and advances the main looper clock by hand. It then checks the views, the saved
 * photo, the stored flags and the latest toast.
 */
package com.obrenia.bobo.pictureeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.camera.core.CameraX;

import com.obrenia.bobo.pictureeditor.activity.PhotoAndVideoActivity2;
import com.zero.magicshow.activity.AlbumActivity;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CameraTest {

    /** Runs the main looper's clock on, a second at a time as the recording ticks. */
    private static void idleFor(int seconds) {
        for (int i = 0; i < seconds; i++) {
            // Advances in one-second steps, matching the per-second recording ticks that the tests
            // count.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
    }

    @Test
    public void takesAPhotoAndRecordsAVideo() {
        PhotoAndVideoActivity2 camera = Run.open(R.id.generate_picture_video);
        // The hint shows when the screen opens and is gone two seconds later.
        assertEquals(View.VISIBLE, camera.hintText.getVisibility());
        idleFor(2);
        assertEquals(View.GONE, camera.hintText.getVisibility());

        Run.click(camera.photoTape);
        // Taking a photo shows the loading dialog first.
        assertTrue(camera.loadingDialog.isShowing());
        // The next screen gets the photo path as the path extra. The file must exist, be a .jpg in
        // the app's folder under the public DCIM directory, and show in the ImageView at the root
        // of that screen's content.
        AlbumActivity album = Run.next(camera);
        File photo = new File(album.getIntent().getStringExtra("path"));
        assertEquals(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "BoboPhotoEditor"), photo.getParentFile());
        assertTrue(photo.getName().endsWith(".jpg") && photo.exists());
        assertNotNull(((ImageView) ((ViewGroup) album.findViewById(android.R.id.content)).getChildAt(0)).getDrawable());

        camera.viewPager.setCurrentItem(1);
        // Switching to the video page sets the FIRST_COMES flag and shows the record button.
        assertTrue(IApplication.sp.preferences.getBoolean("FIRST_COMES", false));
        assertEquals(View.VISIBLE, camera.videoTape.getVisibility());
        Run.click(camera.videoTape);
        assertTrue(camera.videoCameraView.isRecording());
        idleFor(3);
        // After three one-second ticks of recording, the ring reads 4.
        assertEquals(4, camera.videoSeek.getCurrentProgress());
        // A second tap stops recording, and a toast reports the saved video.
        Run.click(camera.videoTape);
        assertFalse(camera.videoCameraView.isRecording());
        assertEquals(camera.getString(R.string.video_saved), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void lensFlipHidesTheFlashAndRecordingStopsAt120Seconds() {
        PhotoAndVideoActivity2 camera = Run.open(R.id.generate_picture_video);
        Run.click(camera.imageFlash);
        // The flash toggle state is kept as the button's activated flag.
        assertTrue(camera.imageFlash.isActivated());
        Run.click(camera.imageFace);
        // The front lens hides the flash button; switching back to the back lens shows it again.
        assertEquals(CameraX.LensFacing.FRONT, camera.videoCameraView.getCameraLensFacing());
        assertEquals(View.GONE, camera.imageFlash.getVisibility());
        Run.click(camera.imageFace);
        assertEquals(CameraX.LensFacing.BACK, camera.videoCameraView.getCameraLensFacing());
        assertEquals(View.VISIBLE, camera.imageFlash.getVisibility());

        camera.viewPager.setCurrentItem(1);
        Run.click(camera.videoTape);
        // At 119 seconds the recording is still running. Two more seconds pass the 120-second
        // limit, so recording has stopped by itself, the ring is hidden and the saved toast shows.
        idleFor(119);
        assertTrue(camera.videoCameraView.isRecording());
        idleFor(2);
        assertFalse(camera.videoCameraView.isRecording());
        assertEquals(View.GONE, camera.videoSeek.getVisibility());
        assertEquals(camera.getString(R.string.video_saved), ShadowToast.getTextOfLatestToast());
    }
}
