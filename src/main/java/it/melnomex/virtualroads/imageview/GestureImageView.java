package it.melnomex.virtualroads.imageview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Draws its bitmap centred in the view, scaled by the current scale (1.0 = one screen pixel per
 * bitmap pixel). Changes show after redraw().
 */
public class GestureImageView extends ImageView {

    private float startingScale = 1.0f;
    private float scale = 1.0f;
    private final Matrix matrix = new Matrix();
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

    public GestureImageView(Context context) {
        super(context);
    }

    public GestureImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Also becomes the current scale, so a new view is drawn at it before its first setScale.
     */
    public void setStartingScale(float startingScale) {
        this.startingScale = startingScale;
        this.scale = startingScale;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public void redraw() {
        invalidate();
    }

    public void reset() {
        scale = startingScale;
        redraw();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        // setImageBitmap(null) leaves a BitmapDrawable without a bitmap.
        if (!(drawable instanceof BitmapDrawable) || ((BitmapDrawable) drawable).getBitmap() == null) {
            return;
        }
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        matrix.setTranslate(-bitmap.getWidth() / 2f, -bitmap.getHeight() / 2f);
        matrix.postScale(scale, scale);
        matrix.postTranslate(getWidth() / 2f, getHeight() / 2f);
        canvas.drawBitmap(bitmap, matrix, paint);
    }
}
