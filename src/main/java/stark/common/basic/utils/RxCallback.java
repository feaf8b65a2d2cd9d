package stark.common.basic.utils;

import io.reactivex.rxjava3.core.ObservableEmitter;

/**
 * Work for the background (doBackground emits the result) and what to do with the result on the main thread.
 */
public interface RxCallback<T> {
    void doBackground(ObservableEmitter<T> emitter);

    void accept(T t);
}
