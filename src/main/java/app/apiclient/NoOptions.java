/*
 * Options type with no fields whose instances all compare equal and share one hash code, so any
 * instance can stand in for another. The shared noOptions instance is ready to pass where a c_2 is
 * needed.
 */
package app.apiclient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import common.ObjectUtils;

import java.util.Arrays;

/**
 * Options with every value left at its default.
 */
public final class NoOptions implements com.google.android.gms.common.api.a_2.c_2 {

  /**
   * Shared instance built through the int constructor, which ignores its argument just as the
   * no-arg one does.
   */
  @NonNull
  public static final NoOptions noOptions = new NoOptions(0);

  public NoOptions() {
  }

  public NoOptions(int i) {
  }

  @Override
  public final boolean equals(@Nullable Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof NoOptions)) {
      return false;
    }
    // Compares only fixed nulls and no instance state, so the result is the same for every pair of
    // NoOptions.
    return ObjectUtils.equal(null, null) &&
            ObjectUtils.equal(null, null) &&
            ObjectUtils.equal(null, null) &&
            ObjectUtils.equal(null, null) &&
            ObjectUtils.equal(null, null);
  }

  @Override
  public final int hashCode() {
    // Hashes a constant array, giving every instance one hash code, which fits equals treating all
    // instances alike.
    return Arrays.hashCode(new Object[]{Boolean.FALSE, Boolean.FALSE, null, Boolean.FALSE, Boolean.FALSE,
            null, null, null, null});
  }
}
