/*
 * Request for the cities of one province, sent to the same "moment.config.address" call as the
 * province and county requests.
 */
package com.cytavel.moments.business.region.model.api;

import com.cytavel.moments.api.BaseApiRequest;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

/**
 * 获取城市接口
 */
@Data
@EqualsAndHashCode(callSuper = true)
@Accessors(chain = true)
public class MTCityRequest extends BaseApiRequest<MTCityResponse> {
    /**
     * Selects the province; RegionListPresenter.loadCities sets it through the chained setter
     * before building the command.
     */
    private String provinceGuid;

    public MTCityRequest() {
        super("moment.config.address", false);
    }

    @Override
    public Class<MTCityResponse> getDataClazz() {
        return MTCityResponse.class;
    }
}
