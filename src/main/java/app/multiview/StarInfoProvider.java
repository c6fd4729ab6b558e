/*
 * Presents one StarInfo as a PeopleAdapter item. Names and URLs are single-element arrays filled
 * from the star's name and avatar URL, the id passes through unchanged, and isSelected always
 * returns false.
 */
package app.multiview;

import org.teldetix.video.mode.StarInfo;

import player.star.PeopleAdapter;

public final class StarInfoProvider implements PeopleAdapter.PeopleItem {

    public boolean isSelected() { return false; }
    /**
     * Must be assigned before any getter runs, because all three dereference it.
     */
    public StarInfo starInfo;

    @Override
    public final String[] getNames() {
        String[] starNames = new String[1];
        starNames[0] = starInfo.getName();
        return starNames;
    }

    @Override
    public final String[] getUrls() {
        String[] starUrls = new String[1];
        starUrls[0] = starInfo.getAvatarUrl();
        return starUrls;
    }

    @Override
    public final String getId() {
        return starInfo.getId();
    }

}
