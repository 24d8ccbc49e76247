package com.cytavel.moments.business.main.model.api;

import com.cytavel.moments.api.BaseApiRequest;
import com.cytavel.moments.business.main.model.entity.MTMsgCountEntity;

public class MTMsgCountRequest extends BaseApiRequest<MTMsgCountEntity> {

    public MTMsgCountRequest() {
        // Unread counts of the user the token names.
        super("moment.msg.unread.count");
    }

    @Override
    public Class<MTMsgCountEntity> getDataClazz() {
        return MTMsgCountEntity.class;
    }
}
