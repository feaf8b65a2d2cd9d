/*
 * Reads a media file's duration in milliseconds through MediaMetadataRetriever and always returns
 * a MediaInfo, with duration left at 0 on any failure.
 */
package stark.common.basic.utils;

import android.media.MediaMetadataRetriever;

public class MediaUtil {
    /** Reads a media file's metadata; a file that can't be read gives duration 0. */
    public static MediaInfo getMediaInfo(String path) {
        MediaInfo info = new MediaInfo();
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // The retriever gives the duration as a string of milliseconds, for example "15000"
            // for 15 seconds.
            info.duration = duration == null ? 0 : Long.parseLong(duration);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                // Released in finally so that a failed read also frees the retriever; errors from
                // release itself are dropped.
                retriever.release();
            } catch (Exception ignored) {
            }
        }
        return info;
    }

    public static class MediaInfo {
        public long duration;

        public long getDuration() {
            return duration;
        }
    }
}
