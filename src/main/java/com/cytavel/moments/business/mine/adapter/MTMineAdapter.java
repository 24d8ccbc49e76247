/*
 * Binds each feed entity to one row: convert hands the item to bindFeedItem, which sets the
 * relative time, the escaped title and content, the images, the like count and the share and more
 * controls. Images are added by addImageViews as one Glide-loaded ImageView per URL in the row's
 * FlexboxLayout. Each image is tagged with an MTMediaInfo so that a click opens the picture
 * browser at that index.
 */
package com.cytavel.moments.business.mine.adapter;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.flexbox.FlexboxLayout;
import com.cytavel.common.utils.DensityUtils;
import com.cytavel.common.util.StringUtils;
import com.cytavel.common.util.DisplayUtils;
import com.cytavel.corebundle.ubt.UbtUtil;
import com.cytavel.moments.R;
import com.cytavel.moments.business.challenge.model.entity.MTFeedEntity;
import com.cytavel.moments.business.challenge.model.entity.MTMediaEntity;
import com.cytavel.moments.business.mine.model.entity.MTMediaInfo;
import com.cytavel.moments.business.photo.MTPictureMultiBrowserActivity;
import com.cytavel.moments.platform.loadmore.ILoadMoreListAdapter;
import com.cytavel.moments.ubt.MTClickBtnUbtValues;
import com.cytavel.moments.util.DateFormatter;
import com.cytavel.moments.util.ShareUtil;

import java.text.SimpleDateFormat;
import java.util.List;

public class MTMineAdapter extends BaseQuickAdapter implements ILoadMoreListAdapter<MTFeedEntity> {

    private SimpleDateFormat dateFormat;
    /**
     * Decode size in pixels passed to Glide's override: 600 for a lone image and 300 for each grid
     * image, rewritten just before each load.
     */
    private int imageSize;

    public MTMineAdapter() {
        super(R.layout.mt_adapter_mine);
        // Built once with the default pattern and handed to DateFormatter.formatRelative for every
        // bound row.
        dateFormat = new SimpleDateFormat();
    }

    // a single image takes two thirds of the content width
    private void setSingleImageLayout(ImageView imageView) {
        // Example: a 1080px screen at density 3 gives 15dp = 45 and 5dp = 15, so 1080 - 2*(45+15)
        // = 960 and 2*960/3 = 640px square; multiplying before dividing keeps integer truncation
        // to a single step.
        int imageLength = 2 * (DisplayUtils.getScreenWidth(mContext)
                - 2 * (DensityUtils.dp2px(mContext, 15.0F) + DensityUtils.dp2px(mContext, 5.0F))) / 3;
        FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(imageLength, imageLength);
        params.width = imageLength;
        params.height = imageLength;
        imageView.setLayoutParams(params);
    }

    private void setGridImageLayout(ImageView imageView, int position) {
        // Example: 1080px at density 3 gives 15dp = 45 and 3dp = 9, so (1080 - 2*54)/3 = 324px;
        // three tiles plus two 9px gaps total 990px, the screen minus 2*45.
        int imageLength = (DisplayUtils.getScreenWidth(mContext)
                - 2 * (DensityUtils.dp2px(mContext, 15.0F) + DensityUtils.dp2px(mContext, 3.0F))) / 3;
        FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(imageLength, imageLength);
        params.width = imageLength;
        params.height = imageLength;
        int space = DensityUtils.dp2px(mContext, 3.0F);

        // the last image of each row of three gets no right margin
        if (position % 3 == 2) {
            params.setMargins(0, space, 0, 0);
        } else {
            params.setMargins(0, space, space, 0);
        }
        imageView.setLayoutParams(params);
    }

    /**
     * Called only from bindFeedItem, after it has checked that getFilesJson is non-null and its
     * URL list is not empty.
     */
    private void addImageViews(FlexboxLayout flexboxLayout, MTFeedEntity entity) {
        MTMediaEntity mediaEntity = entity.getFilesJson();
        List<String> imageUrlList = mediaEntity.getUrlList();
        int imageCount = imageUrlList.size();
        for (int i = 0; i < imageCount; i++) {
            String imageUrl = imageUrlList.get(i);
            ImageView imageView = new ImageView(mContext);
            // The view id and the tag key are the same resource id, which is what lets the click
            // listener read the tag back with v.getTag(v.getId()).
            imageView.setId(R.id.item_image);
            imageView.setTag(R.id.item_image, new MTMediaInfo(i, entity));
            // Exactly one URL gets the large square; two or more all use the three-column grid, so
            // two images appear as two one-third-width tiles.
            if (imageCount == 1) {
                setSingleImageLayout(imageView);
                imageSize = 600;
            } else {
                setGridImageLayout(imageView, i);
                imageSize = 300;
            }
            flexboxLayout.addView(imageView);

            // The grey placeholder shows until loading finishes, and the bitmap is decoded at
            // imageSize square and then center-cropped into the view.
            Glide.with(imageView.getContext())
                    .load(imageUrl)
                    .placeholder(R.color.mt_color_f1f1f1)
                    .override(imageSize, imageSize)
                    .centerCrop()
                    .into(imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MTMediaInfo mediaInfo = (MTMediaInfo) v.getTag(v.getId());
                    MTPictureMultiBrowserActivity.openActivity(mContext, mediaInfo.getFeedEntity(), mediaInfo.getPosition());
                }
            });
        }
    }

    protected void bindFeedItem(BaseViewHolder baseViewHolder, final MTFeedEntity entity) {
        baseViewHolder.setText(R.id.time_des_tv, DateFormatter.formatRelative(dateFormat, entity.getCreateTime()));
        // Title and content are HTML-escaped before they go into the resource format string, so
        // Html.fromHtml interprets only the markup that comes from the resource itself.
        String text = mContext.getResources().getString(R.string.mt_dynamic_detail_topic,
                TextUtils.htmlEncode(entity.getMainTitle()), TextUtils.htmlEncode(entity.getContent()));
        baseViewHolder.setText(R.id.topic_content_tv, Html.fromHtml(text));
        FlexboxLayout flexboxLayout = baseViewHolder.getView(R.id.container_flex);
        // Row views are recycled, so the previous feed's images must be cleared before this feed's
        // are added; otherwise they would pile up.
        flexboxLayout.removeAllViews();
        MTMediaEntity mediaEntity = entity.getFilesJson();
        if (mediaEntity != null && StringUtils.isNotEmpty(mediaEntity.getUrlList())) {
            addImageViews(flexboxLayout, entity);
        }

        baseViewHolder.setText(R.id.like_count_tv, entity.formatPreferenceCount());
        baseViewHolder.getView(R.id.like_count_tv).setSelected(entity.liked());
        // The like and more views are only registered here as child click targets; their handling
        // goes through BaseQuickAdapter's item-child click mechanism.
        baseViewHolder.addOnClickListener(R.id.like_count_tv);

        baseViewHolder.setOnClickListener(R.id.share_tv, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareUtil.shareFeed(mContext, entity.getNickName(), entity.getMainTitle(), entity.getCoverUrl(), entity.getGuid());
                // The tracked event tells sharing one's own feed apart from sharing another
                // user's, based on isMe.
                UbtUtil.addEvent(mContext, entity.isMe()
                        ? MTClickBtnUbtValues.CLICK_MINE_SHARE_ME : MTClickBtnUbtValues.CLICK_MINE_SHARE_OTHER);
            }
        });

        // The more control is shown only for the user's own feeds, but it stays registered as a
        // click target either way.
        baseViewHolder.setVisible(R.id.more_iv, entity.isMe());
        baseViewHolder.addOnClickListener(R.id.more_iv);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object item) {
        // Items are assumed to be MTFeedEntity; anything else fails here with ClassCastException.
        bindFeedItem(baseViewHolder, (MTFeedEntity) item);
    }
}
