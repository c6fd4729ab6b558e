/*
 * Holds one media platform message as plain serializable data: sender nickname, type, text and id
 * at the top, a nested Info with display fields, and inside that a Jump with target identifiers
 * and parameters. Values go in through setters and come out through getters, and no method here
 * parses, validates or dispatches on them. Info and Jump are created with their owners, so on a
 * new message the chain getInfo().getJump() is non-null until a setter passes null. The int
 * constants are jump codes, and nothing in this class reads them.
 */
package com.iqiyi.im.core.entity;

import java.io.Serializable;

public class MediaPlatformMessageEntity implements Serializable {

    /**
     * Codes 0 and 1 form their own small group, separate from the target codes below.
     */
    public static final int JUMP_TYPE_FEED              = 0x00;
    /**
     * Shares the value 0x01 with JUMP_GROUP_CHAT, so a number such as 1 only has meaning when read
     * against the group it was written for.
     */
    public static final int JUMP_TYPE_FEED_COMMENT      = 0x01;

    /**
     * Target codes run from 0x01 to 0x10, that is 1 to 16, with no gaps, and 0x00 is not used in
     * this group; a new target would take 0x11 to avoid clashing with an existing value.
     */
    public static final int JUMP_GROUP_CHAT             = 0x01; //聊天群
    public static final int JUMP_FEED_DETAIL            = 0x02; //消息详情
    public static final int JUMP_CIRCLE_TASK            = 0x03; //群任务
    public static final int JUMP_APPEAL                 = 0x04; //申诉页面
    public static final int JUMP_REPORT                 = 0x05; //举报页面
    public static final int JUMP_COUNTER                = 0x06; //服务中心
    public static final int JUMP_MEMBERSHIP_CLUB        = 0x07; //个人中心俱乐部
    public static final int JUMP_MEMBERSHIP             = 0x08; //黄金会员
    public static final int JUMP_PLAY_VIDEO             = 0x09; //跳转播放器
    public static final int JUMP_WEB_VIEW               = 0x0A; //网页
    public static final int JUMP_CIRCLE_PAGE            = 0x0B; //跳蜂巢群首页
    public static final int JUMP_EVENT_PAGE             = 0x0C; //蜂巢活动端页面
    public static final int JUMP_IMALL                  = 0x0D; // 跳转IMALL商城
    public static final int JUMP_AVATAR_DECORATION      = 0x0E; // 跳转个人形象-我的装扮Tab
    public static final int PLUGIN_JUMP_COMMON_REGISTERED = 0x0F; //跳转插件-common-registered
    /**
     * Highest code in use here, 0x10 = 16.
     */
    public static final int JUMP_WALLET = 0x10; //跳转插件-common-wallet

    private String nickName;
    private String itype;
    private String msg;
    /**
     * Built eagerly so getInfo() on a new message returns an empty Info rather than null.
     */
    private Info info = new Info();
    /**
     * Stored independently of info, so setting one leaves the other unchanged and the two can hold
     * different content.
     */
    private String infoStr;
    private String msgId;

    public Info getInfo() {
        return info;
    }

    public String getInfoStr() {
        return infoStr;
    }

    public String getItype() {
        return itype;
    }

    public String getMsg() {
        return msg;
    }

    public String getMsgId() {
        return msgId;
    }

    public String getNickName() {
        return nickName;
    }

    /**
     * Replaces the whole Info, its Jump included; passing null makes later getInfo() calls return
     * null.
     */
    public void setInfo(Info info) {
        this.info = info;
    }

    public void setInfoStr(String infoStr) {
        this.infoStr = infoStr;
    }

    public void setItype(String itype) {
        this.itype = itype;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    /**
     * Static and Serializable because Java serialization of the outer message writes this nested
     * object too and would throw NotSerializableException for a member that is not serializable.
     */
    public static class Info implements Serializable {
        private String subType;
        private String link;
        private String image;
        private String text;
        private String title;
        private String description;
        /**
         * Held as text rather than a number; no unit or format is checked here.
         */
        private String size;
        /**
         * Created eagerly like info, so getJump() is non-null until setJump(null).
         */
        private Jump jump = new Jump();

        public String getDescription() {
            return description;
        }

        public String getImage() {
            return image;
        }

        public Jump getJump() {
            return jump;
        }

        public String getLink() {
            return link;
        }

        public String getSize() {
            return size;
        }

        public String getSubType() {
            return subType;
        }

        public String getText() {
            return text;
        }

        public String getTitle() {
            return title;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setImage(String image) {
            this.image = image;
        }

        /**
         * After setJump(null), toString() simply leaves the jump part out instead of failing.
         */
        public void setJump(Jump jump) {
            this.jump = jump;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public void setSize(String size) {
            this.size = size;
        }

        public void setSubType(String subType) {
            this.subType = subType;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * Each string field is printed in quotes, and StringBuilder appends null as the word null,
         * so an unset title shows as title='null'; jump is appended only when it is non-null.
         */
        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder();
            builder.append("Info{");
            builder.append("subType='").append(subType).append('\'');
            builder.append(", link='").append(link).append('\'');
            builder.append(", image='").append(image).append('\'');
            builder.append(", text='").append(text).append('\'');
            builder.append(", title='").append(title).append('\'');
            builder.append(", description='").append(description).append('\'');
            builder.append(", size='").append(size).append('\'');
            if (jump != null) {
                builder.append(", jump=").append(jump.toString());
            }
            builder.append('}');
            return builder.toString();
        }

        /**
         * Identifiers for several kinds of jump sit side by side in one flat object. Any field
         * that was not set keeps its Java default: null for strings, 0 for ints and false for
         * fromPlayer.
         */
        public static class Jump implements Serializable {
            /**
             * Being an int, an unset bizId reads as 0, the same as an explicit 0.
             */
            private int bizId;
            private String bizParams;

            private String pid;
            private String circleId;
            private String feedId;
            /**
             * Defaults to 0 when unset, so 0 cannot be told apart from a missing value.
             */
            private int circleType;
            private boolean fromPlayer;

            //视频消息
            private int feedType;
            /**
             * The video identifiers are kept as strings, and nothing here checks that they are
             * numeric.
             */
            private String tvid;
            private String albumid;
            private String subjectid;

            //h5
            private String url;
            private String eventId;
            /**
             * Defaults to 0 like the other int fields.
             */
            private int eventType;
            private String circleName;
            /**
             * Kept as an opaque string; this class neither parses it nor keeps it in step with the
             * other fields.
             */
            private String jumpJson;
            private String android;

            public String getAlbumid() {
                return albumid;
            }

            public String getAndroid() {
                return android;
            }

            public int getBizId() {
                return bizId;
            }

            public String getBizParams() {
                return bizParams;
            }

            public String getCircleId() {
                return circleId;
            }

            public String getCircleName() {
                return circleName;
            }

            public int getCircleType() {
                return circleType;
            }

            public String getEventId() {
                return eventId;
            }

            public int getEventType() {
                return eventType;
            }

            public String getFeedId() {
                return feedId;
            }

            public int getFeedType() {
                return feedType;
            }

            public String getJumpJson() {
                return jumpJson;
            }

            public String getPid() {
                return pid;
            }

            public String getSubjectid() {
                return subjectid;
            }

            public String getTvid() {
                return tvid;
            }

            public String getUrl() {
                return url;
            }

            /**
             * Uses the is prefix for a boolean, so JavaBeans-style tools see the property as
             * fromPlayer.
             */
            public boolean isFromPlayer() {
                return fromPlayer;
            }

            public void setAlbumid(String albumid) {
                this.albumid = albumid;
            }

            public void setAndroid(String android) {
                this.android = android;
            }

            /**
             * Accepts any int, negative values included; no range is enforced.
             */
            public void setBizId(int bizId) {
                this.bizId = bizId;
            }

            public void setBizParams(String bizParams) {
                this.bizParams = bizParams;
            }

            public void setCircleId(String circleId) {
                this.circleId = circleId;
            }

            public void setCircleName(String circleName) {
                this.circleName = circleName;
            }

            public void setCircleType(int circleType) {
                this.circleType = circleType;
            }

            public void setEventId(String eventId) {
                this.eventId = eventId;
            }

            public void setEventType(int eventType) {
                this.eventType = eventType;
            }

            public void setFeedId(String feedId) {
                this.feedId = feedId;
            }

            /**
             * Accepts any int; the class keeps no link between this value and the JUMP_TYPE
             * constants.
             */
            public void setFeedType(int feedType) {
                this.feedType = feedType;
            }

            public void setFromPlayer(boolean fromPlayer) {
                this.fromPlayer = fromPlayer;
            }

            public void setJumpJson(String jumpJson) {
                this.jumpJson = jumpJson;
            }

            public void setPid(String pid) {
                this.pid = pid;
            }

            public void setSubjectid(String subjectid) {
                this.subjectid = subjectid;
            }

            public void setTvid(String tvid) {
                this.tvid = tvid;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            @Override
            public String toString() {
                StringBuilder builder = new StringBuilder();
                builder.append("Jump{");
                builder.append("bizId=").append(bizId);
                builder.append(", pid='").append(pid).append('\'');
                builder.append(", circleId='").append(circleId).append('\'');
                builder.append(", feedId='").append(feedId).append('\'');
                builder.append(", circleType=").append(circleType);
                builder.append(", fromPlayer=").append(fromPlayer);
                builder.append(", feedType=").append(feedType);
                builder.append(", tvid='").append(tvid).append('\'');
                builder.append(", albumid='").append(albumid).append('\'');
                builder.append(", subjectid='").append(subjectid).append('\'');
                builder.append(", url='").append(url).append('\'');
                builder.append(", eventId='").append(eventId).append('\'');
                builder.append(", eventType=").append(eventType);
                builder.append(", circleName='").append(circleName).append('\'');
                builder.append(", jumpJson'").append(jumpJson).append('\'');
                builder.append('}');
                return builder.toString();
            }
        }
    }
}
