/*
 * Request under the operation name "moment.user.info" that carries a single queryUserId field,
 * with response data read as MTUserEntity.
 */
package com.cytavel.moments.business.challenge.model.api;

import com.cytavel.moments.api.BaseApiRequest;
import com.cytavel.moments.business.challenge.model.entity.MTUserEntity;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

@Data
@EqualsAndHashCode(callSuper = true)
@Accessors(chain = true)
public class MTUserRequest extends BaseApiRequest<MTUserEntity> {

    /**
     * Because setters are chained, callers can write new MTUserRequest().setQueryUserId(id) in one
     * expression.
     */
    private String queryUserId;

    public MTUserRequest() {
        super("moment.user.info");
    }

    @Override
    public Class<MTUserEntity> getDataClazz() {
        return MTUserEntity.class;
    }
}
