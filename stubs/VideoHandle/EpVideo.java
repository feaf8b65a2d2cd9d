// Stand-in for EpMedia's VideoHandle.EpVideo (com.github.yangjie10930:EpMedia, not served).
package VideoHandle;

import java.util.ArrayList;

/**
 * A video to edit: an optional clip (seconds), FFmpeg filters joined with commas, and pictures to draw.
 */
public class EpVideo {
    private final String videoPath;
    private boolean isClip;
    private float clipStart;
    private float clipDuration;
    private StringBuilder filter;
    private final ArrayList<EpDraw> epDraws = new ArrayList<>();

    public EpVideo(String videoPath) {
        this.videoPath = videoPath;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public boolean getVideoClip() {
        return isClip;
    }

    public float getClipStart() {
        return clipStart;
    }

    public float getClipDuration() {
        return clipDuration;
    }

    public StringBuilder getFilters() {
        return filter;
    }

    public ArrayList<EpDraw> getEpDraws() {
        return epDraws;
    }

    public EpVideo clip(float start, float duration) {
        isClip = true;
        clipStart = start;
        clipDuration = duration;
        return this;
    }

    public EpVideo addFilter(String ofi) {
        if (filter == null) {
            filter = new StringBuilder();
        } else {
            filter.append(',');
        }
        filter.append(ofi);
        return this;
    }

    public EpVideo addDraw(EpDraw epDraw) {
        epDraws.add(epDraw);
        return this;
    }
}
