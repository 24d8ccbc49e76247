/*
 * Binds each MTRegion in the list to the mt_region_item layout by writing its name into name_tv.
 * convert passes straight to convertRegion, which is protected and not final, so a subclass can
 * override the binding.
 */
package com.cytavel.moments.business.region.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cytavel.moments.R;
import com.cytavel.moments.business.region.model.entity.MTRegion;

/**
 * 地区列表适配器
 */
public class MTRegionAdapter extends BaseQuickAdapter<MTRegion, BaseViewHolder> {
    public MTRegionAdapter() {
        super(R.layout.mt_region_item);
    }

    @Override
    protected void convert(BaseViewHolder holder, MTRegion region) {
        convertRegion(holder, region);
    }

    protected void convertRegion(BaseViewHolder holder, MTRegion region) {
        holder.setText(R.id.name_tv, region.getName());
    }
}
