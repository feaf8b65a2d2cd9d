/*
 * Recorder states; PAUSE is set only by the pause command, on API 24 and above.
 */
package com.valtaza.screenshot;

public enum RecordState {
    IDLE,
    RECORDING,
    PAUSE,
}
