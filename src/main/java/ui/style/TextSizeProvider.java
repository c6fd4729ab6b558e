/*
 * Returns the string 24px for kind 0 and a UISize of five pixel strings for any other kind.
 */
package ui.style;

import kotlin.jvm.functions.Function0;

public final class TextSizeProvider implements Function0{
    public final int kind;
    public TextSizeProvider(int kind){
        this.kind=kind;
    }
    @Override
    public final Object invoke(){
        switch(this.kind){
            case 0:
                return "24px";
            default:
                return new UISize("30px", "34px","34px","30px","42px");
        }
    }
}
