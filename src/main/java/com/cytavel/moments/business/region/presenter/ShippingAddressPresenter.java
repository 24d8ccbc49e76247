/*
 * Validates and saves the shipping address for an award record and restores the last saved
 * address. submitShippingAddress runs its checks in order and calls submitRequest only if every
 * check passes. submitRequest builds an MTSaveRequest from the three selected regions and the
 * receiver fields and sends it. On success the view is told, and the request is stored in prefs
 * under "key_request" with its award guid and token blanked. restoreSavedRequest reads that entry
 * back into the view.
 */
package com.cytavel.moments.business.region.presenter;

import android.content.Context;

import com.cytavel.bundlelibrary.business.command.callback.EmptyApiCallback;
import com.cytavel.bundlelibrary.business.presenter.impl.AbstractPresenter;
import com.cytavel.moments.R;
import com.cytavel.moments.business.region.contract.ShippingAddressContract;
import com.cytavel.moments.business.region.model.api.MTSaveRequest;
import com.cytavel.moments.business.region.model.entity.MTRegion;
import com.cytavel.moments.exception.MTBizException;
import com.cytavel.moments.util.PrefsUtil;
import com.cytavel.moments.util.validate.TextValidator;

/**
 * 配送地址Presenter实现
 *
 * @see ShippingAddressContract
 */
public class ShippingAddressPresenter extends AbstractPresenter implements ShippingAddressContract {
    private View view;

    public ShippingAddressPresenter(Context context, View view) {
        super(context, view);
        this.view = view;
    }

    /**
     * 提交保存请求
     */
    private void submitRequest(String awardRecordGuid, String receiveName, String receivePhone, MTRegion province, MTRegion city, MTRegion county, String receiveAddress) {
        // The loading indicator is hidden only in onApiSuccess here; on failure, hiding it is left to
        // EmptyApiCallback.
        view.showLoading("小哈正在提交，请稍等...");

        // Each region gives its display name from getName and its guid from getCode. The null
        // checks in submitShippingAddress run first, so province, city and county are set here.
        final MTSaveRequest saveRequest = new MTSaveRequest()
            .setProvinceName(province.getName())
            .setProvinceGuid(province.getCode())
            .setCityName(city.getName())
            .setCityGuid(city.getCode())
            .setCountyName(county.getName())
            .setCountyGuid(county.getCode())
            .setReceiveName(receiveName)
            .setReceivePhone(receivePhone)
            .setReceiveAddress(receiveAddress)
            .setAwardRecordGuid(awardRecordGuid);

        saveRequest.buildCmd(context, new EmptyApiCallback(this) {
            @Override
            public void onApiSuccess() {
                view.hideLoading();
                view.showSaveSuccess();

                //清除awardRecordGuid和token后缓存
                saveRequest.setAwardRecordGuid("").setToken("");
                // The key is the same one restoreSavedRequest reads, so the next form can be
                // prefilled from this address.
                PrefsUtil.putValue(context, "key_request", saveRequest);
            }
        }).execute();
    }

    @Override
    public void restoreSavedRequest() {
        Object value = PrefsUtil.getValue(context, "key_request", null);
        // Nothing is shown if no entry is stored or the stored value is of another type.
        if (value == null || !(value instanceof MTSaveRequest)) {
            return;
        }

        view.showSavedRequest((MTSaveRequest) value);
    }

    @Override
    public void submitShippingAddress(String awardRecordGuid, String receiveName, String receivePhone, MTRegion province, MTRegion city, MTRegion county, String receiveAddress) {
        // The first check that fails is expected to end the try with an MTBizException, whose
        // message goes to view.showError, and then no request is sent.
        try {
            //校验收件人姓名
            TextValidator.requireNotBlank(receiveName, getString(R.string.mt_shipping_address_toast_empty_receiver));

            //校验收件人电话
            TextValidator.failIf(TextValidator.requireNotBlank(receivePhone, getString(R.string.mt_shipping_address_toast_empty_phone)).length() > 11, getString(R.string.mt_shipping_address_toast_phone_invalid));

            //校验所选地区
            TextValidator.failIf(province == null, getString(R.string.mt_shipping_address_toast_empty_region));
            // City and county reuse the province's empty-region message, so any missing level
            // shows the same text.
            TextValidator.failIf(city == null, getString(R.string.mt_shipping_address_toast_empty_region));
            TextValidator.failIf(county == null, getString(R.string.mt_shipping_address_toast_empty_region));

            // Reached only after all checks pass. For example, a 12-character phone number fails
            // the length check above and never gets here, while an 11-character one passes.
            submitRequest(awardRecordGuid, receiveName, receivePhone, province, city, county, receiveAddress);
        } catch (MTBizException e) {
            view.showError(e.getErrorMsg());
        }
    }
}
