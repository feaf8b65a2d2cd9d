package com.selranor.bottomtrackviewlib.interfaces;

/**
 * Callbacks of the bottom track view. Times are in milliseconds; widths and left values in pixels.
 */
public interface ClipVideoListener {
    void onClipSelect(long id, long startTime, long endTime, long width, long styleLeftValue);

    void onClipMoveStart(long id, long startTime, long endTime, long width, long styleLeftValue);

    void onClipMoveEnd(long id, long startTime, long endTime, long width, long styleLeftValue);

    /** A range handle is being dragged. */
    void onClipRangeChanging(long id, long progressValue, long startTime, long endTime, long styleLeftValue);

    /** A range handle was let go. */
    void onClipRangeChanged(long id, long progressValue, long startTime, long endTime, long styleLeftValue);

    void onProgressStart(long id, long progressValue, long startTime, long endTime, long styleLeftValue);

    void onProgressChanging(long id, long progressValue, long startTime, long endTime, long styleLeftValue);

    void onProgressEnd(long id, long progressValue, long style2LeftValue, long style2Width, long styleLeftValue);
}
