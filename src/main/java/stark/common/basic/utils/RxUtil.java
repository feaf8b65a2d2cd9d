package stark.common.basic.utils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Cancellable;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Background work whose result is handed to the main thread.
 */
public class RxUtil {
    /**
     * Runs doBackground off the main thread and hands what it emits to accept on the main thread. RxJava refuses
     * null items, so each item travels in a box: a null result (a failed save, say) still reaches accept.
     */
    public static <T> void run(RxCallback<T> callback) {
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
}
