/*
 * Binds official-notice rows in a BaseQuickAdapter list: convert casts each item to
 * MTMsgOfficialEntity, and bindItem writes its relative create time, title and content into three
 * text views, with no clickable child views.
 */
package com.cytavel.moments.business.msg.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cytavel.moments.R;
import com.cytavel.moments.business.msg.model.entity.MTMsgOfficialEntity;
import com.cytavel.moments.platform.loadmore.ILoadMoreListAdapter;
import com.cytavel.moments.util.DateFormatter;

import java.text.SimpleDateFormat;

public class MTMsgOfficialItemAdapter extends BaseQuickAdapter implements ILoadMoreListAdapter<MTMsgOfficialEntity> {

    SimpleDateFormat dateFormat = new SimpleDateFormat();

    /**
     * No list is passed, so the adapter starts with no rows, and items arrive later through the
     * BaseQuickAdapter data methods.
     */
    public MTMsgOfficialItemAdapter() {
        super(R.layout.mt_item_msg_official);
    }

    protected void bindItem(BaseViewHolder viewHolder, MTMsgOfficialEntity item) {
        viewHolder.setText(R.id.time_des_tv, DateFormatter.formatRelative(dateFormat, item.getCreateTime()));
        viewHolder.setText(R.id.title, item.getGovMsgTitle());
        viewHolder.setText(R.id.sub_title, item.getGovMsgContent());
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, Object item) {
        bindItem(viewHolder, (MTMsgOfficialEntity) item);
    }
}
