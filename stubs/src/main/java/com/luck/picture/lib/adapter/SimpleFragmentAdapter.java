// Stand-in for PictureSelector 2.x's adapter.SimpleFragmentAdapter: the preview pager, one full-screen picture
// a page (the compressed copy when there is one); a tap on a picture calls OnCallBackActivity.onActivityBackPressed.
package com.luck.picture.lib.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

public class SimpleFragmentAdapter extends PagerAdapter {
    private final List<LocalMedia> images;
    private final Context mContext;
    private final OnCallBackActivity onBackPressed;

    public interface OnCallBackActivity {
        void onActivityBackPressed();
    }

    public SimpleFragmentAdapter(List<LocalMedia> images, Context context, OnCallBackActivity onBackPressed) {
        this.images = images;
        this.mContext = context;
        this.onBackPressed = onBackPressed;
    }

    @Override
    public int getCount() {
        return images == null ? 0 : images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        LocalMedia media = images.get(position);
        // A cropped copy is never shown here; the library's preview also falls back to a picture's
        // cut path when it was cropped.
        String path = media.isCompressed() ? media.getCompressPath() : media.getPath();
        Glide.with(mContext).load(path).into(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onBackPressed != null) {
                    onBackPressed.onActivityBackPressed();
                }
            }
        });
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
