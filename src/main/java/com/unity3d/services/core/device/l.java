package com.unity3d.services.core.device;

import com.blankj.utilcode.util.Utils;

import java.io.File;
import java.util.Locale;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Cancellable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import stark.common.basic.utils.RxCallback;

/**
 * Background work and the app's output files.
 */
public class l {
    /**
     * Runs doBackground off the main thread and hands what it emits to accept on the main thread. RxJava refuses
     * null items, so each item travels in a box: a null result (a failed save, say) still reaches accept.
     */
    public static <T> void G(RxCallback<T> callback) {
        Observable.<Object[]>create(boxes -> callback.doBackground(new BoxEmitter<>(boxes)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(box -> {
                    @SuppressWarnings("unchecked") T item = (T) box[0];
                    callback.accept(item);
                }, Throwable::printStackTrace);
    }

    /** Puts each item in a box for the emitter of boxes. */
    static class BoxEmitter<T> implements ObservableEmitter<T> {
        final ObservableEmitter<Object[]> boxes;

        BoxEmitter(ObservableEmitter<Object[]> boxes) {
            this.boxes = boxes;
        }

        @Override
        public void onNext(T t) {
            boxes.onNext(new Object[]{t});
        }

        @Override
        public void onError(Throwable error) {
            boxes.onError(error);
        }

        @Override
        public void onComplete() {
            boxes.onComplete();
        }

        @Override
        public void setDisposable(Disposable d) {
            boxes.setDisposable(d);
        }

        @Override
        public void setCancellable(Cancellable c) {
            boxes.setCancellable(c);
        }

        @Override
        public boolean isDisposed() {
            return boxes.isDisposed();
        }

        @Override
        public ObservableEmitter<T> serialize() {
            return this;
        }

        @Override
        public boolean tryOnError(Throwable t) {
            return boxes.tryOnError(t);
        }
    }

    /** A new file, named by the current time with the suffix, in the folder dir of the app's files dir. */
    public static File J(String dir, String suffix) {
        return new File(folder(dir), System.currentTimeMillis() + suffix);
    }

    public static String V(String dir, String suffix, String unused) {
        return J(dir, suffix).getPath();
    }

    public static String W(String dir, String fileName) {
        return new File(folder(dir), fileName).getPath();
    }

    /** The folder dir of the app's files dir, made if missing. */
    private static File folder(String dir) {
        File folder = new File(Utils.getApp().getFilesDir(), dir);
        folder.mkdirs();
        return folder;
    }

    /** Elapsed time as "mm:ss", or "h:mm:ss" from an hour on. */
    public static String b0(long ms) {
        long s = ms / 1000;
        if (s >= 3600) {
            return String.format(Locale.US, "%d:%02d:%02d", s / 3600, s / 60 % 60, s % 60);
        }
        return String.format(Locale.US, "%02d:%02d", s / 60, s % 60);
    }
}
