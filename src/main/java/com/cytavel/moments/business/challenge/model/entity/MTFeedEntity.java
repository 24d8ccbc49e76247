/*
 * Carries one published feed post, built by Jackson with unknown fields ignored and given Lombok
 * accessors. The int flags isEssence, isMe and isPreference treat only 1 as true, and essence(),
 * isMe() and liked() read them that way. updatePreferenceCount flips the like state and moves
 * preferenceCount by one to match, so callers pass the state from before the tap.
 */
package com.cytavel.moments.business.challenge.model.entity;

import java.io.Serializable;

import lombok.Data;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * 发布的动态实体类
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@Data
public class MTFeedEntity implements Serializable {

    /** 动态主键Id */
    private String guid;

    /**
     * 动态发送人
     */
    private String sendUserId;
    /**
     * 所属专题/挑战赛主键id
     */
    private String topicGuid;
    /**
     * 动态主标题
     */
    private String mainTitle;
    /**
     * 动态发送内容
     */
    private String content;

    /**
     * 动态首图
     */
    private String coverUrl;

    /**
     * 动态文件Json
     */
    private MTMediaEntity filesJson;

    /**
     * 发送城市编码
     */
    private String cityCode;
    /**
     * 记录坐标：经度
     */
    private double longitude;
    /**
     * 记录坐标:纬度
     */
    private double latitude;

    /**
     * 是否精华帖(0-否，1-是)
     */
    private int isEssence;

    // 发送者头像和昵称
    private String nickName = "";
    private String headImgUrl;
    // 点赞状态
    private int isPreference;
    // 点赞数
    private int preferenceCount;
    // 发送时间
    private long createTime;
    // 是不是自己的feed
    private int isMe;
    // 分享的文本内容
    private String feedContent = "";
    // 分享文本所引用的动态Id
    private String feedGuid;
    private long index;
    // 排序顺序
    private int vOrder = -1;
    // 此条动态是否已读
    private boolean read;
    /**
     * 动态的唯一标识
     *
     * guid 为空时取 feedGuid。
     */
    public String getFeedId() {
        // Falls back to feedGuid only when guid is null; an empty guid is still returned as is.
        return guid == null ? feedGuid : guid;
    }

    /**
     * 精华帖
     *
     * @return 该帖子是否为精华帖
     */
    public boolean essence() {
        return 1 == isEssence;
    }

    /**
     * 是否自己发的帖子
     *
     * @return 该帖子是否自己发的
     */
    public boolean isMe() {
        // Any value other than 1, including 0 or -1, counts as not the current user's post.
        return 1 == isMe;
    }

    /**
     * 是否点赞
     *
     * @return 是否点赞
     */
    public boolean liked() {
        return 1 == isPreference;
    }

    /**
     * 修改点赞数和点赞状态
     *
     * @param liked 当前是否已点赞
     */
    public void updatePreferenceCount(boolean liked) {
        // Example: liked true with count 5 gives isPreference 0 and count 4; liked false with
        // count 5 gives isPreference 1 and count 6.
        if (liked) {
            isPreference = 0;
            //isPreference=0时preferenceCount做自减操作
            decrease();
        } else {
            increase();
            isPreference = 1;
        }
    }

    /**
     * Returns the count from before the change, but updatePreferenceCount ignores the returned
     * value.
     */
    private int decrease() {
        return preferenceCount--;
    }

    private int increase() {
        return preferenceCount++;
    }

    /**
     * 格式化点赞数
     *
     * @return 格式化后的点赞数
     */
    public String formatPreferenceCount() {
        // Plain decimal text with no shortening, so 12000 stays "12000".
        return String.valueOf(preferenceCount);
    }

    public MTFeedEntity() {}

    /**
     * Sets only coverUrl; every other field keeps its default, such as an empty nickName and
     * feedContent and vOrder of -1.
     */
    public MTFeedEntity(String coverUrl) {
        this.coverUrl = coverUrl;
    }
}
