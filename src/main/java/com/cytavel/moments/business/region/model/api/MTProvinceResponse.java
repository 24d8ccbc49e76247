package com.cytavel.moments.business.region.model.api;

import com.cytavel.moments.business.region.model.entity.MTProvinceEntity;

import java.util.ArrayList;

/**
 * 获取省份接口
 *
 * @see MTProvinceRequest
 */
public class MTProvinceResponse extends ArrayList<MTProvinceEntity> {
}
