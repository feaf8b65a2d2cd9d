// Stand-in for EpMedia's VideoHandle.EpEditor (com.github.yangjie10930:EpMedia, not served): instead of the
// library's bundled FFmpeg it runs Debian's ffmpeg program (/usr/bin/ffmpeg, probing with /usr/bin/ffprobe).
package VideoHandle;

import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Each job runs ffmpeg on its own worker thread and reports there: onProgress with the share of the input's
 * duration written so far (ffmpeg's -progress out_time), then onProgress(1) and onSuccess, or onFailure.
 */
public class EpEditor {
    static final String FFMPEG = "/usr/bin/ffmpeg";
    static final String FFPROBE = "/usr/bin/ffprobe";

    public enum Format {
        MP3, MP4
    }

    private EpEditor() {
    }

    /**
     * The video with its clip, filters and pictures. Pictures are drawn over the whole video; the audio is kept.
     * With nothing to change and no output format the streams are copied.
     */
    public static void exec(EpVideo epVideo, OutputOption outputOption, OnEditorListener onEditorListener) {
        start(onEditorListener, () -> {
            List<String> cmd = new ArrayList<>();
            cmd.add("-y");
            if (epVideo.getVideoClip()) {
                cmd.addAll(Arrays.asList("-ss", String.valueOf(epVideo.getClipStart()), "-t",
                        String.valueOf(epVideo.getClipDuration()), "-accurate_seek"));
            }
            cmd.addAll(Arrays.asList("-i", epVideo.getVideoPath()));
            List<EpDraw> draws = epVideo.getEpDraws();
            String filters = epVideo.getFilters() == null ? null : epVideo.getFilters().toString();
            if (!draws.isEmpty()) {
                StringBuilder graph = new StringBuilder("[0:v]").append(filters == null ? "null" : filters).append("[v0]");
                for (int i = 0; i < draws.size(); i++) {
                    EpDraw d = draws.get(i);
                    cmd.addAll(Arrays.asList("-i", d.getPicPath()));
                    graph.append(";[").append(i + 1).append(":v]scale=").append((int) d.getPicWidth()).append(':')
                            .append((int) d.getPicHeight()).append("[p").append(i).append("];[v").append(i).append("][p")
                            .append(i).append("]overlay=").append(d.getPicX()).append(':').append(d.getPicY())
                            .append("[v").append(i + 1).append(']');
                }
                cmd.addAll(Arrays.asList("-filter_complex", graph.toString(), "-map", "[v" + draws.size() + "]", "-map", "0:a?"));
            } else if (filters != null) {
                cmd.addAll(Arrays.asList("-vf", filters));
            } else if (outputOption.outFormat.isEmpty()) {
                cmd.addAll(Arrays.asList("-c", "copy"));
            }
            outputOption.addOutput(cmd);
            long duration = durationUs(epVideo.getVideoPath());
            if (epVideo.getVideoClip()) {
                duration = Math.min(duration, (long) (epVideo.getClipDuration() * 1000000));
            }
            return execCmd(cmd, duration, onEditorListener);
        });
    }

    /**
     * Joins the videos in order. Each is fitted (scaled and padded) to the first video's size at 30 fps; the audio
     * is joined too when every video has some.
     */
    public static void merge(List<EpVideo> epVideos, OutputOption outputOption, OnEditorListener onEditorListener) {
        if (epVideos.size() < 2) {
            throw new RuntimeException("Need more than one video");
        }
        start(onEditorListener, () -> {
            String[] size = probe(epVideos.get(0).getVideoPath(), "-select_streams", "v:0", "-show_entries",
                    "stream=width,height", "-of", "csv=s=x:p=0").split("x");
            int w = Integer.parseInt(size[0]) / 2 * 2;
            int h = Integer.parseInt(size[1]) / 2 * 2;
            boolean audio = true;
            long duration = 0;
            List<String> cmd = new ArrayList<>();
            cmd.add("-y");
            for (EpVideo video : epVideos) {
                cmd.addAll(Arrays.asList("-i", video.getVideoPath()));
                audio &= !probe(video.getVideoPath(), "-select_streams", "a", "-show_entries", "stream=index", "-of", "csv=p=0").isEmpty();
                duration += durationUs(video.getVideoPath());
            }
            StringBuilder graph = new StringBuilder();
            StringBuilder concat = new StringBuilder();
            for (int i = 0; i < epVideos.size(); i++) {
                graph.append('[').append(i).append(":v]scale=").append(w).append(':').append(h)
                        .append(":force_original_aspect_ratio=decrease,pad=").append(w).append(':').append(h)
                        .append(":(ow-iw)/2:(oh-ih)/2,setsar=1,fps=30[v").append(i).append("];");
                concat.append("[v").append(i).append(']').append(audio ? "[" + i + ":a]" : "");
            }
            graph.append(concat).append("concat=n=").append(epVideos.size()).append(":v=1:a=").append(audio ? 1 : 0)
                    .append("[outv]").append(audio ? "[outa]" : "");
            cmd.addAll(Arrays.asList("-filter_complex", graph.toString(), "-map", "[outv]"));
            if (audio) {
                cmd.addAll(Arrays.asList("-map", "[outa]"));
            }
            outputOption.addOutput(cmd);
            return execCmd(cmd, duration, onEditorListener);
        });
    }

    /** Writes the video's audio (MP3) or its video alone (MP4) to out; a video without that stream fails. */
    public static void demuxer(String videoin, String out, Format format, OnEditorListener onEditorListener) {
        start(onEditorListener, () -> {
            List<String> cmd = new ArrayList<>(Arrays.asList("-y", "-i", videoin));
            if (format == Format.MP3) {
                cmd.addAll(Arrays.asList("-vn", "-acodec", "libmp3lame"));
            } else {
                cmd.addAll(Arrays.asList("-vcodec", "copy", "-an"));
            }
            cmd.add(out);
            return execCmd(cmd, durationUs(videoin), onEditorListener);
        });
    }

    public static class OutputOption {
        String outPath;
        /** The output container for ffmpeg's -f (e.g. "mp4"); when set, the video is always encoded again. */
        public String outFormat = "";

        public OutputOption(String outPath) {
            this.outPath = outPath;
        }

        void addOutput(List<String> cmd) {
            if (!outFormat.isEmpty()) {
                cmd.addAll(Arrays.asList("-f", outFormat));
            }
            if (!cmd.contains("copy")) {
                cmd.addAll(Arrays.asList("-preset", "superfast"));
            }
            cmd.add(outPath);
        }
    }

    interface Job {
        boolean run() throws Exception;
    }

    private static void start(OnEditorListener listener, Job job) {
        Thread thread = new Thread(() -> {
            boolean ok;
            try {
                ok = job.run();
            } catch (Exception e) {
                Log.e("EpEditor", "ffmpeg job failed", e);
                ok = false;
            }
            if (ok) {
                listener.onProgress(1);
                listener.onSuccess();
            } else {
                listener.onFailure();
            }
        }, "EpEditor");
        thread.setDaemon(true);
        thread.start();
    }

    /** Runs ffmpeg with args, reporting out_time / durationUs as progress; true when ffmpeg exits with 0. */
    private static boolean execCmd(List<String> args, long durationUs, OnEditorListener listener) throws Exception {
        List<String> cmd = new ArrayList<>(Arrays.asList(FFMPEG, "-nostdin", "-hide_banner", "-v", "error", "-nostats", "-progress", "pipe:1"));
        cmd.addAll(args);
        File log = File.createTempFile("epeditor", ".log");
        try {
            Process process = new ProcessBuilder(cmd).redirectError(log).start();
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8));
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith("out_time_us=") && durationUs > 0 && !line.endsWith("N/A")) {
                    long us = Long.parseLong(line.substring("out_time_us=".length()));
                    listener.onProgress(Math.max(0f, Math.min(1f, (float) us / durationUs)));
                }
            }
            int code = process.waitFor();
            if (code != 0) {
                Log.e("EpEditor", cmd + " -> " + code + "\n" + new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8));
            }
            return code == 0;
        } finally {
            log.delete();
        }
    }

    /** Duration of the media in microseconds, 0 when unknown. */
    static long durationUs(String path) throws Exception {
        String s = probe(path, "-show_entries", "format=duration", "-of", "default=nw=1:nk=1");
        return s.isEmpty() || s.equals("N/A") ? 0 : (long) (Double.parseDouble(s) * 1000000);
    }

    /** ffprobe's trimmed output for the path with these options. */
    static String probe(String path, String... options) throws Exception {
        List<String> cmd = new ArrayList<>(Arrays.asList(FFPROBE, "-v", "error"));
        cmd.addAll(Arrays.asList(options));
        cmd.add(path);
        Process process = new ProcessBuilder(cmd).redirectError(ProcessBuilder.Redirect.DISCARD).start();
        byte[] out = process.getInputStream().readAllBytes();
        process.waitFor();
        return new String(out, StandardCharsets.UTF_8).trim();
    }
}
