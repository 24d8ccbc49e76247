/*
 * Deprecated holder of a single public boolean result flag, read directly.
 */
package com.cytavel.moments.business.challenge.model.entity;

@Deprecated
public class MTCommonInfo {

    public boolean result;
}
