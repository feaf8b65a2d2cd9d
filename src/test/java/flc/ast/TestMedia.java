package flc.ast;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Test videos made with Debian's ffmpeg, what ffprobe reads from them, and a MediaStore stand-in.
 */
public class TestMedia {
    /** A 160x120 clip at 10 fps with a tone, one second per colour, every frame a key frame. */
    public static File clip(File dir, String name, String... colours) throws Exception {
        File out = new File(dir, name);
        List<String> cmd = new ArrayList<>(Arrays.asList("ffmpeg", "-y", "-v", "error"));
        StringBuilder graph = new StringBuilder();
        for (int i = 0; i < colours.length; i++) {
            cmd.addAll(Arrays.asList("-f", "lavfi", "-i", "color=c=" + colours[i] + ":s=160x120:r=10:d=1"));
            graph.append('[').append(i).append(":v]");
        }
        graph.append("concat=n=").append(colours.length).append(":v=1:a=0[v]");
        cmd.addAll(Arrays.asList("-f", "lavfi", "-i", "sine=f=440:d=" + colours.length, "-filter_complex", graph.toString(),
                "-map", "[v]", "-map", colours.length + ":a", "-g", "1", "-pix_fmt", "yuv420p", "-c:v", "libx264",
                "-c:a", "aac", out.getPath()));
        run(cmd.toArray(new String[0]));
        return out;
    }

    public static long durationMs(File f) throws Exception {
        return Math.round(Double.parseDouble(new String(run("ffprobe", "-v", "error", "-show_entries", "format=duration",
                "-of", "csv=p=0", f.getPath())).trim()) * 1000);
    }

    public static String size(File f) throws Exception {
        return new String(run("ffprobe", "-v", "error", "-select_streams", "v:0", "-show_entries", "stream=width,height",
                "-of", "csv=s=x:p=0", f.getPath())).trim();
    }

    /** The mean colour of the frame at sec, as r, g, b. */
    public static int[] rgb(File f, double sec) throws Exception {
        byte[] b = run("ffmpeg", "-v", "error", "-ss", String.valueOf(sec), "-i", f.getPath(), "-frames:v", "1",
                "-vf", "scale=1:1", "-f", "rawvideo", "-pix_fmt", "rgb24", "-");
        return new int[]{b[0] & 255, b[1] & 255, b[2] & 255};
    }

    /** "red", "green" or "blue": the strongest channel of the frame at sec. */
    public static String hue(File f, double sec) throws Exception {
        int[] c = rgb(f, sec);
        return c[0] > c[1] && c[0] > c[2] ? "red" : c[1] > c[2] ? "green" : "blue";
    }

    static byte[] run(String... cmd) throws IOException, InterruptedException {
        Process p = new ProcessBuilder(cmd).redirectError(ProcessBuilder.Redirect.INHERIT).start();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = p.getInputStream()) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
        }
        if (p.waitFor() != 0) {
            throw new IOException("failed: " + String.join(" ", cmd));
        }
        return out.toByteArray();
    }

    /** Runs the main looper until cond holds (background work posts its results there). */
    public static void waitUntil(BooleanSupplier cond) throws InterruptedException {
        long end = System.currentTimeMillis() + 60_000;
        while (!cond.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", cond.getAsBoolean());
    }

    /**
     * The row at position, after laying the list out again, wide enough for every row (an adapter change takes
     * effect at the next layout).
     */
    public static View row(RecyclerView rv, int position) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 2000, 600);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The text of the latest ToastUtils toast (its view is a custom one). */
    public static String toast() {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getLatestToast() == null ? null : text(ShadowToast.getLatestToast().getView());
    }

    private static String text(View v) {
        if (v instanceof TextView) {
            return ((TextView) v).getText().toString();
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            String t = text(((ViewGroup) v).getChildAt(i));
            if (t != null) {
                return t;
            }
        }
        return null;
    }

    /** Stands in for the MediaStore provider: lists the videos in {@link #videos}, records what is saved (its bytes are dropped). */
    public static class Store extends ContentProvider {
        /** Rows of MediaStore.Video columns: _id, _data, _display_name, mime_type, duration, bucket_display_name, width, height, _size. */
        public static final List<Object[]> videos = new ArrayList<>();
        /** Display names of the files saved to the album. */
        public static final List<String> saved = new ArrayList<>();

        public static void register() {
            videos.clear();
            saved.clear();
            Robolectric.setupContentProvider(Store.class, "media");
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor c = new MatrixCursor(projection);
            for (Object[] row : videos) {
                c.addRow(row);
            }
            return c;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            saved.add(values.getAsString("_display_name"));
            Uri item = ContentUris.withAppendedId(uri, saved.size());
            shadowOf(getContext().getContentResolver()).registerOutputStream(item, new ByteArrayOutputStream());
            return item;
        }

        @Override
        public String getType(Uri uri) {
            return "video/mp4";
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
