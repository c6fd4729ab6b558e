/*
 * Returns the string 16px for kind 0 and a two-value UIColor for any other kind, so callers cast
 * according to kind.
 */
package ui.style;

import kotlin.jvm.functions.Function0;

public final class TextColorProvider implements Function0{
    public final int kind;

    public TextColorProvider(int kind){
        this.kind=kind;
    }
    @Override
    public final Object invoke(){
        switch(this.kind){
            case 0:
                return "16px";
            default:
                return new UIColor(-775074, Integer.valueOf(-634507));
        }
    }
}
