package stark.common.basic.media.audio;

/**
 * An audio file format and the file suffix it is written with.
 */
public enum AudioFormat {
    MP3(".mp3");

    private final String suffix;

    AudioFormat(String suffix) {
        this.suffix = suffix;
    }

    public String getSuffix() {
        return suffix;
    }
}
