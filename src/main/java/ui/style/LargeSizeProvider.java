/*
 * Supplies a value chosen by kind: kind 0 gives a UISize of four pixel strings and any other kind
 * the integer 20, so callers cast according to kind.
 */
package ui.style;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;

import app.common.task.LazyRegistry;

public final class LargeSizeProvider implements Function0 {
    public final int kind;
    public LargeSizeProvider(int kind){
        this.kind=kind;
    }
    @Override
    public final Object invoke(){
        switch(this.kind){
            case 0:
                return new UISize("38px", "42px","46px","54px");
            default:
                Lazy size=LazyRegistry.lazyProvider1;
                return 20;
        }
    }
}
