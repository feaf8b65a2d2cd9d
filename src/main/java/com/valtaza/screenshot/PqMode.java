package com.valtaza.screenshot;

import androidx.annotation.Keep;

/**
 * Recording quality. BaseRecordService2 maps the ordinals: 0 1080p, 1 720p, 2 480p presets, 3 the
 * custom resolution, bitrate and frame rate from SettingManager.
 */
@Keep
public enum PqMode {
    FHD,
    HD,
    SD,
    CUSTOM,
}
