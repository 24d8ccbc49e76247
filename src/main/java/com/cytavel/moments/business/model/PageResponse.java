/*
 * Carries a response's paging position and ignores unknown JSON fields; queueVersion stays -1
 * until a value is set.
 */
package com.cytavel.moments.business.model;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

import lombok.Data;

/**
 * 返回的queue-id/分页的信息
 */
@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class PageResponse {
    private int queueVersion = -1; //当前分页队列版本号
    private int pageIndex; //当前页号
    private int pageSize; //每页大小
}
