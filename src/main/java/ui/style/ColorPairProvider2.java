/*
 * Lazily supplies a UIColor chosen by kind: kind 0 gives a two-value color, and any other kind
 * gives a three-value color whose last two entries are the same value.
 */
package ui.style;

import kotlin.jvm.functions.Function0;

public final class ColorPairProvider2 implements Function0{
    public final int kind;
    public  ColorPairProvider2(int kind){
        this.kind=kind;
    }
    @Override
    public final Object invoke(){
        switch(kind){
            case 0:
                return new UIColor(-1, Integer.valueOf(-14802650));
            default:
                {
                    Integer color = Integer.valueOf(-16723625);
                    return new UIColor(-16733369, color, color);
                }
        }
    }
}
