package com.valtaza.screenshot;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.compat.Compatibility;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ImageReader;
import android.media.projection.IMediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Binder;
import android.os.IBinder;
import android.os.Looper;
import android.view.Surface;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.Utils;
import com.valtaza.screenshot.activity.TransitionActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCompatibility;
import org.robolectric.shadows.ShadowImageReader;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.lang.reflect.Array;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

/**
 * The host's side of the tests: the system's screen-capture answer and the screen's frames.
 * Robolectric's ImageReader takes posts to its surface but hands out images without pixel planes;
 * Frames gives each image the pixels of {@link #screen}.
 */
public class ScreenHost {
    public static volatile Bitmap screen;

    @Implements(className = "android.media.ImageReader$SurfaceImage", isInAndroidSdk = false)
    public static class Frames extends ShadowImageReader.ShadowSurfaceImage {
        @RealObject
        Object image;

        @Implementation
        protected Object nativeCreatePlanes(int numPlanes, int format, long usage) throws Exception {
            int w = screen.getWidth(), h = screen.getHeight();
            int[] pixels = new int[w * h];
            screen.getPixels(pixels, 0, w, 0, 0, w, h);
            // Robolectric's Bitmap.copyPixelsFromBuffer reads the plane as ints in the buffer's order.
            ByteBuffer buffer = ByteBuffer.allocateDirect(w * h * 4).order(ByteOrder.nativeOrder());
            buffer.asIntBuffer().put(pixels);
            Class<?> planeClass = Class.forName("android.media.ImageReader$SurfaceImage$SurfacePlane");
            Object planes = Array.newInstance(planeClass, 1);
            Array.set(planes, 0, ReflectionHelpers.callConstructor(planeClass,
                    ClassParameter.from(image.getClass(), image), ClassParameter.from(int.class, w * 4),
                    ClassParameter.from(int.class, 4), ClassParameter.from(ByteBuffer.class, buffer)));
            return planes;
        }
    }

    /**
     * A device's compatibility rules: a projection must have a callback before capture only in apps that target
     * API 34 and up. Robolectric turns every such change on, whatever the app targets.
     */
    @Implements(value = Compatibility.class, isInAndroidSdk = false)
    public static class TargetCompat extends ShadowCompatibility {
        @Implementation
        protected static boolean isChangeEnabled(long changeId) {
            if (changeId == 269849258L) { // MediaProjection.MEDIA_PROJECTION_REQUIRES_CALLBACK
                return RuntimeEnvironment.getApplication().getApplicationInfo().targetSdkVersion >= 34;
            }
            return ShadowCompatibility.isChangeEnabled(changeId);
        }
    }

    public static void reset() {
        Utils.init(RuntimeEnvironment.getApplication());
        ScreenShotEntry.sConfig = null;
        ScreenShotEntry.sRetCallback = null;
        ScreenRecorder.sInstance = null;
    }

    /** The screen shows frame, and the mirror posts it to the reader. */
    public static void show(ImageReader reader, Bitmap frame) {
        screen = frame;
        Surface surface = reader.getSurface();
        surface.unlockCanvasAndPost(surface.lockCanvas(null));
    }

    /** What the system's capture dialog returns when the user agrees: a projection token. */
    public static Intent projectionData() {
        Binder binder = new Binder();
        binder.attachInterface(new IMediaProjection.Default() {
            @Override
            public IBinder asBinder() {
                return binder;
            }
        }, "android.media.projection.IMediaProjection");
        return new Intent().putExtra(MediaProjectionManager.EXTRA_MEDIA_PROJECTION, (IBinder) binder);
    }

    /** Opens the started TransitionActivity and answers its capture request. */
    public static void answerCapture(boolean agree) {
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity transition = Robolectric.buildActivity(TransitionActivity.class, started).setup().get();
        Intent request = shadowOf(transition).getNextStartedActivityForResult().intent;
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        shadowOf(transition).receiveResult(request, agree ? Activity.RESULT_OK : Activity.RESULT_CANCELED,
                agree ? projectionData() : null);
    }

    /**
     * Lets the (fake) clock run in 10 ms steps until cond holds, so the service's work thread
     * gets its delayed retries and the main looper its posts.
     */
    public static void await(BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (cond.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            LockSupport.parkNanos(10_000_000);
        }
    }

    /** The latest ToastUtils toast: with the overlay permission it is shown as an overlay window. */
    public static String toastText() {
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(
                RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE))).getViews();
        for (int i = windows.size() - 1; i >= 0; i--) {
            if (windows.get(i).getClass().getName().startsWith("com.blankj.utilcode.util.ToastUtils")) {
                return ((TextView) windows.get(i).findViewById(android.R.id.message)).getText().toString();
            }
        }
        return null;
    }
}
