// Stand-in for the image compression library Tiny (com.zxy.tiny): decodes the image file at a
// path on a worker thread, scales it down to the options' limits and answers on the main thread.
package com.zxy.tiny;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.zxy.tiny.callback.BitmapCallback;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Tiny {
    private static final Tiny INSTANCE = new Tiny();
    /**
     * Longer side of the result when the options set no size.
     */
    private static final int DEFAULT_MAX_SIDE = 1280;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static Tiny getInstance() {
        return INSTANCE;
    }

    private Tiny() {
    }

    public BitmapRequest source(String path) {
        return new BitmapRequest(path);
    }

    /**
     * Limits of the result; a width or height of 0 leaves that side to the default.
     */
    public static class BitmapCompressOptions {
        public int width;
        public int height;
    }

    public class BitmapRequest {
        private final String path;
        private BitmapCompressOptions options = new BitmapCompressOptions();

        BitmapRequest(String path) {
            this.path = path;
        }

        public BitmapRequest asBitmap() {
            return this;
        }

        public BitmapRequest withOptions(BitmapCompressOptions options) {
            this.options = options;
            return this;
        }

        public void compress(BitmapCallback callback) {
            executor.execute(() -> {
                Bitmap bitmap = null;
                Throwable error = null;
                try {
                    bitmap = decode(path, options);
                } catch (Throwable t) {
                    error = t;
                }
                Bitmap result = bitmap;
                Throwable failure = error;
                mainHandler.post(() -> callback.callback(result != null, result, failure));
            });
        }
    }

    private static Bitmap decode(String path, BitmapCompressOptions options) throws IOException {
        Bitmap source = BitmapFactory.decodeFile(path);
        if (source == null) {
            throw new IOException("Cannot decode " + path);
        }
        int maxWidth = options.width > 0 ? options.width : DEFAULT_MAX_SIDE;
        int maxHeight = options.height > 0 ? options.height : DEFAULT_MAX_SIDE;
        float scale = Math.min(1f, Math.min((float) maxWidth / source.getWidth(), (float) maxHeight / source.getHeight()));
        if (scale >= 1f) {
            return source;
        }
        return Bitmap.createScaledBitmap(source, Math.max(1, Math.round(source.getWidth() * scale)),
                Math.max(1, Math.round(source.getHeight() * scale)), true);
    }
}
