package stark.common.basic.utils;

import android.content.Context;
import android.net.Uri;
import android.provider.MediaStore;

public class AlbumUtil {
    /** Copies the video into the system album; null when it can't be saved. */
    public static Uri saveVideo(Context context, String path) {
        return MediaSaveUtil.save(context, path, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "video/mp4");
    }
}
