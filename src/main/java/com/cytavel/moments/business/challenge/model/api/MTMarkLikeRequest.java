/*
 * Like or unlike request for one feed GUID. The constructor flag fixes the action: true sends
 * feed.preference.create, and false sends feed.preference.cancel.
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
public class MTMarkLikeRequest extends ObjectRequest {
    private String feedGuid;

    /**
     * For example, new MTMarkLikeRequest(false).setFeedGuid(id) builds an unlike request, since
     * Lombok's setter returns this.
     */
    public MTMarkLikeRequest(boolean isLike) {
        super(isLike ? "feed.preference.create" : "feed.preference.cancel");
    }
}
