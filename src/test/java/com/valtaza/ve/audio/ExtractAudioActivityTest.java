/*
 * Runs the audio extraction screen on real clips made by Ff.clip with ffmpeg. extract() opens the
 * screen with the video in the "model" extra and checks the defaults: mp3 format, first format row
 * selected, and the player started on the video's path. It then taps extract, checks that playback
 * pauses and the progress dialog shows, and waits for the toast that ends the job. The tests read
 * the toast to find the output path or the failure message, then check the mp3 with ffprobe.
 */
package com.valtaza.ve.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valtaza.picselect.entity.SelectMediaEntity;
import com.valtaza.ve.Ff;
import com.valtaza.ve.databinding.VeExtractAudioBinding;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ExtractAudioActivityTest {
    /**
     * Each test gets a fresh folder for its generated clips.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** Opens the screen for the video as the tools page does, taps extract and waits for the toast. */
    private ExtractAudioActivity extract(File video) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExtractAudioActivity.class);
        intent.putExtra("model", new SelectMediaEntity(video.getPath(), video.getPath(), video.getName(), "video/mp4", 2000, "", 160, 120, 0, 0));
        ExtractAudioActivity activity = Robolectric.buildActivity(ExtractAudioActivity.class, intent).setup().get();
        // Idling the main looper lets the fragments finish setup work that was posted there.
        shadowOf(Looper.getMainLooper()).idle();
        VeExtractAudioBinding binding = activity.mOperationFragment.mDataBinding;
        assertEquals("格式：mp3", binding.tvSelFormat.getText().toString());
        assertEquals(0, activity.mOperationFragment.mFormatAdapter.selPosition);
        ShadowVideoView player = shadowOf(activity.mVideoPlayFragment.mVideoView);
        assertEquals(video.getPath(), player.getVideoPath());
        assertEquals(ShadowVideoView.START, player.getCurrentVideoState());

        binding.btnExtract.performClick();
        // Tapping extract pauses playback and opens the dialog at 0% before any work is reported.
        assertEquals(ShadowVideoView.PAUSE, player.getCurrentVideoState());
        assertTrue(activity.mDialog.isShowing());
        assertEquals("正在处理 0%", activity.mDialogText.getText().toString());
        // Ff.await idles the main looper for up to 60 seconds; the toast marks the end of the job.
        Ff.await(() -> ShadowToast.getLatestToast() != null);
        assertFalse(activity.mDialog.isShowing());
        return activity;
    }

    private static String toastText() {
        // The toast uses a custom view, so its text is found by searching the view tree.
        return findText(ShadowToast.getLatestToast().getView());
    }

    private static String findText(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        // The search is depth-first and returns the first TextView's text, or null when there is
        // none.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String text = findText(((ViewGroup) view).getChildAt(i));
            if (text != null) {
                return text;
            }
        }
        return null;
    }

    @Test
    public void videoWithToneGivesAnMp3OfTheSameLength() throws Exception {
        // Two one-second colours give a 2-second clip, with a tone for the audio track.
        ExtractAudioActivity activity = extract(Ff.clip(tmp.getRoot(), "tone.mp4", "160x120", true, "red", "blue"));
        assertEquals("正在处理 100%", activity.mDialogText.getText().toString());
        String text = toastText();
        assertTrue(text, text.startsWith("音频已保存："));
        // The output path is whatever follows the toast's fixed prefix.
        String mp3 = text.substring("音频已保存：".length());
        assertTrue(mp3, mp3.contains("/work/audio/") && mp3.endsWith(".mp3"));
        assertEquals("mp3", Ff.probe(mp3, "-select_streams", "a", "-show_entries", "stream=codec_name"));
        // The mp3 must last as long as the clip, within 0.15 seconds.
        assertEquals(2.0, Ff.seconds(mp3), 0.15);
    }

    @Test
    public void videoWithoutAudioGivesTheFailure() throws Exception {
        // A clip made without a tone has no audio stream, so extraction must fail with this
        // message.
        extract(Ff.clip(tmp.getRoot(), "silent.mp4", "160x120", false, "red", "blue"));
        assertEquals("音频提取失败，请换个视频尝试", toastText());
    }
}
