/*
 * Maps a certificate type to the raw resource IDs to load and builds a new array on each call.
 */
package app.util;

import androidx.compose.runtime.internal.StabilityInferred;

import com.iqiyi.nadouai.R;

import kotlin.jvm.JvmStatic;

import org.jetbrains.annotations.Nullable;

@StabilityInferred(parameters = 1)
public final class RawResourceIds {

   @Nullable
   @JvmStatic
   public static final int[] getCertRawIds(int certType) {
      // Types 1 to 4 give 2, 4, 7 and 10 IDs. Type 3 includes type 1's two, and type 4 is the
      // union of types 2 and 3. Type 0 and any other value give null.
      return certType != 0 ? (certType != 1 ? (certType != 2 ? (certType != 3 ? (certType != 4 ? null : new int[]{R.raw.global_sign_iqiyicom_ecc_r5, R.raw.global_sign_iqiyicom_mr1, R.raw.global_sign_ecc_rootca_r4, R.raw.global_sign_ecc_rootca_r5, R.raw.global_sign_rootca, R.raw.global_sign_rootca_r2, R.raw.global_sign_rootca_r3, R.raw.gl_r3_root, R.raw.digicert_root, R.raw.digicert_global_g2}) : new int[]{R.raw.global_sign_iqiyicom_ecc_r5, R.raw.global_sign_iqiyicom_mr1, R.raw.global_sign_ecc_rootca_r4, R.raw.global_sign_ecc_rootca_r5, R.raw.global_sign_rootca, R.raw.global_sign_rootca_r2, R.raw.global_sign_rootca_r3}) : new int[]{R.raw.global_sign_rootca, R.raw.gl_r3_root, R.raw.digicert_root, R.raw.digicert_global_g2}) : new int[]{R.raw.global_sign_iqiyicom_ecc_r5, R.raw.global_sign_iqiyicom_mr1}) : null;
   }
}
