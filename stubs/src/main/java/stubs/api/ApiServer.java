// Stand-in for the app's API server: a loopback HTTP server (JDK httpserver, Jackson 1) that answers the
// module's requests. Each request is POSTed as JSON {"action", "token" (the caller's userName), ...fields} to
// the base URL (<root>/api) and answered {"code", "msg", "data"}, data shaped like the request's entity.
// State is kept in memory, seeded from stubs/api/seed.json (ApiData). It also serves the images the data
// names (/img/<name>.png, solid colours), uploaded images (/upload/<id>) and small pages for links (/page/..).
package stubs.api;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.node.ArrayNode;
import org.codehaus.jackson.node.ObjectNode;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import stubs.api.ApiData.Award;
import stubs.api.ApiData.Feed;
import stubs.api.ApiData.Like;
import stubs.api.ApiData.Notice;
import stubs.api.ApiData.Prize;
import stubs.api.ApiData.Region;
import stubs.api.ApiData.Topic;
import stubs.api.ApiData.User;

public class ApiServer {
    private static final ObjectMapper JSON = new ObjectMapper();

    private HttpServer http;
    private String root;
    private ApiData state;
    private int ids = 9000;
    private final Map<String, byte[]> uploads = new HashMap<String, byte[]>();
    /** userId -> guids of feeds the user has read */
    private final Map<String, Set<String>> reads = new HashMap<String, Set<String>>();
    /** userId|topicGuid -> guids handed out by the browse lists in this round */
    private final Map<String, Set<String>> served = new HashMap<String, Set<String>>();
    /** queueVersion -> the feed guids of one list snapshot, paged by pageIndex */
    private final Map<Integer, List<String>> queues = new HashMap<Integer, List<String>>();
    /** userId|box -> when the user last opened that message box */
    private final Map<String, Long> opened = new HashMap<String, Long>();

    public static void main(String[] args) throws IOException {
        ApiServer server = new ApiServer();
        System.out.println(server.start(args.length > 0 ? Integer.parseInt(args[0]) : 0));
    }

    /** Starts on 127.0.0.1:port (0 = a free port) and answers the base URL. */
    public String start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        root = "http://127.0.0.1:" + http.getAddress().getPort();
        state = ApiData.load(ApiServer.class.getResourceAsStream("/stubs/api/seed.json"), root);
        http.createContext("/api", this::api);
        http.createContext("/", this::files);
        http.start();
        return getBaseUrl();
    }

    public String getBaseUrl() {
        return root + "/api";
    }

    public void stop() {
        http.stop(0);
    }

    private static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private synchronized void api(HttpExchange ex) throws IOException {
        ObjectNode env = JSON.createObjectNode();
        try {
            JsonNode req = JSON.readTree(ex.getRequestBody());
            JsonNode data = answer(req.path("action").asText(), req);
            env.put("code", 0);
            env.put("msg", "");
            env.put("data", data);
        } catch (Fail f) {
            env.put("code", f.code);
            env.put("msg", f.getMessage());
            env.putNull("data");
        } catch (Exception e) {
            env.put("code", -1);
            env.put("msg", "服务器错误：" + e);
            env.putNull("data");
        }
        send(ex, 200, "application/json; charset=utf-8", JSON.writeValueAsBytes(env));
    }

    private void files(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        if (path.startsWith("/img/")) {
            int h = path.hashCode();
            send(ex, 200, "image/png", ApiData.png(240, 320, 0x505050 + ((h & 0x7f) << 16) + ((h >> 7 & 0x7f) << 8) + (h >> 14 & 0x7f)));
        } else if (path.startsWith("/upload/") && uploads.containsKey(path)) {
            byte[] b = uploads.get(path);
            send(ex, 200, b.length > 1 && b[0] == (byte) 0x89 ? "image/png" : "image/jpeg", b);
        } else if (path.startsWith("/page/")) {
            send(ex, 200, "text/html; charset=utf-8", ("<html><body><h1>" + path.substring(6) + "</h1></body></html>").getBytes("UTF-8"));
        } else {
            send(ex, 404, "text/plain", "not found".getBytes("UTF-8"));
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }

    private JsonNode answer(String action, JsonNode r) throws IOException {
        switch (action) {
            case "moment.config.address":
                return regions(r);
            case "moment.user.bind":
                return bind(r.path("token").getTextValue());
        }
        User me = caller(r);
        switch (action) {
            case "moment.topic.list":
                return topicList(r, me);
            case "moment.topic.detail":
                return topicJson(topic(s(r, "topicGuid")));
            case "moment.award.topic.my.get":
                return myPrize(s(r, "topicGuid"), me);
            case "user.publish.isBanned":
                return banned(me);
            case "topic.hotFeedList.query":
            case "topic.newFeedList.query":
                return topicFeeds(r, me, action.startsWith("topic.hot"));
            case "topic.feed.info.list":
                return feedInfos(r, me);
            case "moment.topic.feed.list":
                return browseFeeds(r, me);
            case "topic.feed.read":
                set(reads, me.userId).add(feed(s(r, "feedGuid")).guid);
                return JSON.createObjectNode();
            case "feed.preference.create":
            case "feed.preference.cancel":
                return like(feed(s(r, "feedGuid")), me, action.endsWith("create"));
            case "feed.detail.browse":
                return feedJson(feed(s(r, "feedGuid")), me);
            case "topic.feed.delete":
                return delete(feed(s(r, "feedGuid")), me);
            case "content.sensitiveWords.varify":
                return sensitive(s(r, "content"));
            case "feed.image.upload":
                return upload(s(r, "feedImage"));
            case "feed.topic.create":
                return publish(r, me);
            case "moment.user.info":
                return userInfo(user(empty(s(r, "queryUserId")) ? me.userId : s(r, "queryUserId")));
            case "feed.privateList.query":
                return privateFeeds(r, me);
            case "msg.paging.preferenceInfo":
                return likedMessages(r, me);
            case "msg.paging.awardRecord":
                return awardMessages(r, me);
            case "msg.paging.govMsgUser":
                return notices(r, me);
            case "moment.msg.unread.count":
                return unread(me);
            case "moment.award.receive":
                return receive(award(s(r, "awardRecordGuid"), me));
            case "moment.award.detail":
                return awardDetail(award(s(r, "awardRecordGuid"), me));
            case "moment.award.winner.get":
                return winners(topic(s(r, "topicGuid")), me);
            case "moment.award.obj.save":
                return saveAddress(r, award(s(r, "awardRecordGuid"), me));
            default:
                throw new Fail(-1, "未知的接口：" + action);
        }
    }

    // ---- lookups

    private static String s(JsonNode r, String field) {
        JsonNode n = r.path(field);
        return n.isMissingNode() || n.isNull() ? null : n.asText();
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static int i(JsonNode r, String field, int def) {
        String v = s(r, field);
        return empty(v) ? def : Integer.parseInt(v);
    }

    private static <K> Set<String> set(Map<K, Set<String>> map, K key) {
        Set<String> set = map.get(key);
        if (set == null) {
            set = new HashSet<String>();
            map.put(key, set);
        }
        return set;
    }

    private User caller(JsonNode r) {
        String token = r.path("token").getTextValue();
        for (User u : state.users) {
            if (u.userName.equals(token)) return u;
        }
        throw new Fail(-1, "用户未登录");
    }

    private User user(String userId) {
        for (User u : state.users) {
            if (u.userId.equals(userId)) return u;
        }
        throw new Fail(-1, "用户不存在");
    }

    private Topic topic(String guid) {
        for (Topic t : state.topics) {
            if (t.topicGuid.equals(guid)) return t;
        }
        throw new Fail(-1, "活动不存在");
    }

    private Feed feed(String guid) {
        for (Feed f : state.feeds) {
            if (f.guid.equals(guid)) return f;
        }
        throw new Fail(-1, "动态已删除");
    }

    private Prize prize(String guid) {
        for (Prize p : state.prizes) {
            if (p.topicAwardGuid.equals(guid)) return p;
        }
        throw new Fail(-1, "奖品不存在");
    }

    private Award award(String guid, User me) {
        for (Award a : state.awards) {
            if (a.awardRecordGuid.equals(guid) && a.userId.equals(me.userId)) {
                // an unclaimed prize past its claim date is no longer valid
                if (a.receiveStatus == 0 && a.receiveEndDate < System.currentTimeMillis()) a.receiveStatus = 2;
                return a;
            }
        }
        throw new Fail(-1, "领奖记录不存在");
    }

    private List<Feed> feedsOf(String topicGuid, String userId) {
        List<Feed> list = new ArrayList<Feed>();
        for (Feed f : state.feeds) {
            if ((topicGuid == null || f.topicGuid.equals(topicGuid)) && (userId == null || f.sendUserId.equals(userId))) list.add(f);
        }
        sortNewest(list);
        return list;
    }

    private static void sortNewest(List<Feed> list) {
        Collections.sort(list, (a, b) -> Long.compare(b.createTime, a.createTime));
    }

    private int likeCount(Feed f) {
        int n = 0;
        for (Like l : state.likes) {
            if (l.feedGuid.equals(f.guid)) n++;
        }
        return n;
    }

    private Like likeOf(Feed f, User u) {
        for (Like l : state.likes) {
            if (l.feedGuid.equals(f.guid) && l.userId.equals(u.userId)) return l;
        }
        return null;
    }

    private String newId(String prefix) {
        return prefix + (++ids);
    }

    private long opened(User me, String box, boolean open) {
        Long at = opened.get(me.userId + "|" + box);
        if (open) opened.put(me.userId + "|" + box, System.currentTimeMillis());
        return at == null ? 0 : at;
    }

    // ---- JSON shapes of the module's entities

    /** MTFeedEntity */
    private ObjectNode feedJson(Feed f, User me) {
        User u = user(f.sendUserId);
        ObjectNode o = JSON.createObjectNode();
        o.put("guid", f.guid);
        o.put("sendUserId", f.sendUserId);
        o.put("topicGuid", f.topicGuid);
        o.put("mainTitle", f.mainTitle);
        o.put("content", f.content);
        o.put("coverUrl", f.coverUrl);
        ObjectNode files = o.putObject("filesJson");
        files.put("fileType", f.filesJson.fileType);
        ArrayNode urls = files.putArray("urlList");
        for (String url : f.filesJson.urlList) urls.add(url);
        o.put("cityCode", f.cityCode);
        o.put("longitude", f.longitude);
        o.put("latitude", f.latitude);
        o.put("isEssence", f.isEssence);
        o.put("nickName", u.nickName);
        o.put("headImgUrl", u.headImgUrl);
        o.put("isPreference", likeOf(f, me) != null ? 1 : 0);
        o.put("preferenceCount", likeCount(f));
        o.put("createTime", f.createTime);
        o.put("isMe", f.sendUserId.equals(me.userId) ? 1 : 0);
        o.put("feedContent", f.content);
        o.put("feedGuid", f.guid);
        o.put("index", f.index);
        o.put("read", set(reads, me.userId).contains(f.guid));
        return o;
    }

    /** MTChallengeItemInfo, with the topic's newest feeds as MTTopicFeedEntity tiles */
    private ObjectNode topicJson(Topic t) {
        List<Feed> feeds = feedsOf(t.topicGuid, null);
        Set<String> senders = new HashSet<String>();
        ObjectNode o = JSON.createObjectNode();
        o.put("topicGuid", t.topicGuid);
        o.put("mainTitle", t.mainTitle);
        o.put("subTitle", t.subTitle);
        o.put("status", t.isFinish == 1 ? "2" : "1");
        ArrayNode tiles = JSON.createArrayNode();
        for (Feed f : feeds) {
            senders.add(f.sendUserId);
            if (tiles.size() < 6) {
                ObjectNode tile = tiles.addObject();
                tile.put("vtype", 1);
                tile.put("coverUrl", f.coverUrl);
                tile.put("feedGuid", f.guid);
                tile.put("index", f.index);
            }
        }
        o.put("partakeCount", String.valueOf(senders.size()));
        o.put("feedList", tiles);
        o.put("isFinish", t.isFinish);
        o.put("hasAward", t.hasAward);
        o.put("topicContent", t.topicContent);
        o.put("headImage", t.headImage);
        o.put("iconImg", t.iconImg);
        o.put("feedVersion", String.valueOf(t.feedVersion));
        o.put("ruleUrl", t.ruleUrl);
        return o;
    }

    /** MTPrizeStatusEntity's fields */
    private ObjectNode statusJson(Award a) {
        ObjectNode o = JSON.createObjectNode();
        o.put("awardRecordGuid", a.awardRecordGuid);
        o.put("awardType", prize(a.topicAwardGuid).awardType);
        o.put("receiveStatus", a.receiveStatus);
        o.put("usefulLifeEndDate", a.usefulLifeEndDate);
        o.put("subTitle", a.subTitle != null ? a.subTitle : prize(a.topicAwardGuid).subTitle);
        return o;
    }

    // ---- actions

    private JsonNode regions(JsonNode r) {
        ArrayNode out = JSON.createArrayNode();
        String provinceGuid = s(r, "provinceGuid"), cityGuid = s(r, "cityGuid");
        for (Region p : state.regions) {
            if (empty(provinceGuid) && empty(cityGuid)) {
                ObjectNode o = out.addObject();
                o.put("guid", p.guid);
                o.put("name", p.name);
            }
            for (Region c : p.children) {
                if (p.guid.equals(provinceGuid)) {
                    ObjectNode o = out.addObject();
                    o.put("cityGuid", c.guid);
                    o.put("name", c.name);
                }
                for (Region county : c.children) {
                    if (c.guid.equals(cityGuid)) {
                        ObjectNode o = out.addObject();
                        o.put("countyName", county.name);
                        o.put("guid", county.guid);
                    }
                }
            }
        }
        return out;
    }

    /** Binds the signed-in account to the moments user, making one for a name not seen before. */
    private JsonNode bind(String token) {
        if (empty(token)) throw new Fail(-1, "用户未登录");
        for (User u : state.users) {
            if (u.userName.equals(token)) return JSON.createObjectNode();
        }
        User u = new User();
        u.userId = newId("u");
        u.userName = token;
        u.nickName = token;
        u.headImgUrl = root + "/img/head-" + token + ".png";
        state.users.add(u);
        return JSON.createObjectNode();
    }

    private JsonNode topicList(JsonNode r, User me) {
        String maxId = s(r, "maxId");
        int limit = i(r, "limit", 20);
        ArrayNode out = JSON.createArrayNode();
        boolean after = empty(maxId);
        for (Topic t : state.topics) {
            if (after && out.size() < limit) out.add(topicJson(t));
            if (t.topicGuid.equals(maxId)) after = true;
        }
        return out;
    }

    /** MTChallengePrizeEntity: the caller's prize in a topic (empty when none) */
    private JsonNode myPrize(String topicGuid, User me) {
        ObjectNode o = JSON.createObjectNode();
        for (Award a : state.awards) {
            Prize p = prize(a.topicAwardGuid);
            if (a.userId.equals(me.userId) && p.topicGuid.equals(topicGuid)) {
                o.put("awardName", p.awardName);
                o.put("awardRecordGuid", a.awardRecordGuid);
                o.put("prizeName", p.prizeName);
                break;
            }
        }
        return o;
    }

    /** MTBannedEntity: code 0 = may speak; otherwise data is when the ban ends */
    private JsonNode banned(User me) {
        boolean banned = me.bannedUntil > System.currentTimeMillis();
        ObjectNode o = JSON.createObjectNode();
        o.put("code", banned ? 1 : 0);
        o.put("msg", banned ? "您已被禁言" : "");
        o.put("data", banned ? me.bannedUntil : 0);
        return o;
    }

    /** A page of a list snapshot: queueVersion -1 (or an unknown one) takes a new snapshot. */
    private List<Feed> page(int[] version, List<Feed> fresh, int pageIndex, int pageSize) {
        List<String> queue = queues.get(version[0]);
        if (queue == null) {
            queue = new ArrayList<String>();
            for (Feed f : fresh) queue.add(f.guid);
            version[0] = ++ids;
            queues.put(version[0], queue);
        }
        List<Feed> page = new ArrayList<Feed>();
        for (int k = Math.max(0, (pageIndex - 1) * pageSize); k < Math.min(queue.size(), pageIndex * pageSize); k++) {
            for (Feed f : state.feeds) {
                if (f.guid.equals(queue.get(k))) page.add(f);
            }
        }
        return page;
    }

    /** MTFeedListEntity: hot (essence, then likes, then newest) or newest feeds of a topic */
    private JsonNode topicFeeds(JsonNode r, User me, boolean hot) {
        List<Feed> all = feedsOf(topic(s(r, "topicGuid")).topicGuid, null);
        if (hot) {
            Collections.sort(all, Comparator.comparingInt((Feed f) -> -f.isEssence)
                    .thenComparingInt(f -> -likeCount(f)).thenComparingLong(f -> -f.createTime));
        }
        int[] version = {i(r, "queueVersion", -1)};
        int pageIndex = i(r, "pageIndex", 1), pageSize = i(r, "pageSize", 20);
        List<Feed> page = page(version, all, pageIndex, pageSize);
        ObjectNode o = JSON.createObjectNode();
        o.put("queueVersion", version[0]);
        o.put("pageIndex", pageIndex);
        o.put("pageSize", pageSize);
        ArrayNode data = o.putArray("pageData");
        for (Feed f : page) data.add(feedJson(f, me));
        return o;
    }

    /** MTTopicFeedListEntity: the named feeds, in the order asked */
    private JsonNode feedInfos(JsonNode r, User me) {
        ArrayNode out = JSON.createArrayNode();
        for (JsonNode g : r.path("feedGuidList")) {
            for (Feed f : state.feeds) {
                if (f.guid.equals(g.asText())) {
                    out.add(feedJson(f, me));
                    set(served, me.userId + "|" + f.topicGuid).add(f.guid);
                }
            }
        }
        return out;
    }

    /** MTFeedEntityList: the next feeds of a topic the caller has not been shown nor read; once all are, the round ends empty and starts over. */
    private JsonNode browseFeeds(JsonNode r, User me) {
        Topic t = topic(s(r, "topicGuid"));
        Set<String> shown = set(served, me.userId + "|" + t.topicGuid);
        int pageSize = i(r, "pageSize", 8);
        ObjectNode o = JSON.createObjectNode();
        ArrayNode list = o.putArray("feedList");
        long last = 0;
        for (Feed f : feedsOf(t.topicGuid, null)) {
            if (list.size() < pageSize && !shown.contains(f.guid) && !set(reads, me.userId).contains(f.guid)) {
                list.add(feedJson(f, me));
                last = f.index;
            }
        }
        if (list.size() == 0) {
            shown.clear();
        }
        for (JsonNode f : list) shown.add(f.get("guid").asText());
        o.put("lastIndex", last);
        o.put("feedVersion", String.valueOf(t.feedVersion));
        return o;
    }

    private JsonNode like(Feed f, User me, boolean like) {
        Like l = likeOf(f, me);
        if (like && l == null) {
            l = new Like();
            l.guid = newId("l");
            l.feedGuid = f.guid;
            l.userId = me.userId;
            l.createTime = System.currentTimeMillis();
            state.likes.add(l);
        } else if (!like && l != null) {
            state.likes.remove(l);
        }
        return JSON.createObjectNode();
    }

    private JsonNode delete(Feed f, User me) {
        if (!f.sendUserId.equals(me.userId)) throw new Fail(-1, "只能删除自己的动态");
        state.feeds.remove(f);
        List<Like> gone = new ArrayList<Like>();
        for (Like l : state.likes) {
            if (l.feedGuid.equals(f.guid)) gone.add(l);
        }
        state.likes.removeAll(gone);
        topic(f.topicGuid).feedVersion++;
        return JSON.createObjectNode();
    }

    /** MTSensitiveWordsEntity: code 0 when the text is clean, else the words found */
    private JsonNode sensitive(String content) {
        ObjectNode o = JSON.createObjectNode();
        ArrayNode found = JSON.createArrayNode();
        for (String w : state.sensitiveWords) {
            if (content != null && content.contains(w)) found.add(w);
        }
        o.put("code", found.size() == 0 ? 0 : 1);
        o.put("msg", found.size() == 0 ? "" : "内容包含敏感词：" + found.get(0).asText());
        o.put("data", found);
        return o;
    }

    /** MTImageEntity: stores the base64 image and answers its URL */
    private JsonNode upload(String base64) {
        if (empty(base64)) throw new Fail(-1, "图片为空");
        byte[] bytes = Base64.getMimeDecoder().decode(base64.substring(base64.indexOf(',') + 1));
        String path = "/upload/" + newId("img") + (bytes.length > 1 && bytes[0] == (byte) 0x89 ? ".png" : ".jpg");
        uploads.put(path, bytes);
        ObjectNode o = JSON.createObjectNode();
        o.put("feedImage", root + path);
        return o;
    }

    private JsonNode publish(JsonNode r, User me) {
        Topic t = topic(s(r, "topicGuid"));
        if (t.isFinish == 1) throw new Fail(-1, "活动已结束");
        if (me.bannedUntil > System.currentTimeMillis()) throw new Fail(-1, "您已被禁言");
        Feed f = new Feed();
        f.guid = newId("f");
        f.sendUserId = me.userId;
        f.topicGuid = t.topicGuid;
        f.mainTitle = s(r, "mainTitle");
        f.content = s(r, "content");
        f.cityCode = s(r, "cityCode");
        f.latitude = r.path("latitude").asDouble();
        f.longitude = r.path("longitude").asDouble();
        f.filesJson = new ApiData.Media();
        f.filesJson.fileType = s(r.path("filesJson"), "fileType");
        f.filesJson.urlList = new ArrayList<String>();
        for (JsonNode url : r.path("filesJson").path("urlList")) f.filesJson.urlList.add(url.asText());
        f.coverUrl = s(r, "coverUrl") != null ? s(r, "coverUrl") : f.filesJson.urlList.isEmpty() ? null : f.filesJson.urlList.get(0);
        f.createTime = System.currentTimeMillis();
        for (Feed other : state.feeds) f.index = Math.max(f.index, other.index);
        f.index++;
        state.feeds.add(f);
        t.feedVersion++;
        return JSON.createObjectNode();
    }

    /** MTUserEntity: userPreferenceCount is the likes the user's feeds got */
    private JsonNode userInfo(User u) {
        int likes = 0;
        for (Feed f : feedsOf(null, u.userId)) likes += likeCount(f);
        ObjectNode o = JSON.createObjectNode();
        o.put("headImgUrl", u.headImgUrl);
        o.put("nickName", u.nickName);
        o.put("userPreferenceCount", String.valueOf(likes));
        return o;
    }

    /** MTMyTopicEntity: a user's feeds, newest first; -8 when the page is empty */
    private JsonNode privateFeeds(JsonNode r, User me) {
        String userId = empty(s(r, "queryUserId")) ? me.userId : user(s(r, "queryUserId")).userId;
        int[] version = {i(r, "queueVersion", -1)};
        int pageIndex = Math.max(1, i(r, "pageIndex", 1)), pageSize = i(r, "pageSize", 10);
        List<Feed> page = page(version, feedsOf(null, userId), pageIndex, pageSize);
        if (page.isEmpty()) throw new Fail(-8, "暂无数据");
        ObjectNode o = JSON.createObjectNode();
        o.put("queueVersion", String.valueOf(version[0]));
        o.put("pageIndex", String.valueOf(pageIndex));
        o.put("pageSize", String.valueOf(pageSize));
        ArrayNode data = o.putArray("pageData");
        for (Feed f : page) data.add(feedJson(f, me));
        return o;
    }

    /** Likes others gave the caller's feeds, newest first. */
    private List<Like> likesReceived(User me) {
        List<Like> list = new ArrayList<Like>();
        for (Like l : state.likes) {
            for (Feed f : state.feeds) {
                if (f.guid.equals(l.feedGuid) && f.sendUserId.equals(me.userId) && !l.userId.equals(me.userId)) list.add(l);
            }
        }
        Collections.sort(list, (a, b) -> Long.compare(b.createTime, a.createTime));
        return list;
    }

    /** MTMsgLikedListEntity: paged by cursor sinceGuid (or its createTime), direction 1 = older, -1 = newer */
    private JsonNode likedMessages(JsonNode r, User me) {
        List<Like> all = likesReceived(me);
        String since = s(r, "sinceGuid");
        int direction = i(r, "direction", 0) == -1 ? -1 : 1, limit = i(r, "limit", 10);
        // the cursor's place in the list: the entry itself, or (when it is gone) where its createTime falls
        int at = 0;
        if (empty(since)) {
            opened(me, "like", true);
            at = -1;
        } else {
            long time = empty(s(r, "createTime")) ? 0 : Long.parseLong(s(r, "createTime"));
            while (at < all.size() && !all.get(at).guid.equals(since) && all.get(at).createTime > time) at++;
            if (at < all.size() && !all.get(at).guid.equals(since) && direction == 1) at--;
        }
        List<Like> page = direction == 1 ? all.subList(Math.min(all.size(), at + 1), Math.min(all.size(), at + 1 + limit))
                : all.subList(Math.max(0, at - limit), Math.max(0, at));
        if (page.isEmpty()) throw new Fail(-8, "暂无数据");
        ObjectNode o = JSON.createObjectNode();
        o.put("direction", direction);
        ArrayNode data = o.putArray("pageData");
        for (Like l : page) {
            Feed f = feed(l.feedGuid);
            User u = user(l.userId);
            ObjectNode m = data.addObject();
            m.put("headImgUrl", u.headImgUrl);
            m.put("nickName", u.nickName);
            m.put("createTime", l.createTime);
            m.put("fileUrl", f.coverUrl);
            m.put("guid", l.guid);
            m.put("feedGuid", f.guid);
            m.put("sendUserId", u.userId);
            m.put("content", f.content);
        }
        return o;
    }

    private List<Award> awardsOf(User me) {
        List<Award> list = new ArrayList<Award>();
        for (Award a : state.awards) {
            if (a.userId.equals(me.userId)) list.add(award(a.awardRecordGuid, me));
        }
        Collections.sort(list, (a, b) -> Long.compare(b.createTime, a.createTime));
        return list;
    }

    /** MTMsgPrizeListEntity: the caller's award records, newest first, paged by pageIndex/pageSize */
    private JsonNode awardMessages(JsonNode r, User me) {
        int pageIndex = Math.max(1, i(r, "pageIndex", 1)), pageSize = i(r, "pageSize", 10);
        List<Award> all = awardsOf(me);
        if (pageIndex == 1) opened(me, "award", true);
        ObjectNode o = JSON.createObjectNode();
        ArrayNode data = o.putArray("pageData");
        for (int k = (pageIndex - 1) * pageSize; k < Math.min(all.size(), pageIndex * pageSize); k++) {
            Award a = all.get(k);
            Prize p = prize(a.topicAwardGuid);
            ObjectNode m = statusJson(a);
            m.put("topicAwardGuid", p.topicAwardGuid);
            m.put("awardName", p.awardName);
            m.put("topicMainTitle", topic(p.topicGuid).mainTitle);
            m.put("prizeName", p.prizeName);
            m.put("awardImage", p.awardImage);
            m.put("receiveEndDate", a.receiveEndDate);
            data.add(m);
        }
        if (data.size() == 0) throw new Fail(-8, "暂无数据");
        return o;
    }

    /** MTMsgOfficialListEntity: notices, newest first */
    private JsonNode notices(JsonNode r, User me) {
        int pageIndex = Math.max(1, i(r, "pageIndex", 1)), pageSize = i(r, "pageSize", 10);
        List<Notice> all = new ArrayList<Notice>(state.notices);
        Collections.sort(all, (a, b) -> Long.compare(b.createTime, a.createTime));
        if (pageIndex == 1) opened(me, "gov", true);
        ObjectNode o = JSON.createObjectNode();
        ArrayNode data = o.putArray("pageData");
        for (int k = (pageIndex - 1) * pageSize; k < Math.min(all.size(), pageIndex * pageSize); k++) {
            Notice n = all.get(k);
            ObjectNode m = data.addObject();
            m.put("govMsgTitle", n.govMsgTitle);
            m.put("govMsgContent", n.govMsgContent);
            m.put("linkUrl", n.linkUrl);
            m.put("createTime", n.createTime);
            m.put("govMsgGuid", n.govMsgGuid);
        }
        if (data.size() == 0) throw new Fail(-8, "暂无数据");
        return o;
    }

    /** MTMsgCountEntity: what arrived in each box since the caller last opened it */
    private JsonNode unread(User me) {
        int liked = 0, awards = 0, gov = 0;
        long likeSeen = opened(me, "like", false), awardSeen = opened(me, "award", false), govSeen = opened(me, "gov", false);
        for (Like l : likesReceived(me)) if (l.createTime > likeSeen) liked++;
        for (Award a : awardsOf(me)) if (a.createTime > awardSeen) awards++;
        for (Notice n : state.notices) if (n.createTime > govSeen) gov++;
        ObjectNode o = JSON.createObjectNode();
        o.put("preferenceInfoCount", liked);
        o.put("awardRecordCount", awards);
        o.put("govNoticeCount", gov);
        return o;
    }

    /** MTPrizeStatusEntity: claims a ride card, coupon or cash prize */
    private JsonNode receive(Award a) {
        if (a.receiveStatus == 2) throw new Fail(-1, "奖品已失效");
        if (a.receiveStatus == 1) throw new Fail(-1, "奖品已领取");
        Prize p = prize(a.topicAwardGuid);
        a.receiveStatus = 1;
        a.subTitle = p.awardType == 3 ? "现金已存入您的钱包" : "已放入您的卡券包";
        if (p.awardType == 1 || p.awardType == 2) a.usefulLifeEndDate = System.currentTimeMillis() + 30 * ApiData.DAY;
        return statusJson(a);
    }

    /** MTPrizeDetailEntity */
    private JsonNode awardDetail(Award a) {
        Prize p = prize(a.topicAwardGuid);
        ObjectNode o = statusJson(a);
        o.put("awardImage", p.awardImage);
        o.put("mainTitle", p.awardName + "：" + p.prizeName);
        o.put("cityName", a.cityName);
        o.put("countyName", a.countyName);
        o.put("provinceName", a.provinceName);
        o.put("receiveAddress", a.receiveAddress);
        o.put("receiveName", a.receiveName);
        o.put("receivePhone", a.receivePhone);
        o.put("trackCompany", a.trackCompany);
        o.put("trackNumber", a.trackNumber);
        o.put("awardExplain", p.awardExplain);
        return o;
    }

    /** MTWinPrizeEntity: the caller's result and every prize of the topic with its winners (MTPrizeEntity, MTWinnerEntity) */
    private JsonNode winners(Topic t, User me) {
        ObjectNode o = JSON.createObjectNode();
        ArrayNode items = o.putArray("winnerItemList");
        String myAward = null;
        for (Prize p : state.prizes) {
            if (!p.topicGuid.equals(t.topicGuid)) continue;
            ObjectNode item = items.addObject();
            item.put("awardImage", p.awardImage);
            item.put("awardName", p.awardName);
            item.put("prizeName", p.prizeName);
            ArrayNode list = item.putArray("winnerList");
            for (Award a : state.awards) {
                if (!a.topicAwardGuid.equals(p.topicAwardGuid)) continue;
                User u = user(a.userId);
                if (u.userId.equals(me.userId)) myAward = p.awardName;
                int likes = 0;
                for (Feed f : feedsOf(t.topicGuid, u.userId)) likes += likeCount(f);
                ObjectNode w = list.addObject();
                w.put("headImgUrl", u.headImgUrl);
                w.put("nickName", u.nickName);
                w.put("preferenceCount", String.valueOf(likes));
            }
        }
        o.put("topicTitle", t.mainTitle);
        o.put("nickName", me.nickName);
        o.put("headImgUrl", me.headImgUrl);
        o.put("winner", myAward != null);
        o.put("awardName", myAward);
        o.put("topicEndTime", String.valueOf(t.endTime));
        return o;
    }

    /** Stores the shipping address of a goods prize, which claims it. */
    private JsonNode saveAddress(JsonNode r, Award a) {
        if (a.receiveStatus == 2) throw new Fail(-1, "奖品已失效");
        a.provinceName = s(r, "provinceName");
        a.cityName = s(r, "cityName");
        a.countyName = s(r, "countyName");
        a.receiveName = s(r, "receiveName");
        a.receivePhone = s(r, "receivePhone");
        a.receiveAddress = s(r, "receiveAddress");
        a.receiveStatus = 1;
        return JSON.createObjectNode();
    }
}
