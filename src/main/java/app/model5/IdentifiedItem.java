/*
 * People-list item that reports itself as always selected.
 */
package app.model5;

import player.star.PeopleAdapter;

public final class IdentifiedItem implements PeopleAdapter.PeopleItem {

    /**
     * Returns true for every instance.
     */
    @Override
    public boolean isSelected() {
        return true;
    }
    @Override
    public String[] getNames() {
        throw null;
    }
    @Override
    public String[] getUrls() {
        throw null;
    }
    @Override
    public String getId() {
        throw null;
    }

    /**
     * Identical references compare equal; null or an object of another class compares unequal.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null && getClass() == obj.getClass()) {
            throw null;
        }
        return false;
    }
    
    @Override
    public int hashCode() {
        throw null;
    }

}
