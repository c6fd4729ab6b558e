/*
 * Zero-argument action with two behaviours chosen by variant, sharing two untyped fields whose
 * meaning depends on it. With variant 0, first holds a state whose value is a TextLayoutResult,
 * second is the text, and the result is a Float x position. With any other variant, first is an
 * SnsItem and second a ProfileViewModel; the action sends a profile intent chosen by SNS type and
 * returns Unit.
 */
package com.iqiyi.nadouai.nav.bottom;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.text.TextLayoutResult;

import com.iqiyi.nadouai.home.bean.SnsItem;
import com.iqiyi.nadouai.profile.view.MainMineViewKt;
import com.iqiyi.nadouai.profile.viewmodel.ProfileAction;
import com.iqiyi.nadouai.profile.viewmodel.ProfileViewModel;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class TabTapAction implements Function0 {
    // 0: cursor center of a text layout; any other value: SNS item click
    public final int variant;
    /**
     * Cast on each invoke according to variant, so a value of the wrong type throws
     * ClassCastException at call time rather than at construction.
     */
    public final Object first;
    public final Object second;

    public TabTapAction(int variant, Object first, Object second) {
        this.variant = variant;
        this.first = first;
        this.second = second;
    }

    // Horizontal center of the last character, or 0 while no layout is available.
    private Object cursorCenterX() {
        State state = (MutableState) this.first;
        String text = (String) this.second;
        TextLayoutResult layout = (TextLayoutResult) state.getValue();
        float center;
        // Empty text or no layout yet gives 0. Example: text "ab" gives lastIndex 1, and a box
        // with left 10 and right 20 yields 15.
        if (layout != null && text.length() > 0) {
            int lastIndex = text.length() - 1;
            center = (layout.getBoundingBox(lastIndex).getLeft() + layout.getBoundingBox(lastIndex).getRight()) / 2;
        } else {
            center = 0.0F;
        }
        return Float.valueOf(center);
    }

    private Object handleSnsClick() {
        ProfileViewModel extraData = (ProfileViewModel) this.second;
        List<Color> loadingColors = MainMineViewKt.borderColors;
        int snsType = ((SnsItem) this.first).getSnsType();
        // Type 3 sends ShowLoading, 4 sends ReloadProfile and 7 sends OpenEditProfile; every other
        // type sends nothing and still returns Unit.
        if (snsType != 3) {
            if (snsType != 4) {
                if (snsType == 7) {
                    extraData.sendIntent(ProfileAction.OpenEditProfile.INSTANCE);
                }
            } else {
                extraData.sendIntent(ProfileAction.ReloadProfile.INSTANCE);
            }
        } else {
            extraData.sendIntent(ProfileAction.ShowLoading.INSTANCE);
        }
        return Unit.INSTANCE;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                return cursorCenterX();
            default:
                return handleSnsClick();
        }
    }
}
