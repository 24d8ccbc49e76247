/*
 * Describes the paged feed.privateList.query call, whose response is parsed into MTMyTopicEntity.
 * Lombok generates chained setters that return this and an equals that includes the base request's
 * fields.
 */
package com.cytavel.moments.business.mine.model.api;

import com.cytavel.moments.api.BaseApiRequest;
import com.cytavel.moments.business.mine.model.entity.MTMyTopicEntity;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

@EqualsAndHashCode(callSuper = true)
@Data
@Accessors(chain = true)
public class MTMyTopicRequest extends BaseApiRequest<MTMyTopicEntity> {

    private String queueVersion;
    private String queryUserId;
    private int pageIndex;
    /**
     * Defaults to ten items per page and a sortFlag of 1.
     */
    private int pageSize = 10;
    private String requestUserId;
    private int sortFlag = 1;

    public MTMyTopicRequest() {
        super("feed.privateList.query");
    }

    @Override
    public Class<MTMyTopicEntity> getDataClazz() {
        return MTMyTopicEntity.class;
    }
}
