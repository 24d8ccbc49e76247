/*
 * Describes a paged request for liked messages. The constructor passes "msg.paging.preferenceInfo"
 * to BaseApiRequest, and getDataClazz names MTMsgLikedListEntity as the result type.
 */
package com.cytavel.moments.business.msg.model.api;

import com.cytavel.moments.api.BaseApiRequest;
import com.cytavel.moments.business.msg.model.entity.MTMsgLikedListEntity;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

@Data
@EqualsAndHashCode(callSuper = true)
@Accessors(chain = true)
public class MTMsgLikedRequest extends BaseApiRequest<MTMsgLikedListEntity> {

    public static final int DIRECTION_UP = -1;
    public static final int DIRECTION_DOWN = 1;

    private String sinceGuid;
    /**
     * Defaults to 0, which is neither DIRECTION_UP (-1) nor DIRECTION_DOWN (1).
     */
    private int direction = 0;
    /**
     * Page size defaults to 10 records.
     */
    private int limit = 10;
    private String createTime;

    public MTMsgLikedRequest() {
        super("msg.paging.preferenceInfo");
    }

    @Override
    public Class<MTMsgLikedListEntity> getDataClazz() {
        return MTMsgLikedListEntity.class;
    }
}
