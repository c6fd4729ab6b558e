/*
 * Event whose storage is preset by its only constructor to the page-selected action.
 */
package app.events;

public final class PageSelectedEvent extends KeyValueStore {
    public PageSelectedEvent() {
        super(0);
        this.storage = "ON_PAGE_SELECTED";
    }
}
