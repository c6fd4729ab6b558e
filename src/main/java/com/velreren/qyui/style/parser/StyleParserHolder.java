package com.velreren.qyui.style.parser;

import org.jetbrains.annotations.NotNull;

/**
 * Pairs a CSS parser with a timestamp. The parser is created with the holder and never replaced.
 */
public final class StyleParserHolder {
    public long timestamp;
    @NotNull
    public final CssStyleParser parser = new CssStyleParser();
}
