package stark.common.basic.utils;

/**
 * The typed name of an RxCallback.
 */
public interface BackgroundCallback<T> extends RxCallback<T> {
}
