/*
 * Serializable list item whose view type, which defaults to TYPE_IMG, is what getItemType reports
 * to a multi-type adapter, while Jackson skips unknown JSON fields.
 */
package com.cytavel.moments.business.challenge.model.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

import lombok.Data;
import lombok.NoArgsConstructor;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@Data
@NoArgsConstructor
@JsonIgnoreProperties(ignoreUnknown = true)
public class MTTopicFeedEntity implements MultiItemEntity , Serializable {
    public static final int TYPE_IMG = 1;
    public static final int TYPE_END = 2;
    public static final int TYPE_START = 3;
    private int vType = TYPE_IMG;
    private String coverUrl;
    private String feedGuid;
    private long index;
    /**
     * Builds a marker item that carries only a view type, such as TYPE_END or TYPE_START, leaving
     * the other fields unset.
     */
    public MTTopicFeedEntity(int vType) {
        this.vType = vType;
    }
    @Override
    public int getItemType() {
        return vType;
    }
}
