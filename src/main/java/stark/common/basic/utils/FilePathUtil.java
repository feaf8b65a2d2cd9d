package stark.common.basic.utils;

import java.io.File;

import Jni.NativeUtils;

public class FilePathUtil {
    /** A new file path with the suffix in the app's files dir, named by the current time. */
    public static String generateFilePath(String suffix) {
        File dir = NativeUtils.getApp().getFilesDir();
        dir.mkdirs();
        return new File(dir, System.currentTimeMillis() + suffix).getPath();
    }
}
