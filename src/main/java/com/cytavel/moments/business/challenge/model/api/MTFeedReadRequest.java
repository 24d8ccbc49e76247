/*
 * Sends the topic.feed.read action with a feed GUID and the GUID of its topic, and names no typed
 * response entity.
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

public class MTFeedReadRequest extends ObjectRequest {
    /**
     * Both fields are package-private rather than private, yet Lombok still generates chained
     * accessors for them.
     */
    String feedGuid;
    String topicGuid;

    public MTFeedReadRequest() {
        super("topic.feed.read");
    }
}
