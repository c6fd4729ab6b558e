package androidx.compose.foundation;

public final class R {
   private R() {
   }

   public static final class id_2 {
      public static final int compose_prefetch_scheduler = 2131297001;

      private id_2() {
      }
   }

   public static final class string {
      public static final int autofill = 2131886273;
      public static final int tooltip_description = 2131889198;
      public static final int tooltip_label = 2131889199;

      private string() {
      }
   }
}
