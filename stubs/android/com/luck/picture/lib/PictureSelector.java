// Stand-in for the PictureSelector library (not served by any registry): picks pictures through
// the system picker (ACTION_GET_CONTENT), copies the chosen ones into the app's cache so they
// are readable files, and previews a picture in the system image viewer.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {
    private static final String TAG = "PictureSelector";

    /** Application context, for obtainMultipleResult, which gets only the result Intent. */
    private static Context appContext;
    /** Most pictures the pending selection may return; 0 = no limit known. */
    static int pendingMaxSelectNum;

    private final Activity activity;
    private final Fragment fragment;

    private PictureSelector(Activity activity, Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
        Context context = activity != null ? activity : fragment.getContext();
        if (context != null) {
            appContext = context.getApplicationContext();
        }
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity, null);
    }

    public static PictureSelector create(Fragment fragment) {
        return new PictureSelector(null, fragment);
    }

    Activity getActivity() {
        return activity != null ? activity : fragment.getActivity();
    }

    Fragment getFragment() {
        return fragment;
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(this);
    }

    /** Shows the picture at position in the system image viewer. */
    public void externalPicturePreview(int position, List<LocalMedia> medias) {
        if (medias == null || position < 0 || position >= medias.size() || medias.get(position) == null) {
            return;
        }
        LocalMedia media = medias.get(position);
        String path = media.getPath() != null && media.getPath().length() > 0
                ? media.getPath() : media.getCompressPath();
        if (path == null || path.length() == 0) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(path)), "image/*");
        if (fragment != null) {
            fragment.startActivity(intent);
        } else {
            activity.startActivity(intent);
        }
    }

    /**
     * The pictures returned by the picker (clip data, else the data Uri), each copied into the
     * app's cache dir; path and compressPath are the copy's absolute path. Pictures that cannot
     * be read are left out.
     */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        int max = pendingMaxSelectNum;
        pendingMaxSelectNum = 0;
        Context context = appContext;
        if (data == null || context == null) {
            return result;
        }
        List<Uri> uris = new ArrayList<>();
        if (data.getClipData() != null) {
            for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                Uri uri = data.getClipData().getItemAt(i).getUri();
                if (uri != null) {
                    uris.add(uri);
                }
            }
        }
        if (uris.isEmpty() && data.getData() != null) {
            uris.add(data.getData());
        }
        File dir = new File(context.getCacheDir(), "picture_selector");
        for (Uri uri : uris) {
            if (max > 0 && result.size() >= max) {
                break;
            }
            File copy = copyToFile(context.getContentResolver(), uri, dir);
            if (copy != null) {
                LocalMedia media = new LocalMedia();
                media.setPath(copy.getAbsolutePath());
                media.setCompressPath(copy.getAbsolutePath());
                result.add(media);
            }
        }
        return result;
    }

    private static File copyToFile(ContentResolver resolver, Uri uri, File dir) {
        File out = null;
        try (InputStream in = resolver.openInputStream(uri)) {
            if (in == null) {
                return null;
            }
            if (!dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dir);
            }
            out = File.createTempFile("IMG_", extensionOf(uri.getLastPathSegment()), dir);
            try (OutputStream os = new FileOutputStream(out)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    os.write(buffer, 0, n);
                }
            }
            return out;
        } catch (IOException | RuntimeException e) {
            Log.w(TAG, "cannot read " + uri, e);
            if (out != null) {
                out.delete();
            }
            return null;
        }
    }

    /** ".ext" of the name when it has a plausible one, else ".jpg". */
    private static String extensionOf(String name) {
        if (name != null) {
            int dot = name.lastIndexOf('.');
            String ext = dot >= 0 ? name.substring(dot + 1) : "";
            if (ext.length() > 0 && ext.length() <= 5 && ext.matches("[A-Za-z0-9]+")) {
                return "." + ext;
            }
        }
        return ".jpg";
    }
}
