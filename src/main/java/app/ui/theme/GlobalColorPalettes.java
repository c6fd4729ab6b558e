/*
 * Builds the theme's fixed colour palettes from literal colour values, each turned into a Compose
 * colour by ColorKt.Color. The constructor fills six final fields: five ten-shade
 * GlobalColorTokenItem palettes and one eleven-shade GlobalColorTokenItemWide palette for yellow.
 * Each palette receives its shades by position, so the argument order alone ties a literal to a
 * shade slot. Callers read shades directly from the public fields.
 */
package app.ui.theme;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.compose.ui.graphics.ColorKt;

@StabilityInferred(parameters = 1)
public final class GlobalColorPalettes {
   /**
    * Ten shades in constructor order, fixed once the constructor returns; there is no setter, so a
    * different palette needs a new GlobalColorPalettes.
    */
   @org.jetbrains.annotations.NotNull
   public final GlobalColorTokenItem orangePalette;
   /**
    * The only palette of the wide token type, built from eleven shades rather than ten, so its
    * shade slots need not line up with the other palettes'.
    */
   @org.jetbrains.annotations.NotNull
   public final GlobalColorTokenItemWide yellowPalette;
   @org.jetbrains.annotations.NotNull
   public final GlobalColorTokenItem bluePalette;
   @org.jetbrains.annotations.NotNull
   public final GlobalColorTokenItem greenPalette;
   @org.jetbrains.annotations.NotNull
   public final GlobalColorTokenItem redPalette;
   @org.jetbrains.annotations.NotNull
   public final GlobalColorTokenItem purplePalette;

   /**
    * Each ColorKt.Color call reads its argument as a 32-bit 0xAARRGGBB value written in decimal
    * and returns the packed sRGB colour as a long.
    */
   public GlobalColorPalettes() {
      // Some shades are created without being stored; only the palettes below are kept.
      ColorKt.Color(4293456639L);
      ColorKt.Color(4291091199L);
      ColorKt.Color(4288659967L);
      ColorKt.Color(4286293503L);
      ColorKt.Color(4284778185L);
      ColorKt.Color(4281493247L);
      ColorKt.Color(4280239826L);
      ColorKt.Color(4279250086L);
      ColorKt.Color(4278589305L);
      ColorKt.Color(4278192461L);
      ColorKt.Color(4293459957L);
      ColorKt.Color(4290050014L);
      ColorKt.Color(4286836938L);
      ColorKt.Color(4283820217L);
      ColorKt.Color(4280934829L);
      ColorKt.Color(4278245795L);
      ColorKt.Color(4278236814L);
      ColorKt.Color(4278227832L);
      ColorKt.Color(4278218847L);
      ColorKt.Color(4278209860L);
      // The ten literals fill the GlobalColorTokenItem parameters from first to last; swapping two
      // still compiles but moves a shade into another slot.
      orangePalette = new GlobalColorTokenItem(ColorKt.Color(4294963178L), ColorKt.Color(4294958020L), ColorKt.Color(4294951328L), ColorKt.Color(4294944123L), ColorKt.Color(4294936407L), ColorKt.Color(4294394888L), ColorKt.Color(4291970592L), ColorKt.Color(4289080337L), ColorKt.Color(4286125830L), ColorKt.Color(4283238656L));
      ColorKt.Color(4294768365L);
      ColorKt.Color(4294634972L);
      ColorKt.Color(4294435265L);
      ColorKt.Color(4294101649L);
      ColorKt.Color(4293310067L);
      ColorKt.Color(4289954105L);
      ColorKt.Color(4289098024L);
      ColorKt.Color(4287387148L);
      ColorKt.Color(4286597632L);
      ColorKt.Color(4284889088L);
      // Eleven literals here, one more than every other palette, matching the wide token type's
      // constructor.
      yellowPalette = new GlobalColorTokenItemWide(ColorKt.Color(4294310140L), ColorKt.Color(4294112762L), ColorKt.Color(4293520885L), ColorKt.Color(4291481819L), ColorKt.Color(4289968839L), ColorKt.Color(4288389808L), ColorKt.Color(4286547604L), ColorKt.Color(4283850091L), ColorKt.Color(4281744717L), ColorKt.Color(4279836457L), ColorKt.Color(4278256909L));
      // Blue, green and red are each built straight after the previous palette, with no discarded
      // shades between them.
      bluePalette = new GlobalColorTokenItem(ColorKt.Color(4293196521L), ColorKt.Color(4289983950L), ColorKt.Color(4286836912L), ColorKt.Color(4283688592L), ColorKt.Color(4281063796L), ColorKt.Color(4278243671L), ColorKt.Color(4278237261L), ColorKt.Color(4278233927L), ColorKt.Color(4278225465L), ColorKt.Color(4278209824L));
      greenPalette = new GlobalColorTokenItem(ColorKt.Color(4293459455L), ColorKt.Color(4290443263L), ColorKt.Color(4287360767L), ColorKt.Color(4284342783L), ColorKt.Color(4281258751L), ColorKt.Color(4278238207L), ColorKt.Color(4278228946L), ColorKt.Color(4278219174L), ColorKt.Color(4278210425L), ColorKt.Color(4278202189L));
      redPalette = new GlobalColorTokenItem(ColorKt.Color(4294965224L), ColorKt.Color(4294960826L), ColorKt.Color(4294955403L), ColorKt.Color(4294949213L), ColorKt.Color(4294942254L), ColorKt.Color(4294277632L), ColorKt.Color(4291977728L), ColorKt.Color(4289087488L), ColorKt.Color(4286132224L), ColorKt.Color(4283243520L));
      ColorKt.Color(4294961397L);
      ColorKt.Color(4294756328L);
      ColorKt.Color(4294551260L);
      ColorKt.Color(4294411987L);
      ColorKt.Color(4294207436L);
      ColorKt.Color(4294002887L);
      ColorKt.Color(4291308966L);
      ColorKt.Color(4288616582L);
      ColorKt.Color(4285925733L);
      ColorKt.Color(4283236420L);
      ColorKt.Color(4294109439L);
      ColorKt.Color(4292857087L);
      ColorKt.Color(4291538943L);
      ColorKt.Color(4290089983L);
      ColorKt.Color(4288509695L);
      ColorKt.Color(4286798591L);
      ColorKt.Color(4284037330L);
      ColorKt.Color(4281736614L);
      ColorKt.Color(4279962489L);
      ColorKt.Color(4278779981L);
      // Only these ten literals reach purplePalette; the calls on either side produce no stored
      // value, so editing them changes no palette.
      purplePalette = new GlobalColorTokenItem(ColorKt.Color(4294961386L), ColorKt.Color(4294820296L), ColorKt.Color(4294679465L), ColorKt.Color(4294473101L), ColorKt.Color(4294332532L), ColorKt.Color(4294192222L), ColorKt.Color(4291435341L), ColorKt.Color(4288679485L), ColorKt.Color(4285924653L), ColorKt.Color(4283236381L));
      ColorKt.Color(4294966760L);
      ColorKt.Color(4294965178L);
      ColorKt.Color(4294894732L);
      ColorKt.Color(4294959453L);
      ColorKt.Color(4294955566L);
      ColorKt.Color(4294950656L);
      ColorKt.Color(4293629184L);
      ColorKt.Color(4289097984L);
      ColorKt.Color(4286140160L);
      ColorKt.Color(4283248384L);
   }
}
