package app.cupid.model;

/**
 * One branch of a branching pre-roll ad as PreAdParser reads it: the video's qipu id, its duration and whether it is the default branch (1).
 */
public class BranchAdInfo {
    public String qipuId;
    public long duration;
    public int defaultFlag;
}
