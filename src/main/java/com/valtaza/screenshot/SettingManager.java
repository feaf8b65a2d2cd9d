package com.valtaza.screenshot;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

@Keep
public class SettingManager {

    public static final String SP_NAME = "screenshot";
    /**
     * getPqMode and getResolutionMode store enum names, so renaming an enum constant makes valueOf
     * throw IllegalArgumentException for values saved earlier.
     */
    public static com.blankj.utilcode.util.o sSpUtils = com.blankj.utilcode.util.o.b("screenshot");


    public static int getFrameRate() {
        com.blankj.utilcode.util.o spUtils = sSpUtils;
        if (spUtils == null) {
            // throw null raises a NullPointerException when sSpUtils is null.
            throw null;
        }
        return spUtils.a.getInt("v_frame_rate", 30);
    }

    public static void setFrameRate(int frameRate) {
        sSpUtils.d("v_frame_rate", frameRate);
    }

    public static int getBitrate() {
        com.blankj.utilcode.util.o spUtils = sSpUtils;
        if (spUtils == null) {
            throw null;
        }
        // 2 * 1024 * 1024 is 2,097,152.
        return spUtils.a.getInt("v_bitrate", 2 * 1024 * 1024);
    }

    public static void setBitrate(int bitrate) {
        sSpUtils.d("v_bitrate", bitrate);
    }

    @NonNull
    public static PqMode getPqMode() {
        // Throws IllegalArgumentException if the stored string matches no PqMode constant.
        return PqMode.valueOf(sSpUtils.c("pq_mode", PqMode.HD.name()));
    }

    public static void setPqMode(@NonNull PqMode pqMode) {
        sSpUtils.e("pq_mode", pqMode.name());
    }

    @NonNull
    public static ResolutionMode getResolutionMode() {
        // Throws IllegalArgumentException if the stored string matches no ResolutionMode constant.
        return ResolutionMode.valueOf(sSpUtils.c("resolution_mode",
            ResolutionMode.RES_720P.name()));
    }

    public static void setResolutionMode(@NonNull ResolutionMode resolutionMode) {
        sSpUtils.e("resolution_mode", resolutionMode.name());
    }

    public static void setRecMute(boolean isMute) {
        sSpUtils.f("rec_mute", isMute);
    }

    public static boolean getRecMute() {
        return sSpUtils.a("rec_mute", false);
    }

    public static boolean getIsLandscape() {
        return sSpUtils.a("is_landscape", false);
    }

    public static void setIsLandscape(boolean isLandscape) {
        sSpUtils.f("is_landscape", isLandscape);
    }
}
