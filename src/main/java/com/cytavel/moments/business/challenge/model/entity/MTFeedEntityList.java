package com.cytavel.moments.business.challenge.model.entity;

import java.util.ArrayList;

import lombok.Data;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * 结果集实体类
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@Data
public class MTFeedEntityList {

    /**
     * feed的列表
     */
    private ArrayList<MTFeedEntity> feedList;

    /**
     * 最后一条信息的 id
     */
    private long lastIndex;

    /**
     * feed的版本号
     */
    private String feedVersion;
}
