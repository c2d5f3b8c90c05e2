package aspiring.pipselfie.camera.customviews;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows one sticker over the photo; a drag that starts on the sticker moves it.
 */
public class StickerView extends View {

    private Bitmap sticker;
    private final RectF bounds = new RectF();
    private float lastX, lastY;

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Replaces the sticker, a third of the view's width, centered on center or, when center is
     * null, on the middle of the view.
     */
    public void setWaterMark(Bitmap sticker, PointF center) {
        this.sticker = sticker;
        if (sticker != null) {
            float scale = getWidth() > 0 ? getWidth() / 3f / Math.max(sticker.getWidth(), sticker.getHeight()) : 1f;
            float halfWidth = sticker.getWidth() * scale / 2, halfHeight = sticker.getHeight() * scale / 2;
            float x = center != null ? center.x : getWidth() / 2f;
            float y = center != null ? center.y : getHeight() / 2f;
            bounds.set(x - halfWidth, y - halfHeight, x + halfWidth, y + halfHeight);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (sticker != null) {
            canvas.drawBitmap(sticker, null, bounds, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (sticker == null || !bounds.contains(x, y)) {
                return false;
            }
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            bounds.offset(x - lastX, y - lastY);
            invalidate();
        }
        lastX = x;
        lastY = y;
        return true;
    }
}
