/*
 * Describes a feed's media as a file type plus a URL list; its setters return this so they can be
 * chained.
 */
package com.cytavel.moments.business.challenge.model.entity;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class MTMediaEntity implements Serializable {
    private String fileType;
    private List<String> urlList;
}
