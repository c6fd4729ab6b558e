/*
 * A Function0 selected by a. Case 2 returns, boxed, whether ClientCommunication reports the bottom
 * tab with the HOME page type's key as selected. Any other value builds a new UISize from fixed
 * pixel strings on each call.
 */
package androidx.compose.foundation.gestures;

import androidx.window.embedding.SafeActivityEmbeddingComponentProvider;

import client.ClientCommunication;
import com.iqiyi.nadouai.nav.bottom.BottomNavPageType;

import kotlin.jvm.functions.Function0;

import ui.style.UISize;

public final class o0_2 implements Function0 {
    public final int a;

    public o0_2(int i) {
        this.a = i;
    }

    @Override
    public final Object invoke() {
        switch (this.a) {
            case 2:
                return Boolean.valueOf(ClientCommunication.getInstance().checkBottomTabIsSelect(BottomNavPageType.HOME.getKey()));
            default:
                return new UISize("26px", "26px", "26px");
        }
    }
}
