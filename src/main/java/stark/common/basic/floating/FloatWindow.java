package stark.common.basic.floating;

/**
 * A window drawn over other apps.
 */
public interface FloatWindow {
    void show();

    void hide();
}
