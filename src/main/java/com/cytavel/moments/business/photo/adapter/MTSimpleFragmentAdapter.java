/*
 * Pages through a list of local media, with one image per page loaded from its path by Glide.
 * instantiateItem inflates a page, adds it to the container and returns the page view itself as
 * the key. isViewFromObject then matches pages by identity, and destroyItem removes them. Taps and
 * long presses on the image go to the optional callback.
 */
package com.cytavel.moments.business.photo.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.cytavel.moments.R;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

/**
 * 大图浏览的ViewPager适配器：每页一张图，点击和长按回调给页面。
 * Before a long press is reported, the page index is stored as the image view's tag under its own id.
 */
public class MTSimpleFragmentAdapter extends PagerAdapter {
    private List<LocalMedia> images;
    private Context mContext;
    private OnCallBackActivity onCallBackActivity;

    public interface OnCallBackActivity {
        void onImageClick(View v);

        void onImageLongClick(View v);
    }

    public MTSimpleFragmentAdapter(List<LocalMedia> images, Context context, OnCallBackActivity onCallBackActivity) {
        this.images = images;
        this.mContext = context;
        this.onCallBackActivity = onCallBackActivity;
    }

    @Override
    public int getCount() {
        // A null list gives zero pages, so instantiateItem is never asked to read from it.
        return images == null ? 0 : images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The key is the page view that instantiateItem returned, so an identity check is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.mt_browser_page, container, false);
        ImageView imageView = (ImageView) contentView.findViewById(R.id.mt_browser_photo_iv);
        Glide.with(mContext).load(images.get(position).getPath()).into(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCallBackActivity != null) {
                    onCallBackActivity.onImageClick(v);
                }
            }
        });
        imageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onCallBackActivity != null) {
                    // position is captured per page, so each listener reports its own index; a
                    // receiver reads it back with v.getTag(v.getId()). It is stored only when a
                    // callback exists.
                    v.setTag(v.getId(), position);
                    onCallBackActivity.onImageLongClick(v);
                }
                // Returns true even without a callback, which consumes the long press so no click
                // follows it.
                return true;
            }
        });
        // The adapter adds the page itself, and destroyItem removes the same view.
        container.addView(contentView);
        return contentView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
