/*
 * Immutable value holder for three picture-panel switches: delete, reorder and preview. Equality,
 * hash and text form use exactly these three flags, so two configs with equal switches are
 * interchangeable.
 */
package com.iqiyi.sns.publisher.impl.view.picture;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class PicturePanelConfig {
    public final boolean enableDelete;
    public final boolean enablePreview;
    public final boolean enableResort;

    /**
     * Parameter order is delete, resort, preview, which is not the field declaration order, so
     * positional boolean arguments must follow this signature.
     */
    public PicturePanelConfig(boolean enableDelete, boolean enableResort, boolean enablePreview) {
        this.enableDelete = enableDelete;
        this.enableResort = enableResort;
        this.enablePreview = enablePreview;
    }

    @Override
    public final boolean equals(@Nullable Object obj) {
        if (this != obj) {
            if (obj instanceof PicturePanelConfig) {
                PicturePanelConfig picturePanelConfig = (PicturePanelConfig) obj;
                return this.enableDelete == picturePanelConfig.enableDelete && this.enableResort == picturePanelConfig.enableResort && this.enablePreview == picturePanelConfig.enablePreview;
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // 1231 and 1237 are what Boolean.hashCode gives for true and false. They are folded with
        // factor 31 in the same field order that equals compares.
        return ((this.enableDelete ? 1231 : 1237) * 31 + (this.enableResort ? 1231 : 1237)) * 31 + (this.enablePreview ? 1231 : 1237);
    }

    @Override
    @NotNull
    public final String toString() {
        return "PicturePanelConfig(enableDelete=" + this.enableDelete + ", enableResort=" + this.enableResort + ", enablePreview=" + this.enablePreview + ")";
    }

    public PicturePanelConfig() {
        this(true, true, true);
    }
}
