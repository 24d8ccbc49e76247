/*
 * Describes a paged request for official messages, sent under "msg.paging.govMsgUser" with
 * MTMsgOfficialListEntity as its result type; the chained Lombok setters return this.
 */
package com.cytavel.moments.business.msg.model.api;

import com.cytavel.moments.api.BaseApiRequest;
import com.cytavel.moments.business.msg.model.entity.MTMsgOfficialListEntity;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

@Data
@EqualsAndHashCode(callSuper = true)
@Accessors(chain = true)
public class MTMsgOfficialRequest extends BaseApiRequest<MTMsgOfficialListEntity> {

    /**
     * Kept as a String like pageSize, and null until set.
     */
    private String pageIndex;
    private String pageSize = "10";

    public MTMsgOfficialRequest() {
        super("msg.paging.govMsgUser");
    }

    @Override
    public Class<MTMsgOfficialListEntity> getDataClazz() {
        return MTMsgOfficialListEntity.class;
    }
}
