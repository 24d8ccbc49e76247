package com.cytavel.moments.business.region.contract;

import com.cytavel.bundlelibrary.business.presenter.base.BasePresenter;
import com.cytavel.bundlelibrary.business.presenter.common.EmptyView;
import com.cytavel.bundlelibrary.business.presenter.common.LoadingView;
import com.cytavel.moments.business.region.model.entity.MTCityEntity;
import com.cytavel.moments.business.region.model.entity.MTCountyEntity;
import com.cytavel.moments.business.region.model.entity.MTProvinceEntity;

import java.util.List;

/**
 * 地区列表Presenter契约
 *
 * @see com.cytavel.moments.business.region.presenter.RegionListPresenter
 */
public interface RegionListContract extends BasePresenter {
    /**
     * Presenter View层契约接口
     */
    interface View extends LoadingView, EmptyView {
        /**
         * 显示省份列表
         *
         * @param provinces 省份列表
         */
        void showProvinces(List<MTProvinceEntity> provinces);

        /**
         * 显示城市列表
         *
         * @param cities 城市列表
         */
        void showCities(List<MTCityEntity> cities);

        /**
         * 显示县区列表
         *
         * @param counties 县区列表
         */
        void showCounties(List<MTCountyEntity> counties);
    }
}
