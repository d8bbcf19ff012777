package app.media.gif.encoder.core;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Writes an animated GIF89a: the caller writes "GIF89a" (or leaves writeHeader false), then each
 * addFrame writes one frame with its own colour table, and finish writes the trailer.
 */
public class GifEncoder {

    public boolean transparent;
    public OutputStream out;
    /** Whether the "GIF89a" signature has been written already. */
    public boolean writeHeader;
    /** Loop count of the NETSCAPE2.0 block: 0 loops forever, below 0 writes no block. */
    public int repeat = -1;
    /** Delay after each frame, in 1/100 s. */
    public int frameDelay;

    private int width;
    private int height;
    private ByteArrayOutputStream data;
    private int bitBuffer;
    private int bitCount;

    public void writeString(String s) throws IOException {
        for (int i = 0; i < s.length(); i++) {
            out.write(s.charAt(i));
        }
    }

    public void addFrame(Bitmap bitmap) throws IOException {
        if (width == 0) {
            if (!writeHeader) {
                writeString("GIF89a");
                writeHeader = true;
            }
            width = bitmap.getWidth();
            height = bitmap.getHeight();
            writeShort(width);
            writeShort(height);
            // No global colour table, background 0, square pixels.
            out.write(new byte[]{0, 0, 0});
            if (repeat >= 0) {
                out.write(new byte[]{0x21, (byte) 0xFF, 0x0B});
                writeString("NETSCAPE2.0");
                out.write(new byte[]{3, 1});
                writeShort(repeat);
                out.write(0);
            }
        }
        if (bitmap.getWidth() != width || bitmap.getHeight() != height) {
            bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
        }
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        Set<Integer> colours = new HashSet<>();
        for (int pixel : pixels) {
            if (colours.add(pixel & 0xFFFFFF) && colours.size() > 256) {
                break;
            }
        }
        boolean reduce = colours.size() > 256;
        // Exact colours when the frame has at most 256, else 3-3-2 bit buckets; each entry of the
        // table is the mean of the pixels it stands for.
        Map<Integer, Integer> index = new HashMap<>();
        long[] sums = new long[256 * 4];
        byte[] indexed = new byte[pixels.length];
        for (int i = 0; i < pixels.length; i++) {
            int pixel = pixels[i];
            int key = reduce ? ((pixel >> 16) & 0xE0) | ((pixel >> 11) & 0x1C) | ((pixel >> 6) & 0x03) : pixel & 0xFFFFFF;
            Integer entry = index.get(key);
            if (entry == null) {
                entry = index.size();
                index.put(key, entry);
            }
            indexed[i] = (byte) (int) entry;
            sums[entry * 4] += (pixel >> 16) & 0xFF;
            sums[entry * 4 + 1] += (pixel >> 8) & 0xFF;
            sums[entry * 4 + 2] += pixel & 0xFF;
            sums[entry * 4 + 3]++;
        }
        int bits = 1;
        while ((1 << bits) < index.size()) {
            bits++;
        }
        // Graphic control extension: disposal none, the transparency flag, the delay.
        out.write(new byte[]{0x21, (byte) 0xF9, 4, (byte) (transparent ? 1 : 0)});
        writeShort(frameDelay);
        out.write(new byte[]{0, 0});
        // Image descriptor with a local colour table of 2^bits entries.
        out.write(0x2C);
        writeShort(0);
        writeShort(0);
        writeShort(width);
        writeShort(height);
        out.write(0x80 | (bits - 1));
        byte[] table = new byte[3 << bits];
        for (int i = 0; i < index.size(); i++) {
            for (int c = 0; c < 3; c++) {
                table[i * 3 + c] = (byte) (sums[i * 4 + c] / sums[i * 4 + 3]);
            }
        }
        out.write(table);
        writeLzw(indexed, Math.max(2, bits));
    }

    public void finish() throws IOException {
        out.write(0x3B);
        out.flush();
    }

    /** LZW with code sizes growing up to 12 bits and a clear code when the table is full. */
    private void writeLzw(byte[] indexed, int minCodeSize) throws IOException {
        data = new ByteArrayOutputStream();
        int clear = 1 << minCodeSize;
        Map<Integer, Integer> table = new HashMap<>();
        int codeSize = minCodeSize + 1;
        int next = clear + 2;
        emit(clear, codeSize);
        int prefix = indexed[0] & 0xFF;
        for (int i = 1; i < indexed.length; i++) {
            int k = indexed[i] & 0xFF;
            Integer code = table.get(prefix << 8 | k);
            if (code != null) {
                prefix = code;
                continue;
            }
            emit(prefix, codeSize);
            if (next < 4096) {
                table.put(prefix << 8 | k, next++);
                // The decoder adds each entry one code later than this side, so it widens its
                // codes once next has passed 2^codeSize.
                if (next > (1 << codeSize) && codeSize < 12) {
                    codeSize++;
                }
            } else {
                emit(clear, codeSize);
                table.clear();
                codeSize = minCodeSize + 1;
                next = clear + 2;
            }
            prefix = k;
        }
        emit(prefix, codeSize);
        // The decoder adds one more entry on reading that last code.
        if (next == (1 << codeSize) && codeSize < 12) {
            codeSize++;
        }
        emit(clear + 1, codeSize);
        if (bitCount > 0) {
            data.write(bitBuffer);
        }
        bitBuffer = 0;
        bitCount = 0;
        out.write(minCodeSize);
        byte[] bytes = data.toByteArray();
        for (int i = 0; i < bytes.length; i += 255) {
            int length = Math.min(255, bytes.length - i);
            out.write(length);
            out.write(bytes, i, length);
        }
        out.write(0);
    }

    private void emit(int code, int size) {
        bitBuffer |= code << bitCount;
        bitCount += size;
        while (bitCount >= 8) {
            data.write(bitBuffer & 0xFF);
            bitBuffer >>>= 8;
            bitCount -= 8;
        }
    }

    private void writeShort(int value) throws IOException {
        out.write(value & 0xFF);
        out.write((value >> 8) & 0xFF);
    }
}
