/*
 * Holds four corner radii as Sizing values, each defaulting to the shared zero-size EXACT
 * constant, and reports them as whole numbers. It can check whether the corners match and whether
 * all of them are exact. Equality and hashing go through the four Sizing fields and tolerate
 * nulls.
 */
package org.velreren.basecard.v3.style.unit;

import java.io.Serializable;

/**
 * 处理corner
 */
public class Cornering implements Serializable {

    private static final long serialVersionUID = 1L;

    //top-left
    public Sizing topLeft = Sizing.UNSUPPORT;
    //top-right
    public Sizing topRight = Sizing.UNSUPPORT;
    //bottom-right
    public Sizing bottomRight = Sizing.UNSUPPORT;
    //bottom-left
    public Sizing bottomLeft = Sizing.UNSUPPORT;

    /**
     * The float size is cast to int, truncating toward zero, so 12.9 gives 12; a null field throws
     * here.
     */
    public int getTopLeft() {
        return (int) topLeft.size;
    }

    public int getTopRight() {
        return (int) topRight.size;
    }

    public int getBottomRight() {
        return (int) bottomRight.size;
    }

    public int getBottomLeft() {
        return (int) bottomLeft.size;
    }

    /**
     * Compares the truncated ints, so corners of 12.2 and 12.9 count as identical; a fresh
     * instance with all defaults is identical at 0.
     */
    public boolean isCornersIdentical() {
        return getTopLeft() == getTopRight()
                && getTopRight() == getBottomRight()
                && getBottomRight() == getBottomLeft();
    }

    /**
     * True only when every corner uses EXACT, which the defaults already satisfy; any PERCENT,
     * AUTO, RELATIVE or EM corner makes it false.
     */
    public boolean isValid() {
        return topLeft.unit == Sizing.SizeUnit.EXACT
                && topRight.unit == Sizing.SizeUnit.EXACT
                && bottomLeft.unit == Sizing.SizeUnit.EXACT
                && bottomRight.unit == Sizing.SizeUnit.EXACT;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;

        if (o == null || getClass() != o.getClass()) return false;

        Cornering cornering = (Cornering) o;

        if (topLeft != null ? !topLeft.equals(cornering.topLeft) : cornering.topLeft != null) return false;
        if (topRight != null ? !topRight.equals(cornering.topRight) : cornering.topRight != null) return false;
        if (bottomRight != null ? !bottomRight.equals(cornering.bottomRight) : cornering.bottomRight != null)
            return false;
        return bottomLeft != null ? bottomLeft.equals(cornering.bottomLeft) : cornering.bottomLeft == null;

    }

    @Override
    public int hashCode() {
        int result = topLeft != null ? topLeft.hashCode() : 0;
        result = 31 * result + (topRight != null ? topRight.hashCode() : 0);
        result = 31 * result + (bottomRight != null ? bottomRight.hashCode() : 0);
        result = 31 * result + (bottomLeft != null ? bottomLeft.hashCode() : 0);
        return result;
    }
}
