/*
 * Describes a request that receives one award record's prize, sent under "moment.award.receive"
 * with MTPrizeStatusEntity as its result type.
 */
package com.cytavel.moments.business.msg.model.api;

import com.cytavel.moments.api.BaseApiRequest;
import com.cytavel.moments.business.prize.model.entity.MTPrizeStatusEntity;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

@EqualsAndHashCode(callSuper = true)
@Data
@Accessors(chain = true)
public class MTPrizeCouponReceiveRequest extends BaseApiRequest<MTPrizeStatusEntity> {
    /**
     * Identifies which award record to receive; it is null until set.
     */
    private String awardRecordGuid;

    public MTPrizeCouponReceiveRequest() {
        super("moment.award.receive");
    }

    @Override
    public Class getDataClazz() {
        return MTPrizeStatusEntity.class;
    }
}
