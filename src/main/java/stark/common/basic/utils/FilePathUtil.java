package stark.common.basic.utils;

import com.blankj.utilcode.util.Utils;

import java.io.File;

public class FilePathUtil {
    /** A new file path with the suffix in the app's files dir, named by the current time. */
    public static String generateFilePath(String suffix) {
        return generateFilePath("", suffix);
    }

    public static String generateFilePath(String dir, String suffix) {
        return generateFile(dir, suffix).getPath();
    }

    /** A new file, named by the current time with the suffix, in the folder dir of the app's files dir. */
    public static File generateFile(String dir, String suffix) {
        return new File(folder(dir), System.currentTimeMillis() + suffix);
    }

    public static String getFilePath(String dir, String fileName) {
        return new File(folder(dir), fileName).getPath();
    }

    /** The folder dir of the app's files dir, made if missing. */
    private static File folder(String dir) {
        File folder = new File(Utils.getApp().getFilesDir(), dir);
        folder.mkdirs();
        return folder;
    }
}
