package com.selranor.bottomtrackviewlib;

/**
 * Modes of the bottom track view.
 */
public class TrackModel {
    /** How the clip may be handled: OPERATION lets the user drag the range handles. */
    public enum ClipVideoMode {
        OPERATION
    }

    /** What the track edits: CLIP is a cut range with a start and an end handle. */
    public enum ClipMode {
        CLIP
    }
}
