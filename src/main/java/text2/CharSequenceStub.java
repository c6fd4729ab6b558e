/*
 * An always-empty CharSequence: length is zero and subSequence returns this same instance.
 */
package text2;

public final class CharSequenceStub implements CharSequence {

  public int length() {
    return 0;
  }

  public char charAt(final int index) {
    return 0;
  }

  public CharSequence subSequence(final int start, final int end) {
    return this;
  }
}
