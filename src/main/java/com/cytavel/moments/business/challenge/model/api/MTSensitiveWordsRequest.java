/*
 * Request that carries one text field under the operation name "content.sensitiveWords.varify".
 */
package com.cytavel.moments.business.challenge.model.api;

import com.cytavel.moments.api.BaseApiRequest;
import com.cytavel.moments.business.challenge.model.entity.MTSensitiveWordsEntity;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

@Data
@EqualsAndHashCode(callSuper = true)
@Accessors(chain = true)
public class MTSensitiveWordsRequest extends BaseApiRequest<MTSensitiveWordsEntity> {

    private String content;

    public MTSensitiveWordsRequest() {
        super("content.sensitiveWords.varify");
    }

    /**
     * Names the class the response data is read into, matching the generic argument
     * MTSensitiveWordsEntity.
     */
    @Override
    public Class<MTSensitiveWordsEntity> getDataClazz() {
        return MTSensitiveWordsEntity.class;
    }
}
