/*
 * Shared page-view events for the community screens, one per page, each built with its page id and
 * the category "社区".
 */
package com.cytavel.moments.ubt;

public class MTPageUbtValues {
    public static final MTPageEvent PAGE_TAB_CHALLENGE_LIST = new MTPageEvent("APP_社区_挑战列表页", "社区");
    public static final MTPageEvent PAGE_TAB_MSG = new MTPageEvent("APP_社区_消息", "社区");
    public static final MTPageEvent PAGE_CHALLENGE_DETAIL = new MTPageEvent("APP_社区_挑战详情页", "社区");
    public static final MTPageEvent PAGE_CHALLENGE_BROWSE = new MTPageEvent("APP_社区_挑战列表页_大图", "社区");
    public static final MTPageEvent PAGE_FEED_PUBLISH = new MTPageEvent("APP_社区_动态发布页", "社区");

    /**
     * These instances are single shared objects, so addFlag or addAddition on one of them changes
     * it for every later caller. The detail and profile pages are split by whether the viewer is
     * the author or someone else.
     */
    public static final MTPageEvent PAGE_FEED_MINE = new MTPageEvent("APP_社区_动态详情页_本人进入", "社区");
    public static final MTPageEvent PAGE_FEED_OTHER = new MTPageEvent("APP_社区_动态详情页_他人进入", "社区");

    public static final MTPageEvent PAGE_MINE = new MTPageEvent("APP_社区_个人主页_本人进入", "社区");
    public static final MTPageEvent PAGE_MINE_OTHER = new MTPageEvent("APP_社区_个人主页_他人进入", "社区");
}
