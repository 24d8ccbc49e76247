/*
 * Paged feed-list request for one topic. The constructor picks the action once from the request
 * type, and the paging and sort fields start with defaults. Callers can override those defaults
 * with Lombok's chained setters before sending.
 */
package com.cytavel.moments.business.challenge.model.api;

import com.cytavel.moments.api.BaseApiRequest;
import com.cytavel.moments.business.challenge.model.entity.MTFeedListEntity;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;
import lombok.experimental.Accessors;

@ToString
@Getter
@Setter
@Accessors(chain = true)
@EqualsAndHashCode(callSuper = true)
public class MTChallengeDetailListRequest extends BaseApiRequest<MTFeedListEntity> {
    /**
     * Defaults to the first page, index 1, with 20 items per page.
     */
    private int pageIndex = 1;

    private int pageSize = 20;

    private int queueVersion = -1;

    private String topicGuid;

    private long requestUserId;

    private int sortFlag = 1;
    private int mReqType;

    /**
     * Any reqType other than 0, such as 1 or -1, keeps topic.newFeedList.query; the value is also
     * stored in mReqType, so it appears in toString and equality.
     */
    public MTChallengeDetailListRequest(int reqType) {
        super("topic.newFeedList.query");
        this.mReqType = reqType;
        // request type 0 switches to the hot feed list
        if (reqType == 0) {
            this.setAction("topic.hotFeedList.query");
        }
    }

    @Override
    public Class<MTFeedListEntity> getDataClazz() {
        return MTFeedListEntity.class;
    }
}
