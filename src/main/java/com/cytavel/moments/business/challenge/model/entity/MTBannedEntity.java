/*
 * Lombok data holder for an int code, a message and a long value.
 */
package com.cytavel.moments.business.challenge.model.entity;

import lombok.Data;

@Data
public class MTBannedEntity {
    private int code;
    private String msg;
    private long data;
}
