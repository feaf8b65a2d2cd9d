package stark.common.basic.utils;

import com.unity3d.services.core.device.l;

public class FilePathUtil {
    /** A new file path with the suffix in the app's files dir, named by the current time. */
    public static String generateFilePath(String suffix) {
        return l.V("", suffix, null);
    }
}
