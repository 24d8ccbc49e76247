// Stand-in for the app's API server (with ApiServer): the server's in-memory state, read from the seed file
// stubs/api/seed.json (times there are minutes/days relative to the start, URLs starting with "/" are on this
// server), and the solid-colour PNGs it serves for image URLs.
package stubs.api;

import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.map.ObjectMapper;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public class ApiData {
    static final long MINUTE = 60000L, DAY = 24 * 60 * MINUTE;

    public List<User> users;
    public List<Topic> topics;
    public List<Feed> feeds;
    public List<Like> likes;
    public List<Prize> prizes;
    public List<Award> awards;
    public List<Notice> notices;
    public List<Region> regions;
    public List<String> sensitiveWords;

    public static class User {
        public String userId, userName, nickName, headImgUrl;
        public int bannedDays;
        public long bannedUntil;
    }

    public static class Topic {
        public String topicGuid, mainTitle, subTitle, topicContent, headImage, iconImg, ruleUrl, hasAward;
        public int isFinish, endDays, feedVersion;
        public long endTime;
    }

    public static class Media {
        public String fileType;
        public List<String> urlList;
    }

    public static class Feed {
        public String guid, sendUserId, topicGuid, mainTitle, content, coverUrl, cityCode;
        public Media filesJson;
        public double longitude, latitude;
        public int isEssence, ago;
        public long createTime, index;
    }

    public static class Like {
        public String guid, feedGuid, userId;
        public int ago;
        public long createTime;
    }

    public static class Prize {
        public String topicAwardGuid, topicGuid, awardName, prizeName, awardImage, subTitle, awardExplain;
        public int awardType;
    }

    public static class Award {
        public String awardRecordGuid, userId, topicAwardGuid, subTitle;
        public int receiveStatus, ago, receiveEndDays, usefulDays;
        public long createTime, receiveEndDate, usefulLifeEndDate;
        public String provinceName, cityName, countyName, receiveName, receivePhone, receiveAddress, trackCompany, trackNumber;
    }

    public static class Notice {
        public String govMsgGuid, govMsgTitle, govMsgContent, linkUrl;
        public int ago;
        public long createTime;
    }

    public static class Region {
        public String guid, name;
        public List<Region> children = new ArrayList<Region>();
    }

    /** Reads the seed and turns its relative times and paths into absolute ones. */
    static ApiData load(InputStream in, String root) throws IOException {
        ObjectMapper mapper = new ObjectMapper();
        mapper.configure(JsonParser.Feature.ALLOW_COMMENTS, true);
        ApiData d = mapper.readValue(in, ApiData.class);
        long now = System.currentTimeMillis();
        for (User u : d.users) {
            u.headImgUrl = abs(root, u.headImgUrl);
            u.bannedUntil = u.bannedDays > 0 ? now + u.bannedDays * DAY : 0;
        }
        for (Topic t : d.topics) {
            t.headImage = abs(root, t.headImage);
            t.iconImg = abs(root, t.iconImg);
            t.ruleUrl = abs(root, t.ruleUrl);
            t.endTime = now + t.endDays * DAY;
        }
        for (Feed f : d.feeds) {
            f.createTime = now - f.ago * MINUTE;
            f.coverUrl = abs(root, f.coverUrl);
            for (int i = 0; i < f.filesJson.urlList.size(); i++) {
                f.filesJson.urlList.set(i, abs(root, f.filesJson.urlList.get(i)));
            }
        }
        // index follows the order of creation
        List<Feed> byTime = new ArrayList<Feed>(d.feeds);
        Collections.sort(byTime, (a, b) -> Long.compare(a.createTime, b.createTime));
        for (int i = 0; i < byTime.size(); i++) {
            byTime.get(i).index = i + 1;
        }
        for (Like l : d.likes) {
            l.createTime = now - l.ago * MINUTE;
        }
        for (Prize p : d.prizes) {
            p.awardImage = abs(root, p.awardImage);
        }
        for (Award a : d.awards) {
            a.createTime = now - a.ago * MINUTE;
            a.receiveEndDate = now + a.receiveEndDays * DAY;
            a.usefulLifeEndDate = a.usefulDays != 0 ? now + a.usefulDays * DAY : 0;
        }
        for (Notice n : d.notices) {
            n.createTime = now - n.ago * MINUTE;
            n.linkUrl = abs(root, n.linkUrl);
        }
        return d;
    }

    static String abs(String root, String url) {
        return url != null && url.startsWith("/") ? root + url : url;
    }

    /** A w x h PNG of one colour (8-bit RGB, no interlace). */
    static byte[] png(int w, int h, int rgb) throws IOException {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        DeflaterOutputStream z = new DeflaterOutputStream(raw);
        byte[] row = new byte[1 + 3 * w];
        for (int x = 0; x < w; x++) {
            row[1 + 3 * x] = (byte) (rgb >> 16);
            row[2 + 3 * x] = (byte) (rgb >> 8);
            row[3 + 3 * x] = (byte) rgb;
        }
        for (int y = 0; y < h; y++) {
            z.write(row);
        }
        z.close();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.write(new byte[]{(byte) 137, 80, 78, 71, 13, 10, 26, 10});
        ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
        DataOutputStream hd = new DataOutputStream(ihdr);
        hd.writeInt(w);
        hd.writeInt(h);
        hd.write(new byte[]{8, 2, 0, 0, 0});
        chunk(out, "IHDR", ihdr.toByteArray());
        chunk(out, "IDAT", raw.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return bytes.toByteArray();
    }

    private static void chunk(DataOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes("US-ASCII");
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.writeInt(data.length);
        out.write(t);
        out.write(data);
        out.writeInt((int) crc.getValue());
    }
}
