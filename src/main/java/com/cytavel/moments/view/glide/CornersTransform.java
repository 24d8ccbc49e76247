/*
 * Centre-crops a Glide bitmap into an outWidth by outHeight ARGB_8888 bitmap with rounded corners.
 * The constructor turns the dp radius into pixels once. transform scales the source to cover the
 * target, centres it through a shader matrix and paints one rounded rect with that shader. getId
 * puts the pixel radius into the cache key.
 */
package com.cytavel.moments.view.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Fills the target size (centre crop) and rounds the corners; the radius is given in dp.
 */
public class CornersTransform extends BitmapTransformation {

    private final float radius;

    public CornersTransform(Context context, float radius) {
        super(context);
        // Example: 8 dp at density 2.0 gives 16 px, the value both drawRoundRect and getId use.
        this.radius = radius * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // A pooled bitmap of the exact size is reused when free; otherwise a new one is allocated.
        Bitmap result = pool.get(outWidth, outHeight, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(outWidth, outHeight, Bitmap.Config.ARGB_8888);
        }
        // The larger ratio makes the source cover both sides. Example: 200x100 into 100x100 gives
        // max(0.5, 1.0) = 1.0, and the x shift (100 - 200) / 2 = -50 crops 50 px from each side.
        float scale = Math.max(outWidth / (float) toTransform.getWidth(), outHeight / (float) toTransform.getHeight());
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        matrix.postTranslate((outWidth - toTransform.getWidth() * scale) / 2f,
                (outHeight - toTransform.getHeight() * scale) / 2f);
        BitmapShader shader = new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        shader.setLocalMatrix(matrix);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(shader);
        new Canvas(result).drawRoundRect(new RectF(0, 0, outWidth, outHeight), radius, radius, paint);
        return result;
    }

    @Override
    public String getId() {
        // The radius is in the key, so a bitmap rounded with one radius is not served for another.
        return getClass().getName() + radius;
    }
}
