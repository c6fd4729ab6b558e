/*
 * No-argument action picked by the kind in a. Kind 1 opens the search screen. Kind 2 builds a
 * shadow style from the stored color token provider. Every other kind, including 0, asks a
 * SwitchItemDecoration to compute its spacing.
 */
package androidx.compose.foundation.text.input.internal;

import android.content.Context;
import android.content.Intent;

import app.ui.theme.ColorTokenProvider;
import theme.DefaultColorTokenProvider;
import app.ui.theme.ShadowStyle;

import com.iqiyi.nadouai.search.SearchActivity;
import com.iqiyi.pui.account.change.SwitchItemDecoration;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.velreren.video.router.registry.RegistryJsonBuilder;

public final class f3_2 implements Function0 {
    public final int a;
    public final Object b;

    public f3_2(Object target, int kind) {
        this.a = kind;
        this.b = target;
    }

    @Override
    public final Object invoke() {
        switch (this.a) {
            case 1: {
                Context context = (Context) this.b;
                // A null context makes this case do nothing except return Unit.
                if (context != null) {
                    // The registry parameters are built as JSON with the business parameter scene
                    // set to common. They are passed to the search activity under
                    // key_register_params_json.
                    String params = new RegistryJsonBuilder(9000, 1).addBizParams("scene", "common").build();
                    Intent intent = new Intent();
                    intent.setClass(context, SearchActivity.class);
                    intent.putExtra("key_register_params_json", params);
                    context.startActivity(intent);
                }
                return Unit.INSTANCE;
            }
            case 2: {
                ColorTokenProvider provider = (DefaultColorTokenProvider) this.b;
                float zero = 0;
                // The color comes from the info background token. It is followed by two zero
                // values and 2f, in the constructor's order.
                return new ShadowStyle(provider.mColorToken.colors.infoBackgroundColor, zero,
                        zero, 2f);
            }
            default:
                return SwitchItemDecoration.computeSpacing((SwitchItemDecoration) this.b);
        }
    }
}
