/*
 * Loads the three-level region hierarchy for a picker view: provinces, then the cities of a chosen
 * province, then the counties of a chosen city. Each level is cached in memory: provinces in one
 * list, cities keyed by province guid, counties keyed by city guid. A repeated choice is answered
 * from the cache without a request. On a miss the presenter shows loading, sends the request, and
 * on success hides loading, stores the result and passes it to the view. onDestroy empties all
 * three caches.
 */
package com.cytavel.moments.business.region.presenter;

import android.content.Context;

import com.cytavel.bundlelibrary.business.command.ApiCallback;
import com.cytavel.bundlelibrary.business.presenter.impl.AbstractPresenter;
import com.cytavel.common.util.StringUtils;
import com.cytavel.moments.business.region.contract.RegionListContract;
import com.cytavel.moments.business.region.model.api.MTCityRequest;
import com.cytavel.moments.business.region.model.api.MTCityResponse;
import com.cytavel.moments.business.region.model.api.MTCountyRequest;
import com.cytavel.moments.business.region.model.api.MTCountyResponse;
import com.cytavel.moments.business.region.model.api.MTProvinceRequest;
import com.cytavel.moments.business.region.model.api.MTProvinceResponse;
import com.cytavel.moments.business.region.model.entity.MTCityEntity;
import com.cytavel.moments.business.region.model.entity.MTCountyEntity;
import com.cytavel.moments.business.region.model.entity.MTProvinceEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择地区Presenter实现
 *
 * @see RegionListContract
 */
public class RegionListPresenter extends AbstractPresenter implements RegionListContract {
    private View view;

    private List<MTProvinceEntity> provinces = new ArrayList<>();
    /**
     * Keyed by the provinceGuid passed to loadCities, and filled only in its success callback.
     */
    private Map<String, List<MTCityEntity>> cities = new HashMap<>();
    /**
     * Keyed by the cityGuid passed to loadCounties, and filled only in its success callback.
     */
    private Map<String, List<MTCountyEntity>> counties = new HashMap<>();

    public RegionListPresenter(Context context, View view) {
        super(context, view);
        this.view = view;
    }

    public void loadCities(String provinceGuid) {
        List<MTCityEntity> cityEntities = cities.get(provinceGuid);
        // When StringUtils.isNotEmpty accepts the cached list, the view gets it at once and no
        // request or loading indicator follows.
        if (StringUtils.isNotEmpty(cityEntities)) {
            view.showCities(cityEntities);
            return;
        }

        view.showLoading();
        new MTCityRequest()
            .setProvinceGuid(provinceGuid)
            .buildCmd(context, new ApiCallback<MTCityResponse>(this) {
                @Override
                public void onApiSuccess(MTCityResponse data) {
                    view.hideLoading();
                    // Stored under the provinceGuid captured from the call, so a later loadCities
                    // for the same province skips the network.
                    cities.put(provinceGuid, data);
                    view.showCities(data);
                }
            })
            .execute();
    }

    public void loadCounties(String cityGuid) {
        List<MTCountyEntity> countyEntities = counties.get(cityGuid);
        if (StringUtils.isNotEmpty(countyEntities)) {
            view.showCounties(countyEntities);
            return;
        }

        view.showLoading();
        new MTCountyRequest()
            .setCityGuid(cityGuid)
            .buildCmd(context, new ApiCallback<MTCountyResponse>(this) {
                @Override
                public void onApiSuccess(MTCountyResponse data) {
                    view.hideLoading();
                    // Stored under the captured cityGuid, so choosing the same city again is
                    // served from the cache.
                    counties.put(cityGuid, data);
                    view.showCounties(data);
                }
            })
            .execute();
    }

    public void loadProvinces() {
        // Provinces have no key, so one list caches them for the presenter's whole life.
        if (StringUtils.isNotEmpty(provinces)) {
            view.showProvinces(provinces);
            return;
        }

        view.showLoading();
        new MTProvinceRequest()
            .buildCmd(context, new ApiCallback<MTProvinceResponse>(this) {
                @Override
                public void onApiSuccess(MTProvinceResponse data) {
                    view.hideLoading();

                    // The response is appended to the cache while the view receives the response
                    // object itself, which holds the same entries.
                    provinces.addAll(data);
                    view.showProvinces(data);
                }
            }).execute();
    }

    @Override
    public void onDestroy() {
        // The caches are emptied before super.onDestroy, so no region lists outlive the presenter.
        provinces.clear();
        cities.clear();
        counties.clear();

        super.onDestroy();
    }
}
