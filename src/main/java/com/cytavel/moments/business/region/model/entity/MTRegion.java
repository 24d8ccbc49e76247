/*
 * Shared view of provinces, cities and counties: a level from TYPE_PROVINCE 1 to TYPE_COUNTY 3,
 * plus a code and a name.
 */
package com.cytavel.moments.business.region.model.entity;

import java.io.Serializable;

public interface MTRegion extends Serializable{

    public static final int TYPE_PROVINCE = 1;
    public static final int TYPE_CITY = 2;
    public static final int TYPE_COUNTY = 3;

    int getType();
    String getCode();
    String getName();

}
