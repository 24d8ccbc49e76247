/*
 * Request for the feed.image.upload action that carries one image in the feedImage string and
 * returns an MTImageEntity.
 */
package com.cytavel.moments.business.challenge.model.api;

import com.cytavel.moments.api.BaseApiRequest;
import com.cytavel.moments.business.challenge.model.entity.MTImageEntity;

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
public class MTImageRequest extends BaseApiRequest<MTImageEntity> {
    public MTImageRequest() {
        super("feed.image.upload");
    }

    /**
     * Held as a String, so the image has to be in text form before it is set.
     */
    private String feedImage;

    @Override
    public Class getDataClazz() {
        return MTImageEntity.class;
    }
}
