package com.valtaza.imgedit.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * 贴纸: one bitmap on a StickerView.
 */
public class StickerItem {
    public Context context;
    public Bitmap bitmap;
    /** Maps the bitmap onto the view. */
    public Matrix matrix = new Matrix();
    /** Where the bitmap lies in the view. */
    public RectF dstRect = new RectF();
    /** Drawn around the bitmap while selected. */
    public RectF borderRect = new RectF();
    public Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public float borderPadding;
    public float sizeRatio;
    public boolean selected;

    /**
     * @param borderColor   color of the selected border
     * @param borderWidth   border width in px
     * @param borderPadding gap between bitmap and border in px
     * @param sizeRatio     longer side of the bitmap as a share of the view's shorter side
     */
    public StickerItem(Context context, int borderColor, float borderWidth, float borderPadding, float sizeRatio) {
        this.context = context;
        this.borderPadding = borderPadding;
        this.sizeRatio = sizeRatio;
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(borderColor);
        borderPaint.setStrokeWidth(borderWidth);
    }

    /**
     * Sets the bitmap, scales it so its longer side is sizeRatio of the view's shorter side,
     * centres it in the view and marks the sticker selected. A view not yet laid out keeps the
     * bitmap at its own size.
     */
    public void init(Bitmap bitmap, StickerView view) {
        this.bitmap = bitmap;
        int viewWidth = view.getWidth();
        int viewHeight = view.getHeight();
        float scale = 1f;
        if (viewWidth > 0 && viewHeight > 0) {
            scale = Math.min(viewWidth, viewHeight) * sizeRatio / Math.max(bitmap.getWidth(), bitmap.getHeight());
        }
        float width = bitmap.getWidth() * scale;
        float height = bitmap.getHeight() * scale;
        float left = (viewWidth - width) / 2;
        float top = (viewHeight - height) / 2;
        matrix.setScale(scale, scale);
        matrix.postTranslate(left, top);
        dstRect.set(left, top, left + width, top + height);
        borderRect.set(dstRect);
        borderRect.inset(-borderPadding, -borderPadding);
        selected = true;
    }

    public void draw(Canvas canvas) {
        canvas.drawBitmap(bitmap, matrix, null);
        if (selected) {
            canvas.drawRect(borderRect.left, borderRect.top, borderRect.right, borderRect.bottom, borderPaint);
        }
    }
}
