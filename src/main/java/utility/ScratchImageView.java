/*
 * Keeps a bitmap the size of the view, filled grey and drawn over the image in onDraw. Touch
 * strokes are drawn onto that bitmap with a clearing paint, which makes those pixels transparent
 * so the image shows through. The cover exists only after onSizeChanged, so touches before the
 * first layout are ignored. When a stroke ends, the cleared share is sampled and passed to the
 * listener, while reveal clears the whole bitmap and stops further scratching.
 */
package utility;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * An image under a grey cover that the finger scratches away. The listener hears how much of the
 * cover is gone after each stroke, and when the cover is removed at once by reveal().
 */
public class ScratchImageView extends ImageView {

    public interface IRevealListener {
        void onRevealed(ScratchImageView iv);

        void onRevealPercentChangedListener(ScratchImageView siv, float percent);
    }

    private static final int COVER_COLOR = Color.rgb(176, 176, 176);
    private Bitmap cover;
    private Canvas coverCanvas;
    /**
     * CLEAR mode turns every pixel the stroke touches fully transparent instead of painting a
     * colour; the constructor sets a round 12 dp stroke.
     */
    private final Paint erasePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private float lastX, lastY;
    private boolean scratchable = true, revealed;
    private IRevealListener revealListener;

    public ScratchImageView(Context context) {
        super(context);
        erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        erasePaint.setStyle(Paint.Style.STROKE);
        erasePaint.setStrokeCap(Paint.Cap.ROUND);
        erasePaint.setStrokeJoin(Paint.Join.ROUND);
        erasePaint.setStrokeWidth(12 * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Whether touches scratch the cover.
     */
    public void setScreatch(boolean scratch) {
        scratchable = scratch;
    }

    public void setRevealListener(IRevealListener listener) {
        revealListener = listener;
    }

    /**
     * Removes the whole cover; a second call does nothing.
     */
    public void reveal() {
        if (revealed) {
            return;
        }
        revealed = true;
        if (coverCanvas != null) {
            coverCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        }
        invalidate();
        if (revealListener != null) {
            revealListener.onRevealed(this);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w > 0 && h > 0) {
            // A fresh bitmap on each size change drops earlier scratches; once revealed it starts
            // transparent, so the image stays uncovered.
            cover = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            coverCanvas = new Canvas(cover);
            coverCanvas.drawColor(revealed ? Color.TRANSPARENT : COVER_COLOR, PorterDuff.Mode.SRC);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (cover != null) {
            canvas.drawBitmap(cover, 0, 0, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false leaves the touch to other views.
        if (!scratchable || revealed || coverCanvas == null) {
            return false;
        }
        float x = event.getX(), y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                path.reset();
                path.moveTo(x, y);
                // Keeps a scrolling parent from taking over the gesture partway through a stroke.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // Curves through the previous point to the midpoint between it and the current
                // one, which smooths the line; the whole path so far is drawn again on each move.
                path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
                coverCanvas.drawPath(path, erasePaint);
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Ends the stroke at the lift point, then resets the path so the next stroke
                // starts on its own.
                path.lineTo(x, y);
                coverCanvas.drawPath(path, erasePaint);
                path.reset();
                invalidate();
                if (revealListener != null) {
                    revealListener.onRevealPercentChangedListener(this, scratchedPercent());
                }
                break;
            default:
                return false;
        }
        // Saved as the control point for the next ACTION_MOVE; the values from ACTION_DOWN feed
        // the first quadTo.
        lastX = x;
        lastY = y;
        return true;
    }

    /**
     * Share of the cover scratched away, 0 to 1, counted on a grid of every fourth pixel.
     */
    private float scratchedPercent() {
        int cleared = 0, total = 0;
        // For example, a 400 by 200 view gives 100 by 50 = 5000 samples, and 1250 cleared samples
        // yield 0.25.
        for (int x = 0; x < cover.getWidth(); x += 4) {
            for (int y = 0; y < cover.getHeight(); y += 4) {
                total++;
                if (Color.alpha(cover.getPixel(x, y)) == 0) {
                    cleared++;
                }
            }
        }
        return total == 0 ? 0 : (float) cleared / total;
    }
}
