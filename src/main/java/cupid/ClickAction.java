/*
 * Mutable data holder with public fields and no logic of its own apart from toString.
 */
package cupid;

/** The ad engine's episode-init parameters for one play: CupidAdUtils.convert fills them, generateCupidVvId reads them. */
public class ClickAction {
    public boolean preload;
    public long executeTime;
    public short startType;
    public boolean isDownloadFile;
    public boolean isDownloadPlay;
    public String episodeId;
    public int bitRate;
    public int fromSource;
    public long lastPlayTime;
    public int lastVvId;
    public int vvFromType;
    public int vvFromSubType;
    public String commonParam;
    public String hasRelativeFeature;
    public String videoAroundInfo;
    /** True once the play has been taken as the continued scene. */
    public boolean continued;

    @Override
    public String toString() {
        // Lists every field in declaration order as name=value, with strings unquoted and nulls
        // written as null. A field added to the class shows up here only if it is added to this
        // chain too.
        return "ClickAction{preload=" + preload + ", executeTime=" + executeTime + ", startType=" + startType
                + ", isDownloadFile=" + isDownloadFile + ", isDownloadPlay=" + isDownloadPlay + ", episodeId=" + episodeId
                + ", bitRate=" + bitRate + ", fromSource=" + fromSource + ", lastPlayTime=" + lastPlayTime
                + ", lastVvId=" + lastVvId + ", vvFromType=" + vvFromType + ", vvFromSubType=" + vvFromSubType
                + ", commonParam=" + commonParam + ", hasRelativeFeature=" + hasRelativeFeature
                + ", videoAroundInfo=" + videoAroundInfo + ", continued=" + continued + '}';
    }
}
