/*
 * Commands sent to the record service as its serializable "cmd" extra.
 */
package com.valtaza.screenshot;

public enum RecordCommand {
    SHOW_FLOAT,
    HIDE_FLOAT,
    START_REC,
    PAUSE_REC,
    RESUME_REC,
    STOP_REC,
}
