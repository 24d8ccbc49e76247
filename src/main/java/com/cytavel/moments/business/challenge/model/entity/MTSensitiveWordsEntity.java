/*
 * Lombok data holder pairing a code and message with a string list.
 */
package com.cytavel.moments.business.challenge.model.entity;

import java.util.List;

import lombok.Data;

@Data
public class MTSensitiveWordsEntity {
    private int code;
    private String msg;
    private List<String> data;
}
