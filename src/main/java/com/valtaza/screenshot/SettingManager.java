/*
 * Reads and writes the screen-recording settings through static accessors over the "screenshot"
 * shared-preferences file, each with a fixed key and a default used when nothing is stored.
 */
package com.valtaza.screenshot;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.blankj.utilcode.util.SPUtils;

@Keep
public class SettingManager {

    public static final String SP_NAME = "screenshot";
    /**
     * Opened once when the class loads and shared by every accessor.
     */
    public static SPUtils sSpUtils = SPUtils.getInstance(SP_NAME);


    public static int getFrameRate() {
        return sSpUtils.getInt("v_frame_rate", 30);
    }

    public static void setFrameRate(int frameRate) {
        sSpUtils.put("v_frame_rate", frameRate);
    }

    public static int getBitrate() {
        // Default is 2 * 1024 * 1024 = 2097152.
        return sSpUtils.getInt("v_bitrate", 2 * 1024 * 1024);
    }

    public static void setBitrate(int bitrate) {
        sSpUtils.put("v_bitrate", bitrate);
    }

    @NonNull
    public static PqMode getPqMode() {
        // Enums are stored by name(), and valueOf throws IllegalArgumentException if a stored name
        // matches no constant.
        return PqMode.valueOf(sSpUtils.getString("pq_mode", PqMode.HD.name()));
    }

    public static void setPqMode(@NonNull PqMode pqMode) {
        sSpUtils.put("pq_mode", pqMode.name());
    }

    @NonNull
    public static ResolutionMode getResolutionMode() {
        return ResolutionMode.valueOf(sSpUtils.getString("resolution_mode",
            ResolutionMode.RES_720P.name()));
    }

    public static void setResolutionMode(@NonNull ResolutionMode resolutionMode) {
        sSpUtils.put("resolution_mode", resolutionMode.name());
    }

    public static void setRecMute(boolean isMute) {
        sSpUtils.put("rec_mute", isMute);
    }

    public static boolean getRecMute() {
        return sSpUtils.getBoolean("rec_mute", false);
    }

    public static boolean getIsLandscape() {
        return sSpUtils.getBoolean("is_landscape", false);
    }

    public static void setIsLandscape(boolean isLandscape) {
        sSpUtils.put("is_landscape", isLandscape);
    }
}
