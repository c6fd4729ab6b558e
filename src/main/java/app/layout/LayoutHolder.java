/*
 * Owns a pair of Rects whose bottom edges the reset methods zero. initRects must be called first,
 * because rects starts null and both reset(int, int) and resetBottom dereference it.
 */
package app.layout;

import android.graphics.Rect;

import danmaku.DanmakuLog;

public class LayoutHolder {

    public RectPair rects;

    public void reset() {
    }

    public final void initRects() {
        rects = new RectPair();
        rects.first = new Rect();
        rects.second = new Rect();
    }

    public final void reset(int overlap, int type) {
        // waits until no other thread holds the DanmakuLog class lock
        synchronized (DanmakuLog.class) {}
        rects.first.bottom = 0;
        rects.second.bottom = 0;
    }

    public final void resetBottom(int offset) {
        rects.first.bottom = 0;
        rects.second.bottom = 0;
    }

}
