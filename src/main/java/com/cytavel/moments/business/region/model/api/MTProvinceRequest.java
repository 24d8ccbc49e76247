/*
 * Request for the full province list. It has no fields, so every instance asks the
 * "moment.config.address" call the same thing.
 */
package com.cytavel.moments.business.region.model.api;

import com.cytavel.moments.api.BaseApiRequest;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 获取省份接口
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class MTProvinceRequest extends BaseApiRequest<MTProvinceResponse> {
    public MTProvinceRequest() {
        super("moment.config.address", false);
    }

    @Override
    public Class<MTProvinceResponse> getDataClazz() {
        return MTProvinceResponse.class;
    }
}
