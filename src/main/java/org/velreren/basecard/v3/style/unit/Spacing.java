/*
 * Holds margin or padding as four Sizing sides plus a reference to a qyui Spacing. The int getters
 * read only the qyui object, while equals, hashCode and toString read only the four Sizing fields,
 * so the two views are kept apart.
 */
package org.velreren.basecard.v3.style.unit;

import java.io.Serializable;

/**
 * 处理margin or padding
 */
public class Spacing implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Stays null until setOriginSpacing is called; any int getter before then throws
     * NullPointerException.
     */
    private com.velreren.qyui.style.unit.Spacing originSpacing;

    //left
    public Sizing left = Sizing.UNSUPPORT;
    //top
    public Sizing top = Sizing.UNSUPPORT;
    //right
    public Sizing right = Sizing.UNSUPPORT;
    //bottom
    public Sizing bottom = Sizing.UNSUPPORT;

    /**
     * Returns the qyui value, not anything derived from the top field.
     */
    public int getTop() {
        return originSpacing.getTop();
    }

    public int getLeft() {
        return originSpacing.getLeft();
    }

    public int getRight() {
        return originSpacing.getRight();
    }

    public int getBottom() {
        return originSpacing.getBottom();
    }

    /**
     * Two instances with the same four sides are equal even when their qyui spacings differ, and
     * vice versa.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Spacing spacing = (Spacing) o;

        // Null sides are allowed and match only null.
        if (left != null ? !left.equals(spacing.left) : spacing.left != null) return false;
        if (top != null ? !top.equals(spacing.top) : spacing.top != null) return false;
        if (right != null ? !right.equals(spacing.right) : spacing.right != null) return false;
        return bottom != null ? bottom.equals(spacing.bottom) : spacing.bottom == null;

    }

    @Override
    public int hashCode() {
        int result = left != null ? left.hashCode() : 0;
        result = 31 * result + (top != null ? top.hashCode() : 0);
        result = 31 * result + (right != null ? right.hashCode() : 0);
        result = 31 * result + (bottom != null ? bottom.hashCode() : 0);
        return result;
    }

    public void setOriginSpacing(com.velreren.qyui.style.unit.Spacing originSpacing) {
        this.originSpacing = originSpacing;
    }

    @Override
    public String toString() {
        return "Spacing{" +
                "left=" + left +
                ", top=" + top +
                ", right=" + right +
                ", bottom=" + bottom +
                '}';
    }
}
