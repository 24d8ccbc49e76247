/*
 * Lombok data holder for three string fields with generated accessors.
 */
package com.cytavel.moments.business.challenge.model.entity;

import lombok.Data;

@Data
public class MTUserEntity {
    private String headImgUrl;
    private String nickName;
    private String userPreferenceCount;
}
