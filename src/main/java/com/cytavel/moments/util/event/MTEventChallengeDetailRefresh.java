/*
 * Event payload holding a refresh type integer; Lombok @Data generates its accessors.
 */
package com.cytavel.moments.util.event;

import lombok.Data;

@Data
public class MTEventChallengeDetailRefresh {


    public MTEventChallengeDetailRefresh(int type) {
        this.type=type;
    }

    /**刷新类型*/
    private int type;



}
