package com.cytavel.moments.business.region.model.api;

import com.cytavel.moments.business.region.model.entity.MTCountyEntity;

import java.util.ArrayList;

/**
 * 获取县区接口
 */
public class MTCountyResponse extends ArrayList<MTCountyEntity> {
}
