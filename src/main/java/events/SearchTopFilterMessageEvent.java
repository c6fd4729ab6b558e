package events;

/**
 * EventBus event of the search top filter row; item is the command string (SEARCH_TOP_FILTER_CARD_*).
 */
public class SearchTopFilterMessageEvent {

    public Object item;
}
