/*
 * Builds, once at class load, the shared barcode-format lists the decoder is set up with:
 * productFormats holds eight one-dimensional formats (four UPC/EAN retail codes, then CODE_39,
 * CODE_93, CODE_128 and ITF) and qrFormats holds QR_CODE alone. DecodeThread joins both into its
 * POSSIBLE_FORMATS hint.
 */
package com.velreren.scan.decoding;

import com.google.zxing.BarcodeFormat;

import java.util.Vector;
import java.util.regex.Pattern;

/**
 * Barcode formats the decoder looks for.
 */
public final class DecodeFormats {
    /**
     * Vectors are mutable, so a caller changing these lists changes them for every later
     * DecodeThread.
     */
    public static final Vector<BarcodeFormat> productFormats;
    public static final Vector<BarcodeFormat> qrFormats;

    private static final String COMMA_PATTERN = ",";
    @SuppressWarnings("unused")
    private static final Pattern COMMA = Pattern.compile(COMMA_PATTERN);

    static {
        Vector<BarcodeFormat> PRODUCT_FORMATS = new Vector<BarcodeFormat>(5);
        PRODUCT_FORMATS.add(BarcodeFormat.UPC_A);
        PRODUCT_FORMATS.add(BarcodeFormat.UPC_E);
        PRODUCT_FORMATS.add(BarcodeFormat.EAN_13);
        PRODUCT_FORMATS.add(BarcodeFormat.EAN_8);

        // Capacity is the four retail formats plus the four added below.
        productFormats = new Vector<>(PRODUCT_FORMATS.size() + 4);
        productFormats.addAll(PRODUCT_FORMATS);
        productFormats.add(BarcodeFormat.CODE_39);
        productFormats.add(BarcodeFormat.CODE_93);
        productFormats.add(BarcodeFormat.CODE_128);
        productFormats.add(BarcodeFormat.ITF);

        Vector<BarcodeFormat> QR_CODE_FORMATS = new Vector<>(1);
        QR_CODE_FORMATS.add(BarcodeFormat.QR_CODE);
        qrFormats = QR_CODE_FORMATS;
        Vector<BarcodeFormat> DATA_MATRIX_FORMATS = new Vector<>(1);
        DATA_MATRIX_FORMATS.add(BarcodeFormat.DATA_MATRIX);
    }

}
