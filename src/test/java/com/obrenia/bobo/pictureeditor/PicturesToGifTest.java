/*
 * Drives the pictures-to-GIF screen end to end. picked() writes solid-colour PNG files and wraps
 * them as the picker's result intent, and pick() taps the grid's last tile and feeds that result
 * back through the activity's shadow. The tests then set a frame rate on the wheel, tap create and
 * decode the saved file with EncoderTest.decode. Run.open must come first, because it grants the
 * permissions and opens this screen from Home.
 */
package com.obrenia.bobo.pictureeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import com.bumptech.glide.gifdecoder.GifDecoder;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.obrenia.bobo.pictureeditor.activity.ImageFactoryActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PicturesToGifTest {

    /** Solid-colour PNGs that the picker hands back, as its result intent. */
    static Intent picked(int... colours) throws Exception {
        List<LocalMedia> media = new ArrayList<>();
        for (int colour : colours) {
            // Each picture is 40 by 30 pixels of one RGB colour, so any pixel read back from the
            // GIF shows that colour.
            BufferedImage image = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
            image.setRGB(0, 0, 40, 30, new int[40 * 30], 0, 0);
            for (int i = 0; i < 40 * 30; i++) {
                image.setRGB(i % 40, i / 40, colour);
            }
            File png = File.createTempFile("picked", ".png");
            ImageIO.write(image, "png", png);
            LocalMedia item = new LocalMedia();
            item.setPath(png.getPath());
            media.add(item);
        }
        return PictureSelector.putIntentResult(media);
    }

    /** Taps the grid's add tile and answers the picker that it opens. */
    static void pick(Activity factory, Intent result) throws InterruptedException {
        androidx.recyclerview.widget.RecyclerView grid = factory.findViewById(R.id.imagesRecyclerView);
        Thread.sleep(800); // the picker takes no second open within 800 ms
        Run.idle();
        // The add tile is always the grid's last child, after the pictures already picked.
        Run.click(grid.getChildAt(grid.getChildCount() - 1));
        Intent picker = shadowOf(factory).getNextStartedActivity();
        assertEquals("com.luck.picture.lib.PictureSelectorActivity", picker.getComponent().getClassName());
        // The result reaches the activity as if the picker activity had returned it with
        // RESULT_OK.
        shadowOf(factory).receiveResult(picker, Activity.RESULT_OK, result);
        Run.idle();
    }

    @Test
    public void picksBecomeAGifInTheStore() throws Exception {
        ImageFactoryActivity factory = Run.open(R.id.generate_picture_to_Gif);
        pick(factory, picked(0xFF0000, 0x00FF00));
        pick(factory, picked(0x0000FF));
        // Two picks of two pictures and one picture give three pictures plus the add tile, so the
        // adapter holds 4 items.
        assertEquals(4, factory.adapter.getItemCount());

        // If the wheel holds 51 items across its width, this x is 4.5 slots in: 4.5 / 51 × 51 =
        // 4.5, which the tap handling truncates to index 4, shown as "4".
        float x = factory.wheelView.getWidth() * 4.5f / 51;
        factory.wheelView.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, 5, 0));
        assertEquals("4", factory.frameRate.getText().toString());

        Run.click(factory.createBtn);
        Run.waitUntil(() -> !factory.loadingDialog.isShowing());
        assertEquals(factory.getString(R.string.gif_saved), ShadowToast.getTextOfLatestToast());
        // After saving, the picked pictures are gone and only the add tile is left.
        assertEquals(1, factory.adapter.getItemCount());
        File gif = new File(IApplication.getDataStore().getImages().get(0).path);
        assertEquals(factory.getFilesDir(), gif.getParentFile());
        GifDecoder decoder = EncoderTest.decode(Files.readAllBytes(gif.toPath()));
        assertEquals(3, decoder.getFrameCount());
        // In Glide's decoder a loop count of 0 means the GIF repeats forever.
        assertEquals(0, decoder.getNetscapeLoopCount());
        assertEquals(100, decoder.getDelay(2));
        for (int colour : new int[]{0xFFFF0000, 0xFF00FF00, 0xFF0000FF}) {
            // advance() must come before each getNextFrame(); the frames follow the pick order,
            // and the 0xFF alpha appears because TYPE_INT_RGB pictures are opaque.
            decoder.advance();
            assertEquals(colour, decoder.getNextFrame().getPixel(3, 3));
        }
    }

    @Test
    public void fewerThanTwoPicturesOnlyWarn() throws Exception {
        ImageFactoryActivity factory = Run.open(R.id.generate_picture_to_Gif);
        pick(factory, picked(0xFF0000));
        Run.click(factory.createBtn);
        assertEquals(factory.getString(R.string.pick_two), ShadowToast.getTextOfLatestToast());
        assertFalse(factory.loadingDialog.isShowing());
        // A single picture plus the add tile stays as 2 items, because nothing was encoded or
        // cleared.
        assertEquals(2, factory.adapter.getItemCount());
    }
}
