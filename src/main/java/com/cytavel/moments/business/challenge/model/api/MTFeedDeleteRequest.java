/*
 * Delete request for one feed, identified by feedGuid and sent under the topic.feed.delete action;
 * it extends ObjectRequest, so, unlike the BaseApiRequest subclasses here, it names no response
 * entity class.
 */
package com.cytavel.moments.business.challenge.model.api;

import com.cytavel.moments.api.ObjectRequest;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;
import lombok.experimental.Accessors;

@Getter
@Setter
@Accessors(chain = true)
@ToString
@EqualsAndHashCode(callSuper = true)

public class MTFeedDeleteRequest extends ObjectRequest {
    private String feedGuid;

    public MTFeedDeleteRequest() {
        super("topic.feed.delete");
    }
}
