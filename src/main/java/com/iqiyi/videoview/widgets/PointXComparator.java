/*
 * Orders Points by ascending x via coordinate subtraction; setWonderfulPoints sorts highlight
 * markers with it.
 */
package com.iqiyi.videoview.widgets;

import android.graphics.Point;

import java.util.Comparator;

public final class PointXComparator implements Comparator {

    @Override
    public int compare(Object lhs, Object rhs) {
        Point p1 = (Point) lhs;
        Point p2 = (Point) rhs;
        return p1.x - p2.x;
    }
}
