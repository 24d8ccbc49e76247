/*
 * Shows a dynamic's image URLs as full-width bitmaps on a detail page. The usable width is fixed
 * once in the constructor as the screen width minus 30dp. Each image is loaded at its original
 * size and, if wider than that width, scaled down by one uniform factor before display; narrower
 * images keep their own size.
 */
package com.cytavel.moments.business.challenge.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cytavel.common.util.DisplayUtils;
import com.cytavel.moments.R;

/**
 * <p>
 * 说明：动态详情页面——发送的图片列表适配器
 * </p>
 */
public class MTDynamicPhotoAdapter extends BaseQuickAdapter {
    private int width;

    public MTDynamicPhotoAdapter(Context context) {
        super(R.layout.mt_adapter_dynamic_detail);
        // The context is cast to Activity, so the adapter must be built from an Activity.
        width = DisplayUtils.getScreenWidth((Activity) context) - DisplayUtils.dp2px(context, 30.0F);
    }

    protected void bindItem(BaseViewHolder helper, String item) {
        final ImageView iv = helper.getView(R.id.image_iv);
        Glide.with(iv.getContext())
                .load(item)
                .asBitmap()
                .fitCenter()
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                // A target bound to the view: a recycled row's new load cancels the one pending.
                .into(new BitmapImageViewTarget(iv) {
                    @Override
                    public void onResourceReady(Bitmap resource, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> transition) {
                        int bitmapWidth = resource.getWidth();
                        int bitmapHeight = resource.getHeight();
                        // 超出可用宽度时按比例缩小
                        if (bitmapWidth > width) {
                            // The same factor on both axes keeps the aspect ratio. If width is 990
                            // px and the bitmap is 1980 by 1200, sx is 0.5 and the result is 990
                            // by 600.
                            float sx = (float) width / (float) bitmapWidth;
                            Matrix matrix = new Matrix();
                            matrix.postScale(sx, sx);
                            // createBitmap returns a new scaled copy; the loaded bitmap is left
                            // unchanged.
                            Bitmap result = Bitmap.createBitmap(resource, 0, 0, bitmapWidth, bitmapHeight, matrix, true);
                            iv.setImageBitmap(result);
                        } else {
                            iv.setImageBitmap(resource);
                        }
                    }
                });
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Items must be String URLs or paths for this cast.
        bindItem(helper, (String) item);
    }
}
