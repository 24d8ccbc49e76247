/*
 * Binds one liked-message row in a BaseQuickAdapter list. The library calls convert for each row,
 * which casts the raw item to MTMsgLikedEntity and passes it to bindItem. bindItem fills in the
 * nickname, a relative create time, the avatar and a Glide-loaded picture, and makes the avatar
 * and the name clickable as child views.
 */
package com.cytavel.moments.business.msg.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cytavel.moments.R;
import com.cytavel.moments.business.msg.model.entity.MTMsgLikedEntity;
import com.cytavel.moments.platform.loadmore.ILoadMoreListAdapter;
import com.cytavel.moments.util.DateFormatter;
import com.cytavel.moments.util.HeadImageUtil;
import com.cytavel.moments.view.glide.CornersTransform;

import java.text.SimpleDateFormat;
import java.util.List;

public class MTMsgLikedItemAdapter extends BaseQuickAdapter implements ILoadMoreListAdapter<MTMsgLikedEntity> {

    /**
     * One SimpleDateFormat with the default pattern, reused for every row this adapter binds and
     * passed to DateFormatter.formatRelative with each create time.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat();

    public MTMsgLikedItemAdapter(@Nullable List data) {
        super(R.layout.mt_item_msg_liked, data);
    }

    protected void bindItem(BaseViewHolder viewHolder, MTMsgLikedEntity item) {
        viewHolder.setText(R.id.user_name_tv, item.getNickName());
        viewHolder.setText(R.id.sub_title, DateFormatter.formatRelative(dateFormat, item.getCreateTime()));

        HeadImageUtil.loadHeadImage((ImageView) viewHolder.getView(R.id.user_avatar_iv), item.getHeadImgUrl(), -1);
        Glide.with(mContext).load(item.getFileUrl()).centerCrop().transform(new CornersTransform(mContext, 5.0F)).into((ImageView) viewHolder.getView(R.id.image));
        // Taps on the avatar and the name go to the adapter's item-child click listener, not to
        // the row's item click.
        viewHolder.addOnClickListener(R.id.user_avatar_iv);
        viewHolder.addOnClickListener(R.id.user_name_tv);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, Object item) {
        bindItem(viewHolder, (MTMsgLikedEntity) item);
    }
}
