/*
 * Request for the counties of one city, sent to the same "moment.config.address" call as the
 * province and city requests.
 */
package com.cytavel.moments.business.region.model.api;

import com.cytavel.moments.api.BaseApiRequest;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

/**
 * 获取县区接口
 */
@EqualsAndHashCode(callSuper = true)
@Data
@Accessors(chain = true)
public class MTCountyRequest extends BaseApiRequest<MTCountyResponse> {
    /**
     * Selects the city; RegionListPresenter.loadCounties sets it through the chained setter before
     * building the command.
     */
    private String cityGuid;

    public MTCountyRequest() {
        super("moment.config.address", false);
    }

    @Override
    public Class<MTCountyResponse> getDataClazz() {
        return MTCountyResponse.class;
    }
}
