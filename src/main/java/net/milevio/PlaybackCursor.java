/*
 * Holds one shared cursor with a current NetStats entry and index bookkeeping. resolveCurrent
 * turns a complex current entry into a concrete one by picking one of its children. With no
 * complex mode, or an invalid one, current comes back unchanged. In connection mode the chosen
 * child's fields are merged into current; in request mode the child itself is returned, carrying
 * current's index.
 */
package net.milevio;

import app.net.monitor.NetStats;
import okhttp3.complex.ComplexIndexHelper;

public final class PlaybackCursor {
    public static final PlaybackCursor INSTANCE = new PlaybackCursor();
    public final int minValue;
    public final int maxValue;
    public NetStats current = NetStats.DEFAULT;
    public int position = 0;
    public int count = 0;
    public int lastIndex = -1;
    public int prevIndex = -1;
    public int nextIndex = -1;
    public int offset = 0;
    public int mode = -1;

    public PlaybackCursor() {
        minValue = 9999;
        maxValue = 9999;
    }

    public final NetStats resolveCurrent() {
        NetStats current = this.current;
        NetStats[] children = current.children;
        if (current.mode == ComplexIndexHelper.COMPLEX_MODE_NONE || current.mode == ComplexIndexHelper.COMPLEX_MODE_INVALID) {
            return current;
        }
        NetStats candidate = null;
        // An index of 0 or below means no explicit child, so the first non-null child is used.
        // When none exists, candidate stays null and current is returned unchanged.
        if (current.index <= 0) {
            int len = children.length;
            for (int i = 0; i < len; i++) {
                if (children[i] != null) {
                    candidate = children[i];
                    break;
                }
            }
        } else {
            int index = current.index;
            // A positive index is 1-based: index 3 selects children[2].
            int resolvedIndex = index - 1;
            candidate = children[resolvedIndex];
        }
        if (candidate != null) {
            // Current is updated in place and returned. maxCount is copied only when current's is
            // not positive, and minCount only when current's is zero. The other fields are always
            // overwritten, mode included, so a later call follows the child's mode.
            if (current.mode == ComplexIndexHelper.COMPLEX_MODE_CONNECTION) {
                // 这里有大量从child拷贝属性的代码
                if (current.maxCount <= 0) {
                    current.maxCount = candidate.maxCount;
                }
                if (current.minCount == 0) {
                    current.minCount = candidate.minCount;
                }
                current.mode = candidate.mode;
                current.code = candidate.code;
                current.extra = candidate.extra;
                current.flags = candidate.flags;
                current.state = candidate.state;
                current.group = candidate.group;
                current.version = candidate.version;
                current.rate = candidate.rate;
                current.limit = candidate.limit;
                current.kind = candidate.kind;
                return current;
            } else if (current.mode == ComplexIndexHelper.COMPLEX_MODE_REQUEST) {
                // In request mode the child is returned in place of current, stamped with
                // current's index, and current itself is left untouched.
                candidate.index = current.index;
                return candidate;
            }
        }
        return current;
    }
}
