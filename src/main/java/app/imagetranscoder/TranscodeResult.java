/*
 * Holds the integer status a transcode returns and renders it as "Status: n".
 */
package app.imagetranscoder;

public final class TranscodeResult {
  public final int statusCode;

  public TranscodeResult(int statusCode) {
    this.statusCode = statusCode;
  }

  @Override
  public String toString() {
    return "Status: " + this.statusCode;
  }
}
