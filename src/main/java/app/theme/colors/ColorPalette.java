/*
 * Builds the brand colour ramp. The constructor converts packed ARGB longs with ColorKt.Color,
 * captures ten of them, brandL1010 down to brandL200, in locals, and passes them in that order to
 * GlobalColorTokenItem, which becomes brandPalette. Building a ThemeColors also creates one of
 * these.
 */
package app.theme.colors;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.compose.ui.graphics.ColorKt;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 1)
public final class ColorPalette {
    /**
     * Final and assigned once in the constructor, so a given ColorPalette always exposes the same
     * ten brand tones.
     */
    @NotNull
    public final GlobalColorTokenItem brandPalette;

    /**
     * ColorKt.Color(long) reads its argument as a 32-bit 0xAARRGGBB value, so each literal here
     * must stay between 0 and 4294967295. Each call returns the Color in its packed long form,
     * which is why the locals below are typed long.
     */
    public ColorPalette() {
        ColorKt.Color(4278192461L);
        ColorKt.Color(4278720889L);
        ColorKt.Color(4279710118L);
        ColorKt.Color(4281028818L);
        ColorKt.Color(4284709542L);
        ColorKt.Color(4283992319L);
        ColorKt.Color(4286556159L);
        ColorKt.Color(4289054207L);
        ColorKt.Color(4291550975L);
        ColorKt.Color(4294047743L);
        ColorKt.Color(4278209860L);
        ColorKt.Color(4278480992L);
        ColorKt.Color(4279014266L);
        ColorKt.Color(4279678611L);
        ColorKt.Color(4280539564L);
        ColorKt.Color(4281196974L);
        ColorKt.Color(4284016826L);
        ColorKt.Color(4287033547L);
        ColorKt.Color(4290246623L);
        ColorKt.Color(4293656566L);
        ColorKt.Color(4281213988L);
        ColorKt.Color(4286126344L);
        ColorKt.Color(4289081623L);
        ColorKt.Color(4291973164L);
        ColorKt.Color(4294931783L);
        ColorKt.Color(4294936921L);
        ColorKt.Color(4294944381L);
        ColorKt.Color(4294951329L);
        ColorKt.Color(4294958020L);
        ColorKt.Color(4294963944L);
        ColorKt.Color(4282393344L);
        ColorKt.Color(4284889088L);
        ColorKt.Color(4287976720L);
        ColorKt.Color(4290343969L);
        ColorKt.Color(4292712503L);
        ColorKt.Color(4294619735L);
        ColorKt.Color(4293047928L);
        ColorKt.Color(4294957452L);
        ColorKt.Color(4294959784L);
        ColorKt.Color(4294965994L);
        // These ten locals go to GlobalColorTokenItem by position. Since every parameter is a
        // plain long, swapping two would still compile and would silently move tones between
        // slots.
        long brandL1010 = ColorKt.Color(4278256909L);
        long brandL1000 = ColorKt.Color(4279176975L);
        long brandL900 = ColorKt.Color(4279571735L);
        long brandL800 = ColorKt.Color(4280032543L);
        long brandL700 = ColorKt.Color(4280888371L);
        long brandL600 = ColorKt.Color(4282730573L);
        long brandL500 = ColorKt.Color(4285033328L);
        long brandL400 = ColorKt.Color(4286941327L);
        long brandL300 = ColorKt.Color(4289112755L);
        long brandL200 = ColorKt.Color(4292862955L);
        brandPalette = new GlobalColorTokenItem(brandL1010, brandL1000, brandL900, brandL800, brandL700, brandL600, brandL500, brandL400, brandL300, brandL200);
        ColorKt.Color(4279709221L);
        ColorKt.Color(4278479133L);
        ColorKt.Color(4278945322L);
        ColorKt.Color(4278237261L);
        ColorKt.Color(4278240338L);
        ColorKt.Color(4278243671L);
        ColorKt.Color(4283619700L);
        ColorKt.Color(4286637465L);
        ColorKt.Color(4289983163L);
        ColorKt.Color(4293656560L);
        ColorKt.Color(4278202189L);
        ColorKt.Color(4278472825L);
        ColorKt.Color(4278875302L);
        ColorKt.Color(4278233318L);
        ColorKt.Color(4280272895L);
        ColorKt.Color(4280733951L);
        ColorKt.Color(4283949311L);
        ColorKt.Color(4287098367L);
        ColorKt.Color(4290312191L);
        ColorKt.Color(4293459455L);
        ColorKt.Color(4281342736L);
        ColorKt.Color(4286132740L);
        ColorKt.Color(4289089034L);
        ColorKt.Color(4291980307L);
        ColorKt.Color(4294938399L);
        ColorKt.Color(4294941222L);
        ColorKt.Color(4294948439L);
        ColorKt.Color(4294954887L);
        ColorKt.Color(4294960568L);
        ColorKt.Color(4294965224L);
        ColorKt.Color(4283236420L);
        ColorKt.Color(4285925989L);
        ColorKt.Color(4288617607L);
        ColorKt.Color(4291311272L);
        ColorKt.Color(4294006475L);
        ColorKt.Color(4294208974L);
        ColorKt.Color(4294413525L);
        ColorKt.Color(4294552798L);
        ColorKt.Color(4294757610L);
        ColorKt.Color(4294962679L);
        ColorKt.Color(4278779981L);
        ColorKt.Color(4279765113L);
        ColorKt.Color(4281736614L);
        ColorKt.Color(4284234706L);
        ColorKt.Color(4287325439L);
        ColorKt.Color(4288971007L);
        ColorKt.Color(4290485503L);
        ColorKt.Color(4291934463L);
        ColorKt.Color(4293186815L);
        ColorKt.Color(4294439167L);
        ColorKt.Color(4283236381L);
        ColorKt.Color(4285924910L);
        ColorKt.Color(4288680769L);
        ColorKt.Color(4291438165L);
        ColorKt.Color(4294197357L);
        ColorKt.Color(4294332789L);
        ColorKt.Color(4294473615L);
        ColorKt.Color(4294680236L);
        ColorKt.Color(4294821324L);
        ColorKt.Color(4294962671L);
        ColorKt.Color(4283248384L);
        ColorKt.Color(4286140420L);
        ColorKt.Color(4289098762L);
        ColorKt.Color(4291992595L);
        ColorKt.Color(4294952735L);
        ColorKt.Color(4294955046L);
        ColorKt.Color(4294959191L);
        ColorKt.Color(4294894732L);
        ColorKt.Color(4294965176L);
        ColorKt.Color(4294966760L);
    }
}
