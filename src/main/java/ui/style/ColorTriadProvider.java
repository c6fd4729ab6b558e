/*
 * Supplies a value chosen by kind: kind 0 gives a three-value UIColor and any other kind the
 * integer 26, so callers must cast according to the kind they used.
 */
package ui.style;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;

import app.common.task.LazyRegistry;

public final class ColorTriadProvider implements Function0{
    public final int kind;
    public ColorTriadProvider(int kind){
        this.kind=kind;
    }
    @Override
    public final Object invoke(){
        switch(this.kind){
            case 0:
                return new UIColor(436207616, Integer.valueOf(452984831), Integer.valueOf(436207616));
            default:
                Lazy size=LazyRegistry.lazyProvider1;
                return 26;
        }
    }
}
