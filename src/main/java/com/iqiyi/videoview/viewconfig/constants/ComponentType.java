package com.iqiyi.videoview.viewconfig.constants;

/**
 * The layout types of a component spec. The type sits in the top seven bits of the spec (see
 * ComponentSpec); the component flags of each layout sit below it.
 */
public interface ComponentType {

    long TYPE_MASK = -1L << 57;

    long TYPE_PORTRAIT = 0L;

    long TYPE_OPTION_MORE = 1L << 57;

    long TYPE_LANDSCAPE = 5L << 57;

    long TYPE_VERTICAL = 6L << 57;
}
