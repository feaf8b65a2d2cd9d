package stark.common.basic.utils;

import android.content.Context;
import android.net.Uri;
import android.provider.MediaStore;

public class ImageSaveUtil {
    /** Copies the image into the system gallery; null when it can't be saved. */
    public static Uri saveToGallery(Context context, String path) {
        return MediaSaveUtil.save(context, path, MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                path.toLowerCase().endsWith(".png") ? "image/png" : "image/jpeg");
    }
}
