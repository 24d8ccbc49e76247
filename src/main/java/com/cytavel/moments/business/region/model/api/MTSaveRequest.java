/*
 * Carries one shipping address to the "moment.award.obj.save" call. ShippingAddressPresenter fills
 * it through the chained setters, and after a successful save it caches the same object in prefs.
 */
package com.cytavel.moments.business.region.model.api;

import com.cytavel.moments.api.ObjectRequest;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

/**
 * 保存配送地址接口
 */
@EqualsAndHashCode(callSuper = true)
@Data
@Accessors(chain = true)
public class MTSaveRequest extends ObjectRequest {
    //领取时需要的记录guid标识
    private String awardRecordGuid;
    //城市guid
    private String cityGuid;
    //城市
    private String cityName;
    //县区guid
    private String countyGuid;
    //县区
    private String countyName;
    //省份guid
    private String provinceGuid;
    //省份
    private String provinceName;
    //收件人姓名
    private String receiveName;
    //收件人电话
    private String receivePhone;
    //收件人地址
    private String receiveAddress;

    /**
     * Every field starts null until the presenter sets it, and the call name is fixed here.
     */
    public MTSaveRequest() {
        super("moment.award.obj.save");
    }
}
