/*
 * Shows picked LocalMedia photos in a three-column grid, plus a trailing add button while fewer
 * than maxCount (9 by default) are chosen. The add slot sits at index mData.size() and is told
 * apart by view type 1, against type 2 for photos. Each cell is sized square from the screen
 * width, the spacing and a 15dp margin. A photo cell loads the compressed path when the media
 * reports one was made, and the original path otherwise.
 */
package com.cytavel.moments.business.challenge.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cytavel.common.util.DisplayUtils;
import com.cytavel.moments.R;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.ScreenUtils;

import java.util.List;

/**
 * <p>
 * 说明：发送动态-图片选择列表
 * </p>
 */
public class MTPhotoAdapter extends BaseQuickAdapter {
    private final int spacing;

    private int maxCount = 9;

    public MTPhotoAdapter(List<LocalMedia> data, int spacing) {
        super(R.layout.mt_adapter_publish_photo, data);
        this.spacing = spacing;
    }

    /**
     * 是否为末尾的添加按钮位置
     */
    private boolean isAddSlot(int position) {
        // Matches only while getItemCount adds a slot; with 9 of 9 photos no position equals the
        // size.
        return position == mData.size();
    }

    private void applySize(ImageView iv) {
        // Integer division floors the result. With a 1080 px screen, spacing 30 and 15dp as 45 px,
        // width is (1080 - 60 - 90) / 3 = 310.
        int width = (ScreenUtils.getScreenWidth(mContext) - (spacing * 2) - DisplayUtils.dp2px(mContext, 15.0F) * 2) / 3;
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, width);
        lp.height = width;
        lp.width = width;
        iv.setLayoutParams(lp);
    }

    @Override
    public int getItemCount() {
        // For example, 3 photos give 4 cells with the add slot last, while 9 photos with maxCount
        // 9 give 9 cells and no add slot.
        return mData.size() < maxCount ? mData.size() + 1 : mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        return isAddSlot(position) ? 1 : 2;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    protected void bindItem(BaseViewHolder helper, LocalMedia item) {
        ImageView iv = helper.getView(R.id.photo_iv);
        applySize(iv);
        if (getItemViewType(helper.getAdapterPosition()) == 1) {
            helper.setImageResource(R.id.photo_iv, R.drawable.mt_publish_add);
        } else {
            String path = "";
            if (item.isCompressed()) {
                path = item.getCompressPath();
            } else {
                path = item.getPath();
            }
            Glide.with(iv.getContext())
                    .load(path)
                    .centerCrop()
                    .placeholder(R.color.mt_color_d7dce1)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(iv);

        }
        helper.setVisible(R.id.add_tv, getItemViewType(helper.getAdapterPosition()) == 1);

        // The description shows only on the first cell, and only when at least one photo exists.
        // With no photos, cell 0 is the add slot and stays without it.
        boolean isShow = mData.size() >= 1 && helper.getAdapterPosition() == 0;
        helper.setVisible(R.id.desc_tv, isShow);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindItem(helper, (LocalMedia) item);
    }
}
