/*
 * Returns a value chosen by kind: the string 32px for kind 0, otherwise the integer 22. The return
 * type differs, so callers must cast according to kind.
 */
package ui.style;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;

import app.common.task.LazyRegistry;

public final class TextSizeCountProvider implements Function0{
    public final int kind;
    public TextSizeCountProvider(int kind){

        this.kind=kind;
    }
    @Override
    public final Object invoke(){
        switch(this.kind){
            case 0:
                {
                    return "32px";
                }
            default:
                {
                    Lazy size=LazyRegistry.lazyProvider1;
                    return 22;
                }
        }
    }
}
