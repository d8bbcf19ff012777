/*
 * Round-trip tests of GifEncoder: each test encodes a one-frame GIF into memory and reads it back
 * with Glide's GIF decoder. It checks the frame count, the delay, the loop count and the decoded
 * pixels.
 */
package com.obrenia.bobo.pictureeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import app.media.gif.encoder.core.GifEncoder;

import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.gifdecoder.GifHeaderParser;
import com.bumptech.glide.gifdecoder.StandardGifDecoder;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;
import com.bumptech.glide.load.engine.bitmap_recycle.LruArrayPool;
import com.bumptech.glide.load.resource.gif.GifBitmapProvider;

import java.io.ByteArrayOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EncoderTest {

    static GifDecoder decode(byte[] gif) {
        GifDecoder decoder = new StandardGifDecoder(new GifBitmapProvider(new BitmapPoolAdapter(), new LruArrayPool()));
        decoder.setData(new GifHeaderParser().setData(gif).parseHeader(), gif);
        return decoder;
    }

    static Bitmap encodeAndDecode(int width, int height, int[] pixels) throws Exception {
        Bitmap frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        frame.setPixels(pixels, 0, width, 0, 0, width, height);
        GifEncoder encoder = new GifEncoder();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // writeHeader and repeat keep their defaults, so addFrame writes the GIF89a signature
        // itself and no loop block, which the decoder reports as loop count -1.
        encoder.out = out;
        encoder.frameDelay = 7;
        encoder.addFrame(frame);
        encoder.finish();
        GifDecoder decoder = decode(out.toByteArray());
        assertEquals(1, decoder.getFrameCount());
        // frameDelay counts hundredths of a second and the decoder reports milliseconds, so 7
        // becomes 70.
        assertEquals(70, decoder.getDelay(0));
        assertEquals(-1, decoder.getNetscapeLoopCount());
        // advance moves to frame 0 before getNextFrame renders it.
        decoder.advance();
        return decoder.getNextFrame();
    }

    @Test
    public void fewColoursKeepTheirExactValues() throws Exception {
        // Three colours fit a 4-entry table of 2 bits. Each table entry is the mean of identical
        // pixels, so every decoded pixel, alpha included, must match exactly.
        int[] colours = {0xFF102030, 0xFFFFFFFF, 0xFF000000};
        int[] pixels = new int[9 * 5];
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = colours[i % 3];
        }
        Bitmap decoded = encodeAndDecode(9, 5, pixels);
        for (int i = 0; i < pixels.length; i++) {
            assertEquals(pixels[i], decoded.getPixel(i % 9, i / 9));
        }
    }

    @Test
    public void manyColoursSurviveCodeSizeGrowthAndTableResets() throws Exception {
        int[] pixels = new int[128 * 128];
        for (int i = 0; i < pixels.length; i++) {
            // Each pixel's 24-bit colour is its index times a fixed multiplier, modulo 0xFFFFFF.
            // That gives far more than 256 colours over the 16384 pixels, so the encoder falls
            // back to bucketed colours and writes a long run of codes.
            pixels[i] = 0xFF000000 | (i * 2654435761L % 0xFFFFFF == 0 ? 0 : (int) (i * 2654435761L % 0xFFFFFF));
        }
        Bitmap decoded = encodeAndDecode(128, 128, pixels);
        for (int i = 0; i < pixels.length; i++) {
            int got = decoded.getPixel(i % 128, i / 128);
            for (int shift = 0; shift <= 16; shift += 8) {
                // Buckets keep the top 3 bits of red and green and the top 2 bits of blue, so one
                // bucket spans at most 64 values of a channel, and its mean lies inside that span.
                // Each channel must therefore come back within 63.
                assertTrue(Math.abs(((got >> shift) & 0xFF) - ((pixels[i] >> shift) & 0xFF)) < 64);
            }
        }
    }
}
