package com.valtaza.screenshot;

import androidx.annotation.Keep;

/**
 * Recording quality. BaseRecordService2 maps FHD, HD and SD to the 1080p, 720p and 480p presets, CUSTOM to the
 * custom resolution, bitrate and frame rate from SettingManager.
 */
@Keep
public enum PqMode {
    FHD,
    HD,
    SD,
    CUSTOM,
}
