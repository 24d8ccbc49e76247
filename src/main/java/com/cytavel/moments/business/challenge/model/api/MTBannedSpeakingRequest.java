/*
 * Parameterless request for the user.publish.isBanned action whose response type is
 * MTBannedEntity, exposed at runtime through getDataClazz because the generic parameter is erased.
 */
package com.cytavel.moments.business.challenge.model.api;

import com.cytavel.moments.api.BaseApiRequest;
import com.cytavel.moments.business.challenge.model.entity.MTBannedEntity;

public class MTBannedSpeakingRequest extends BaseApiRequest<MTBannedEntity> {
    public MTBannedSpeakingRequest() {
        super("user.publish.isBanned");
    }

    @Override
    public Class<MTBannedEntity> getDataClazz() {
        return MTBannedEntity.class;
    }
}
