package com.example.mylibrary;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Small persistent string cache: one file per key under the app's cache dir ("ACache").
 * Values survive process restarts until removed (or until the system clears the cache dir).
 */
public class ACache {

    /**
     * Guards the files, since OkHttp threads and the main thread both read and write the cache.
     */
    private static final Object LOCK = new Object();

    private final File mCacheDir;

    private ACache(File cacheDir) {
        mCacheDir = cacheDir;
    }

    public static ACache get(Context context) {
        File dir = new File(context.getCacheDir(), "ACache");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new ACache(dir);
    }

    /**
     * Stores value under key, replacing any previous value.
     */
    public void put(String key, String value) {
        synchronized (LOCK) {
            OutputStream out = null;
            try {
                out = new FileOutputStream(fileFor(key));
                out.write(value.getBytes(StandardCharsets.UTF_8));
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                close(out);
            }
        }
    }

    /**
     * @return the stored value, or null when nothing is stored under key
     */
    public String getAsString(String key) {
        synchronized (LOCK) {
            File file = fileFor(key);
            if (!file.exists()) {
                return null;
            }
            InputStream in = null;
            try {
                in = new FileInputStream(file);
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    bytes.write(buffer, 0, read);
                }
                return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            } finally {
                close(in);
            }
        }
    }

    public void remove(String key) {
        synchronized (LOCK) {
            File file = fileFor(key);
            if (file.exists()) {
                file.delete();
            }
        }
    }

    private File fileFor(String key) {
        // The hash keeps any key usable as a file name.
        return new File(mCacheDir, String.valueOf(key.hashCode()));
    }

    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
