/*
 * Request under "moment.user.bind" that adds no fields; getDataClazz returns null, so no response
 * class is named.
 */
package com.cytavel.moments.business.challenge.model.api;

import com.cytavel.moments.api.BaseApiRequest;

public class MTUserBindRequest extends BaseApiRequest {

    public MTUserBindRequest() {
        super("moment.user.bind");
    }

    @Override
    public Class getDataClazz() {
        return null;
    }
}
