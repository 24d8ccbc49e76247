/*
 * Wraps a single feed image string with Lombok-generated accessors.
 */
package com.cytavel.moments.business.challenge.model.entity;

import lombok.Data;

@Data
public class MTImageEntity {

    private String feedImage;
}
