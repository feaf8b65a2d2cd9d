package flc.ast.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The text laid over the video. While the help box shows, a dashed frame marks its bounds; it is hidden before
 * the view is captured for the export.
 */
public class StickerTextView extends AppCompatTextView {
    public boolean showHelpBox = true;
    public final Paint helpBoxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public StickerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        helpBoxPaint.setStyle(Paint.Style.STROKE);
        helpBoxPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        helpBoxPaint.setColor(Color.WHITE);
        helpBoxPaint.setPathEffect(new DashPathEffect(new float[]{12, 8}, 0));
    }

    public void setShowHelpBox(boolean show) {
        showHelpBox = show;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (showHelpBox) {
            float half = helpBoxPaint.getStrokeWidth() / 2;
            canvas.drawRect(half, half, getWidth() - half, getHeight() - half, helpBoxPaint);
        }
    }
}
