/*
 * Runs the video-to-GIF screen with a fake 12-second video, whose metadata and frames are
 * registered in Robolectric's MediaMetadataRetriever shadow. Each test installs its own RxJava
 * computation scheduler, and the @After method removes it. The first test uses a single-thread
 * executor, to show that frame extraction runs off the UI thread while the list changes only on
 * it, and then encodes the GIF. The second test holds all work on a TestScheduler, so it can
 * cancel the loading dialog before anything runs.
 */
package com.obrenia.bobo.pictureeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import com.bumptech.glide.gifdecoder.GifDecoder;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.obrenia.bobo.pictureeditor.activity.VideoFactoryActivity;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class VideoToGifTest {

    /** A picked 12 s video whose frames at 0, 5 and 10 s the retriever's shadow supplies. */
    static Intent pickedVideo() {
        DataSource source = DataSource.toDataSource("/videos/clip.mp4");
        // The duration is given in milliseconds and frame times in microseconds, as
        // MediaMetadataRetriever uses them: 12000 ms, with frames at 0, 5 000 000 and 10 000 000
        // µs.
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, "12000");
        for (int second = 0; second < 15; second += 5) {
            Bitmap frame = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
            // The blue channel is second × 20, giving 0, 100 and 200, so the three frames differ.
            frame.eraseColor(0xFF000000 | second * 20);
            ShadowMediaMetadataRetriever.addFrame(source, second * 1000000L, frame);
        }
        LocalMedia video = new LocalMedia();
        video.setPath("/videos/clip.mp4");
        return PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(video)));
    }

    @After
    public void resetSchedulers() {
        // Without this reset, the scheduler handler set in one test would stay in place for the
        // next test.
        RxJavaPlugins.reset();
    }

    @Test
    public void framesEveryFiveSecondsBecomeAGif() throws Exception {
        VideoFactoryActivity factory = Run.open(R.id.generate_video_to_Gif);
        ExecutorService worker = Executors.newSingleThreadExecutor();
        // The first task blocks the only worker thread until the pick has returned, so frame
        // extraction cannot run during pick().
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> Schedulers.from(worker));
        CountDownLatch picked = new CountDownLatch(1);
        worker.submit(() -> { picked.await(); return null; });
        PicturesToGifTest.pick(factory, pickedVideo());
        picked.countDown();
        // The worker runs tasks in order, so waiting on this empty task means the extraction
        // queued before it has finished.
        worker.submit(() -> { }).get();
        // The worker is done, yet the list is unchanged until the main looper is idled.
        assertEquals("the grid's list changes on the UI thread alone", 0, factory.mediaList.size());
        Run.waitUntil(() -> !factory.loadingDialog.isShowing());
        assertEquals(factory.getString(R.string.video_parsed), ShadowToast.getTextOfLatestToast());
        // A 12 s video sampled every 5 s gives frames at 0, 5 and 10 s, which with the add tile
        // makes 4 items.
        assertEquals(4, factory.mediaList.size());
        for (int i = 0; i < 3; i++) {
            assertEquals(i * 5, factory.mediaList.get(i).getNum());
            // Each extracted frame is written into the cache directory under the same file name as
            // the item's path.
            assertTrue(new File(factory.getCacheDir(), new File(factory.mediaList.get(i).getPath()).getName()).exists());
        }

        Run.click(factory.createBtn);
        Run.waitUntil(() -> !factory.loadingDialog.isShowing());
        assertEquals(factory.getString(R.string.gif_saved), ShadowToast.getTextOfLatestToast());
        File gif = new File(IApplication.getDataStore().getImages().get(0).path);
        GifDecoder decoder = EncoderTest.decode(Files.readAllBytes(gif.toPath()));
        assertEquals(3, decoder.getFrameCount());
        // After saving, the screen keeps only the add tile, as on the pictures screen.
        assertEquals(1, factory.adapter.getItemCount());
        worker.shutdown();
    }

    @Test
    public void dismissingTheDialogCancelsAndTheAddTileReturns() throws Exception {
        VideoFactoryActivity factory = Run.open(R.id.generate_video_to_Gif);
        TestScheduler computation = new TestScheduler();
        // A TestScheduler runs nothing until triggerActions(), so the extraction is still pending
        // when the dialog is cancelled.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> computation);
        PicturesToGifTest.pick(factory, pickedVideo());
        assertTrue(factory.loadingDialog.isShowing());
        factory.loadingDialog.cancel();
        computation.triggerActions();
        Run.idle();
        assertEquals(factory.getString(R.string.frames_cancelled), ShadowToast.getTextOfLatestToast());
        assertEquals(1, factory.mediaList.size());
        // After the cancel, the only item left has no path, which is the add tile that the test
        // name refers to.
        assertEquals(null, factory.mediaList.get(0).getPath());
    }
}
