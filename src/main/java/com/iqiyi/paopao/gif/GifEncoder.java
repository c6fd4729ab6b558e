package com.iqiyi.paopao.gif;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;

/**
 * Writes an animated GIF file from ARGB_8888 frames of one size. Frames are encoded on executor
 * (in the caller's thread without one) and written in the order they were added; every written
 * frame is reported by onFrameEncoded. The file is closed by finish(), or, for the other types,
 * after the frame that finds finished set; then onEncodeCompleted runs. Pixels go onto a fixed
 * palette (8 levels of red and green, 4 of blue): the fast type takes the nearest entry, the
 * enhanced type also spreads each pixel's rounding error onto its neighbours (Floyd-Steinberg).
 */
public class GifEncoder {

    public enum EncodingType {
        ENCODING_TYPE_FAST,
        ENCODING_TYPE_ENHANCE
    }

    public interface EncodeCallback {
        void onFrameEncoded();

        void onEncodeCompleted();
    }

    public static ExecutorService executor;

    public boolean finished;
    public EncodingType encodingType;

    private int width;
    private int height;
    private String outPath;
    private EncodeCallback callback;
    private OutputStream out;
    private final Map<Integer, byte[]> encodedFrames = new HashMap<>();
    private int nextFrameIndex;
    private int nextWriteIndex;

    /** The native library path is not needed: the frames are encoded in Java. */
    public void init(int width, int height, String outPath, EncodingType encodingType,
                     EncodeCallback callback, String nativeLibPath) {
        this.width = width;
        this.height = height;
        this.outPath = outPath;
        this.encodingType = encodingType;
        this.callback = callback;
        finished = false;
    }

    /** Opens the file and writes the header, the screen size and the endless-loop block. */
    public synchronized void start() throws IOException {
        out = new FileOutputStream(outPath);
        out.write("GIF89a".getBytes("US-ASCII"));
        writeShort(out, width);
        writeShort(out, height);
        out.write(new byte[]{0x70, 0, 0});
        out.write(new byte[]{0x21, (byte) 0xFF, 0x0B});
        out.write("NETSCAPE2.0".getBytes("US-ASCII"));
        out.write(new byte[]{3, 1, 0, 0, 0});
    }

    /** Empties the frame queue, so the next frame added is the first of the file. */
    public synchronized void prepareFrames() {
        encodedFrames.clear();
        nextFrameIndex = 0;
        nextWriteIndex = 0;
    }

    /** Queues one frame, shown for delayMs milliseconds. */
    public void addFrame(final int delayMs, Bitmap bitmap) {
        final int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        final int index;
        synchronized (this) {
            index = nextFrameIndex++;
        }
        Runnable task = new Runnable() {
            @Override
            public void run() {
                byte[] frame = encodeFrame(pixels, delayMs);
                writeInOrder(index, frame);
            }
        };
        if (executor != null) {
            executor.execute(task);
        } else {
            task.run();
        }
    }

    /** Ends the file and reports it complete; later calls do nothing. */
    public synchronized void finish() {
        if (out == null) {
            return;
        }
        try {
            out.write(0x3B);
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        out = null;
        callback.onEncodeCompleted();
    }

    private synchronized void writeInOrder(int index, byte[] frame) {
        encodedFrames.put(index, frame);
        while (out != null && encodedFrames.containsKey(nextWriteIndex)) {
            try {
                out.write(encodedFrames.remove(nextWriteIndex));
            } catch (IOException e) {
                e.printStackTrace();
            }
            nextWriteIndex++;
            callback.onFrameEncoded();
            if (finished && encodingType != EncodingType.ENCODING_TYPE_FAST) {
                finish();
            }
        }
    }

    private byte[] encodeFrame(int[] pixels, int delayMs) {
        int[] palette = fixedPalette();
        byte[] indices = new byte[pixels.length];
        boolean dither = encodingType != EncodingType.ENCODING_TYPE_FAST;
        // Rounding errors (times 16) carried to this row and the next, one slot of margin a side.
        int[] rowError = new int[(width + 2) * 3];
        int[] nextRowError = new int[(width + 2) * 3];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int pixel = pixels[y * width + x];
                int slot = (x + 1) * 3;
                int r = clamp(((pixel >> 16) & 0xFF) + rowError[slot] / 16);
                int g = clamp(((pixel >> 8) & 0xFF) + rowError[slot + 1] / 16);
                int b = clamp((pixel & 0xFF) + rowError[slot + 2] / 16);
                int index = ((r * 7 + 127) / 255) << 5 | ((g * 7 + 127) / 255) << 2 | (b * 3 + 127) / 255;
                indices[y * width + x] = (byte) index;
                if (dither) {
                    int[] errors = {r - ((palette[index] >> 16) & 0xFF), g - ((palette[index] >> 8) & 0xFF),
                            b - (palette[index] & 0xFF)};
                    for (int k = 0; k < 3; k++) {
                        rowError[slot + 3 + k] += errors[k] * 7;
                        nextRowError[slot - 3 + k] += errors[k] * 3;
                        nextRowError[slot + k] += errors[k] * 5;
                        nextRowError[slot + 3 + k] += errors[k];
                    }
                }
            }
            int[] done = rowError;
            rowError = nextRowError;
            nextRowError = done;
            Arrays.fill(nextRowError, 0);
        }
        ByteArrayOutputStream frame = new ByteArrayOutputStream();
        try {
            int delay = delayMs / 10;
            frame.write(new byte[]{0x21, (byte) 0xF9, 4, 0x04, (byte) delay, (byte) (delay >> 8), 0, 0});
            frame.write(0x2C);
            writeShort(frame, 0);
            writeShort(frame, 0);
            writeShort(frame, width);
            writeShort(frame, height);
            frame.write(0x87);
            for (int color : palette) {
                frame.write(color >> 16);
                frame.write(color >> 8);
                frame.write(color);
            }
            writeLzw(frame, indices);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return frame.toByteArray();
    }

    /** 8 levels of red and green, 4 of blue. */
    private static int[] fixedPalette() {
        int[] palette = new int[256];
        for (int i = 0; i < 256; i++) {
            int r = (i >> 5) * 255 / 7;
            int g = ((i >> 2) & 7) * 255 / 7;
            int b = (i & 3) * 255 / 3;
            palette[i] = (r << 16) | (g << 8) | b;
        }
        return palette;
    }

    private static int clamp(int value) {
        return value < 0 ? 0 : Math.min(value, 255);
    }

    /** The image data: 8-bit LZW codes in sub-blocks of at most 255 bytes. */
    private static void writeLzw(ByteArrayOutputStream frame, byte[] indices) {
        int clearCode = 256;
        int endCode = 257;
        frame.write(8);
        CodeWriter writer = new CodeWriter(frame);
        Map<Integer, Integer> table = new HashMap<>();
        int codeSize = 9;
        int nextCode = 258;
        writer.write(clearCode, codeSize);
        int prefix = indices[0] & 0xFF;
        for (int i = 1; i < indices.length; i++) {
            int value = indices[i] & 0xFF;
            Integer code = table.get((prefix << 8) | value);
            if (code != null) {
                prefix = code;
                continue;
            }
            writer.write(prefix, codeSize);
            if (codeSize < 12 && nextCode > (1 << codeSize) - 1) {
                codeSize++;
            }
            if (nextCode < 4096) {
                table.put((prefix << 8) | value, nextCode++);
            } else {
                writer.write(clearCode, codeSize);
                table.clear();
                codeSize = 9;
                nextCode = 258;
            }
            prefix = value;
        }
        writer.write(prefix, codeSize);
        if (codeSize < 12 && nextCode > (1 << codeSize) - 1) {
            codeSize++;
        }
        writer.write(endCode, codeSize);
        writer.flush();
        frame.write(0);
    }

    private static void writeShort(OutputStream out, int value) throws IOException {
        out.write(value & 0xFF);
        out.write((value >> 8) & 0xFF);
    }

    /** Packs codes low bit first and writes them as counted sub-blocks. */
    private static final class CodeWriter {
        private final ByteArrayOutputStream out;
        private final byte[] block = new byte[255];
        private int blockLength;
        private int bits;
        private int bitCount;

        CodeWriter(ByteArrayOutputStream out) {
            this.out = out;
        }

        void write(int code, int size) {
            bits |= code << bitCount;
            bitCount += size;
            while (bitCount >= 8) {
                addByte(bits & 0xFF);
                bits >>>= 8;
                bitCount -= 8;
            }
        }

        void flush() {
            if (bitCount > 0) {
                addByte(bits & 0xFF);
                bits = 0;
                bitCount = 0;
            }
            if (blockLength > 0) {
                out.write(blockLength);
                out.write(block, 0, blockLength);
                blockLength = 0;
            }
        }

        private void addByte(int value) {
            block[blockLength++] = (byte) value;
            if (blockLength == 255) {
                out.write(255);
                out.write(block, 0, 255);
                blockLength = 0;
            }
        }
    }
}
