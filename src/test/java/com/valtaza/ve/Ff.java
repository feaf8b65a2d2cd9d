package com.valtaza.ve;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Test videos made with Debian's ffmpeg and what ffprobe reads back from outputs.
 */
public class Ff {
    /** A clip at 10 fps showing each colour for one second, with a 440 Hz tone when tone is set. */
    public static File clip(File dir, String name, String size, boolean tone, String... colours) throws Exception {
        File out = new File(dir, name);
        StringBuilder graph = new StringBuilder();
        for (int i = 0; i < colours.length; i++) {
            graph.append("color=c=").append(colours[i]).append(":s=").append(size).append(":r=10:d=1[c").append(i).append("];");
        }
        for (int i = 0; i < colours.length; i++) {
            graph.append("[c").append(i).append(']');
        }
        graph.append("concat=n=").append(colours.length).append(":v=1:a=0,format=yuv420p[v]");
        List<String> cmd = new ArrayList<>(Arrays.asList("ffmpeg", "-nostdin", "-v", "error", "-y"));
        if (tone) {
            cmd.addAll(Arrays.asList("-f", "lavfi", "-i", "sine=f=440:d=" + colours.length));
        }
        cmd.addAll(Arrays.asList("-filter_complex", graph.toString(), "-map", "[v]"));
        if (tone) {
            cmd.addAll(Arrays.asList("-map", "0:a"));
        }
        cmd.add(out.getPath());
        run(cmd.toArray(new String[0]));
        return out;
    }

    /** ffprobe's value for one entry, e.g. "format=duration" or "stream=codec_name" with "-select_streams a". */
    public static String probe(String path, String... options) throws Exception {
        List<String> cmd = new ArrayList<>(Arrays.asList("ffprobe", "-v", "error"));
        cmd.addAll(Arrays.asList(options));
        cmd.addAll(Arrays.asList("-of", "csv=p=0:s=x", path));
        return new String(run(cmd.toArray(new String[0]))).trim();
    }

    public static double seconds(String path) throws Exception {
        return Double.parseDouble(probe(path, "-show_entries", "format=duration"));
    }

    /** The RGB colour at the centre of the frame shown at second t. */
    public static int[] colourAt(String path, double t) throws Exception {
        byte[] px = run("ffmpeg", "-nostdin", "-v", "error", "-ss", String.valueOf(t), "-i", path, "-frames:v", "1",
                "-vf", "crop=4:4,scale=1:1", "-f", "rawvideo", "-pix_fmt", "rgb24", "-");
        assertEquals(3, px.length);
        return new int[]{px[0] & 0xff, px[1] & 0xff, px[2] & 0xff};
    }

    public static byte[] run(String... cmd) throws Exception {
        Process p = new ProcessBuilder(cmd).redirectError(ProcessBuilder.Redirect.INHERIT).start();
        byte[] out = p.getInputStream().readAllBytes();
        assertEquals(String.join(" ", cmd), 0, p.waitFor());
        return out;
    }

    /** Runs the main looper until done holds (the background ffmpeg has reported), for at most 60 s. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 60000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out waiting for ffmpeg", done.getAsBoolean());
    }
}
