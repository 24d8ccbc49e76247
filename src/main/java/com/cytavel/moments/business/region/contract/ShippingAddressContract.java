package com.cytavel.moments.business.region.contract;

import com.cytavel.bundlelibrary.business.presenter.base.BasePresenter;
import com.cytavel.bundlelibrary.business.presenter.common.ErrorMessageView;
import com.cytavel.bundlelibrary.business.presenter.common.LoadingView;
import com.cytavel.bundlelibrary.business.presenter.common.ToastView;
import com.cytavel.moments.business.region.model.api.MTSaveRequest;
import com.cytavel.moments.business.region.model.entity.MTRegion;

/**
 * 配送地址Presenter契约
 *
 * @see com.cytavel.moments.business.region.presenter.ShippingAddressPresenter
 */
public interface ShippingAddressContract extends BasePresenter {
    /**
     * 恢复已保存的参数
     */
    void restoreSavedRequest();

    /**
     * 提交配送地址
     *
     * @param awardRecordGuid 领奖记录guid
     * @param receiveName 收件人姓名
     * @param receivePhone 收件人电话
     * @param province 省份信息
     * @param city 城市信息
     * @param county 县区信息
     * @param receiveAddress 收件人地址
     */
    void submitShippingAddress(String awardRecordGuid, String receiveName, String receivePhone, MTRegion province, MTRegion city, MTRegion county, String receiveAddress);

    /**
     * Presenter View层契约接口
     */
    interface View extends LoadingView, ErrorMessageView, ToastView {
        /**
         * 显示保存成功
         */
        void showSaveSuccess();

        /**
         * Receives the last successfully saved request, with awardRecordGuid and token already
         * blanked, so the form can be prefilled. It is called only when a cached MTSaveRequest
         * exists; nothing is shown otherwise.
         */
        void showSavedRequest(MTSaveRequest saveRequest);
    }
}
