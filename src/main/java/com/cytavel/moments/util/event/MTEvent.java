/*
 * Groups plain event payload classes as static nested types: a message-arrival flag, a feed
 * like-status change tagged with the page constant it came from, and a position code saying when
 * the next event may run.
 */
package com.cytavel.moments.util.event;

/**
 * 事件消息类
 *
 */

public class MTEvent {


    /**
     * 消息到达的事件
     */
    public static class MTEventMsgArrive {

        /**
         * Stays false unless the one-argument constructor is given true, since the no-argument
         * constructor delegates with false.
         */
        public boolean fromPush=false;

        public MTEventMsgArrive()
        {
            this(false);
        }

        public MTEventMsgArrive(boolean fromPush)
        {
            this.fromPush=fromPush;
        }
    }

    /**
     * 点赞状态改变对应的事件,
     */
    public static class MTFeedLikeStatus {
        public static final int PAGE_BROWSE = 1;//浏览界面
        public static final int PAGE_LIST = 2;//列表界面
        public static final int PAGE_DYNAMIC_DETAIL = 3;//动态详情
        public static final int PAGE_MINE = 4;

        public MTFeedLikeStatus(String feedId, boolean preLiked, int pageId) {
            this.feedId = feedId;
            this.preLiked=preLiked;
            this.pageId = pageId;
        }

        public String feedId;
        public boolean preLiked;
        public int pageId;
    }

    /**
     * 当前的toEvent结束时候，下一个toEvent需要被执行
     *
     */
    public static class MTToEventMsgPrize
    {
        /**
         * 能够执行下一个toEvent的时机
         */
        public static final int MSG_LIKED=1;
        public static final int MSG_PRIZE=2;
        public static final int MSG_OFFICIAL=4;

        /**
         * The MSG_LIKED default is always overwritten, because the only constructor assigns
         * position.
         */
        public int position=MSG_LIKED;

        public MTToEventMsgPrize(int position)
        {
            this.position=position;
        }
    }

}
