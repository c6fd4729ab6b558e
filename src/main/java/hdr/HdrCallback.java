/*
 * Callbacks to show or hide the HDR/DV intro view and to report an HDR rate change.
 */
package hdr;

public interface HdrCallback {
    void showHDRorDVIntroduceView(boolean show);

    void onHdrRateChange(int rate);
}
