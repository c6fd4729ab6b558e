/*
 * Function0 whose body is chosen by the id a. Id 0 returns TextFieldDecoratorModifierNode.q for
 * the node, id 1 returns DefaultTwoRowsTopAppBarOverride.c for a wrapped Function0, and any other
 * id returns the view model from MaterialSearchView.obtainViewModel.
 */
package androidx.compose.foundation.text.input.internal;

import androidx.compose.material3.DefaultTwoRowsTopAppBarOverride;

import com.iqiyi.evvolio.publish.material.search.MaterialSearchView;

import kotlin.jvm.functions.Function0;

// Shared Function0; the body to run is selected by a.
public final class v2_2 implements Function0 {
    /**
     * Fixed at construction; b must have the type its branch casts to.
     */
    public final int a;
    public final Object b;

    public v2_2(Object target, int id) {
        this.a = id;
        this.b = target;
    }

    @Override
    public final Object invoke() {
        switch (this.a) {
            case 0:
                return TextFieldDecoratorModifierNode.q((TextFieldDecoratorModifierNode) b);
            case 1:
                return DefaultTwoRowsTopAppBarOverride.c((Function0) b);
            default:
                return MaterialSearchView.obtainViewModel((MaterialSearchView) b);
        }
    }
}
