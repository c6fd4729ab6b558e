/*
 * Contract mapping a FontLevel to a FontScheme; its holder keeps one FontTypographyMapper, created
 * once, as the default provider.
 */
package com.velreren.video.qyui;

import app.theme.font.FontScheme;

import com.velreren.video.qyui.theme.font.FontLevel;

import org.jetbrains.annotations.NotNull;

public interface FontTokenProvider {

    @NotNull
    FontScheme resolveFontToken(@NotNull FontLevel fontLevel);

    final class FontTokenProviderHolder {
        @NotNull
        public static final FontTypographyMapper defaultProvider = new FontTypographyMapper();
    }
}
