/*
 * Holds a parsed push message: its text fields, a list of favorite update entries, ticket details,
 * an optional payload, a counter and a label. The nested classes are plain field holders, and
 * their toString methods produce debug text.
 */
package push.msg;

import android.graphics.Bitmap;

import com.iqiyi.nadouai.push.entity.PushMsgActionNotice;

import java.util.ArrayList;

public final class PushMessage {
    public final Message2 msg = new Message2();
    public final ArrayList<Favorite> items = new ArrayList<Favorite>();
    /**
     * Stays null until assigned, unlike msg, ticket and items, which are created along with each
     * message.
     */
    public Payload payload = null;
    public final Ticket ticket = new Ticket();
    public int counter;
    /**
     * Starts as an empty string rather than null, and counter starts at 0.
     */
    public String label = "";

    public PushMessage() {
        new PushMsgActionNotice();
    }

    public static final class Ticket {
        public String url;
        public long mediaId;
        public long channelId;
        public int style;
        public String subContent;
        public String poster;
        public String fromType;
        public String fromSubType;

        /**
         * The closing bracket comes after poster, so fromType and fromSubType are appended outside
         * it.
         */
        public String toString() {
            return "Ticket [url=" + url + ", mid=" + mediaId + ", cid=" + channelId + ", style=" + style + ", subContent=" + subContent + ", poster=" + poster + "]"
                    + ", fromType=" + fromType
                    + ", fromSubType=" + fromSubType;
        }
    }

    public static final class Payload {
        public ArrayList<String> names;
        public ArrayList<Entry> entries;
    }

    public static final class Favorite {
        public String albumId;
        public int updatedTvSets;
        public int totalTvSets;
        public String playState;

        public String toString() {
            // Keys use short names: a_ps for playState, and updated_tv_sets and total_tv_sets for
            // the two counts.
            return "Fav [albumId=" + albumId + ", a_ps=" + playState + ", updated_tv_sets=" + updatedTvSets + ", total_tv_sets=" + totalTvSets + "]";
        }
    }

    public static final class Placeholder {}

    public static final class Entry {
        public String text;
    }

    public static final class Message2 {
        public String id;
        public String title;
        public String summary;
        public Bitmap icon;
        public int badge;
        public String extra;
        public String content;

        public String toString() {
            // Only id, title, content and badge come from fields; every other key prints a fixed
            // null or 0.
            return "Msg [id=" + id + ", title=" + title + ", title_sp=" + null + ", title_cf=" + null + ", content=" + content + ", content_sp=" + null + ", content_cf=" + null + ", startdate=" + null + ", enddate=" + null + ", notification_display_type=" + 0 + ", hot_aid=" + 0 + ", badge=" + badge + "]";
        }
    }

    public String toString() {
        // Only msg and items (the favorites) appear; ticket, payload, counter and label are left
        // out.
        return "PushMsg [" + msg.toString() + ", " + items.toString() + ", " + "]";
    }
}
