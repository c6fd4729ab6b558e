package item;

/**
 * The host of the video pager's items (the main video fragment): items and the storyline adapter
 * keep it as their controller.
 */
public interface ItemHost {
}
