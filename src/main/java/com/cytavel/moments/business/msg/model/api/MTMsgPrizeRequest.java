/*
 * Describes a paged request for award records, sent under "msg.paging.awardRecord" with
 * MTMsgPrizeListEntity as its result type.
 */
package com.cytavel.moments.business.msg.model.api;

import com.cytavel.moments.api.BaseApiRequest;
import com.cytavel.moments.business.msg.model.entity.MTMsgPrizeListEntity;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

@Data
@EqualsAndHashCode(callSuper = true)
@Accessors(chain = true)
public class MTMsgPrizeRequest extends BaseApiRequest<MTMsgPrizeListEntity> {
    /**
     * Pages start at 1 with 10 records each; these are ints here, whereas MTMsgOfficialRequest
     * uses Strings.
     */
    private int pageIndex = 1;
    private int pageSize = 10;

    public MTMsgPrizeRequest() {
        super("msg.paging.awardRecord");
    }

    @Override
    public Class<MTMsgPrizeListEntity> getDataClazz() {
        return MTMsgPrizeListEntity.class;
    }


}
