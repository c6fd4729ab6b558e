package download.group;

/**
 * Progress of one group download: the group's name and its completed and total sizes.
 */
public final class GroupProgressInfo {
    public String groupName;
    public long totalSize;
    public long completeSize;
}
