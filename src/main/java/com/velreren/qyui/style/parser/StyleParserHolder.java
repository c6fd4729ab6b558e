package com.velreren.qyui.style.parser;

import org.jetbrains.annotations.NotNull;

/**
 * Pairs a CSS parser with a timestamp. The parser is the shared CssStyleParser object and is never replaced.
 */
public final class StyleParserHolder {
    public long timestamp;
    @NotNull
    public final CssStyleParser parser = CssStyleParser.INSTANCE;
}
