package com.cytavel.moments.business.region.model.api;

import com.cytavel.moments.business.region.model.entity.MTCityEntity;

import java.util.ArrayList;

/**
 * 获取城市接口
 *
 * @see MTCityRequest
 */
public class MTCityResponse extends ArrayList<MTCityEntity> {
}
