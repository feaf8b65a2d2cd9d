package com.valtaza.imgedit.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import java.util.LinkedHashMap;

/**
 * 贴纸视图: draws its stickers in the order they were added, the selected one with a border.
 */
public class StickerView extends View {
    public enum Mode {
        /** Each added image is a new sticker. */
        MULTIPLE,
        /** One sticker at most; adding an image replaces its bitmap. */
        SINGLE
    }

    public Mode mode = Mode.MULTIPLE;
    /** Border color of the selected sticker. */
    public int itemBorderColor = Color.WHITE;
    /** Border width in px. */
    public float itemBorderWidth;
    /** Gap between the sticker's bitmap and its border, in px. */
    public float itemBorderPadding;
    /** Longer side of a new sticker as a share of the view's shorter side. */
    public float itemSizeRatio = 0.5f;
    /** The selected sticker. */
    public StickerItem currentItem;
    /** Stickers by key, in the order they were added. */
    public LinkedHashMap<Integer, StickerItem> stickerMap = new LinkedHashMap<>();
    /** Last key given to a sticker. */
    public int stickerCount;

    public StickerView(Context context) {
        this(context, null);
    }

    public StickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        itemBorderWidth = 2 * density;
        itemBorderPadding = 4 * density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (StickerItem item : stickerMap.values()) {
            item.draw(canvas);
        }
    }
}
