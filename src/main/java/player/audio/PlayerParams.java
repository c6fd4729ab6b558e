/*
 * Holder for the parameters of one play request, with a toString that renders them as
 * tab-separated key=value pairs for logs.
 */
package player.audio;

import java.util.HashMap;

public final class PlayerParams {
    public boolean fastLive;
    public String address;
    public boolean needQsvAuth;
    public String tvId;
    public int type;
    public long startTime;
    public String extendInfo;
    public String ruleId;
    public boolean videoOffline;
    public int audioType;
    public int bitStream;
    public boolean autoSkipTail;
    public int retryCount;
    public int frameRate;
    public int bufferSize;
    public boolean autoSkipTitle;
    public String signature;
    public String vrsParam;
    public boolean loopPlay;
    public boolean preferDecByCfg;
    public double adLeftOffsetRatio;
    public int cupidVvId;
    public int index;
    public int maxLevel;
    public int stepSize;
    public int startPos;
    public int endPos;

    /**
     * Extra values keyed by integer; not included in toString.
     */
    public HashMap<Integer, String> extraParams;

    public PlayerParams() {}

    @Override
    public final String toString() {
        // albumid always prints the literal text null, and several keys differ from the field
        // names, such as sigt for signature and mLoopPlay for loopPlay. Fields such as ruleId,
        // retryCount, bufferSize and the range and level fields are left out, and the string ends
        // with a tab.
        return "albumid=" + "null" +
                "\t" + "tvid=" + tvId +
                "\t" + "addr=" + address +
                "\t" + "startime=" + startTime +
                "\t" + "extendInfo=" + extendInfo +
                "\t" + "cupidVVid=" + cupidVvId +
                "\t" + "isVideoOffline=" + videoOffline +
                "\t" + "isNeedQSVAuth=" + needQsvAuth +
                "\t" + "type=" + type +
                "\t" + "audioType=" + audioType +
                "\t" + "sigt=" + signature +
                "\t" + "vrsparam=" + vrsParam +
                "\t" + "isAutoSkipTitle=" + autoSkipTitle +
                "\t" + "isAutoSkipTail=" + autoSkipTail +
                "\t" + "bitStream=" + bitStream +
                "\t" + "frameRate=" + frameRate +
                "\t" + "mLoopPlay=" + loopPlay +
                "\t" + "preferDecByCfg=" + preferDecByCfg +
                "\t" + "adLeftOffsetRatio=" + adLeftOffsetRatio +
                "\t" + "isFastLive=" + fastLive +
                "\t";
    }
}
