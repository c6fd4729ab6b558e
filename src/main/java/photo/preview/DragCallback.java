/*
 * Holds no-op hooks for swipe, long press and item moves.
 */
package photo.preview;

public final class DragCallback {
    public void startSwipe(){
    }
    public void startLongPress(){
    }

    public void swipe(int from, int to){
    }
}
