/*
 * Copies a local file into MediaStore. The path suffix chooses between the video album and the
 * image gallery. save() inserts a row with the file's name and MIME type, then streams the bytes
 * into the new entry. It returns the entry's Uri, or null when the file is missing or any step
 * fails.
 */
package stark.common.basic.utils;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class MediaSaveUtil {
    /** Saves a video (by its suffix) to the album or an image to the gallery; null when it can't be saved. */
    public static Uri saveToAlbum(Context context, String path) {
        String lower = path.toLowerCase();
        // The suffix test ignores case, so "CLIP.MP4" goes to the album; any other suffix takes
        // the image path.
        if (lower.endsWith(".mp4") || lower.endsWith(".3gp") || lower.endsWith(".mkv")) {
            return AlbumUtil.saveVideo(context, path);
        }
        return ImageSaveUtil.saveToGallery(context, path);
    }

    static Uri save(Context context, String path, Uri collection, String mimeType) {
        File file = new File(path);
        // A missing path or a directory returns null before any row is inserted.
        if (!file.isFile()) {
            return null;
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
        values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);
        try {
            Uri uri = context.getContentResolver().insert(collection, values);
            if (uri == null) {
                return null;
            }
            try (InputStream in = new FileInputStream(file);
                 OutputStream out = context.getContentResolver().openOutputStream(uri)) {
                byte[] buffer = new byte[8192];
                int n;
                // read() returns -1 at the end of the file, which ends the loop; both streams are
                // closed by the try-with-resources block.
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            }
            return uri;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
