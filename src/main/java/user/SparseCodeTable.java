/*
 * A static initializer, run once when the class loads, builds a SparseArray from sixteen integer
 * codes to CodeMarker objects. Each code gets its own marker. Because CodeMarker has no fields,
 * markers differ only by identity.
 */
package user;

import android.util.SparseArray;

public final class SparseCodeTable {
    /**
     * Zero is not among the keys put below.
     */
    public static final int DEFAULT_CODE = 0;
    /**
     * An empty marker class: instances carry no data, so a looked-up marker can only tell which
     * code it was stored under.
     */
    public static final class CodeMarker {}
    static {
        final CodeMarker codeMarkerVideoAlbumDescription = new CodeMarker();
        final CodeMarker codeMarkerVideoDescDialog = new CodeMarker();
        final CodeMarker codePhotoAlbumDescDialog = new CodeMarker();
        final CodeMarker codeMarkerPhotoDescDialog = new CodeMarker();
        final CodeMarker codeMarkerSelectAlbum = new CodeMarker();
        final CodeMarker codeMarker222 = new CodeMarker();
        final CodeMarker codeMarker51 = new CodeMarker();
        final CodeMarker codeMarker32 = new CodeMarker();
        final CodeMarker codeMarker52 = new CodeMarker();
        final CodeMarker codeMarker61 = new CodeMarker();
        final CodeMarker codeMarker62 = new CodeMarker();
        final CodeMarker codeMarkerShowShelvesSuccess = new CodeMarker();
        final CodeMarker codeMarkerShowShelvesFail = new CodeMarker();
        final CodeMarker codeMarkerShowShelvesCreateFail = new CodeMarker();
        final CodeMarker codeMarkShelvesCreateTooMuch = new CodeMarker();
        final CodeMarker codeMarkerWishCreateTooMuch = new CodeMarker();
        // SparseArray keeps its int keys sorted and finds them by binary search, so the put order
        // (222 before 51) has no effect on lookups. Every key is distinct, so no put replaces
        // another.
        final SparseArray<CodeMarker> sparseArray = new SparseArray<>();
        sparseArray.put(11, codeMarkerVideoAlbumDescription);
        sparseArray.put(12, codeMarkerVideoDescDialog);
        sparseArray.put(21, codePhotoAlbumDescDialog);
        sparseArray.put(22, codeMarkerPhotoDescDialog);
        sparseArray.put(31, codeMarkerSelectAlbum);
        sparseArray.put(222, codeMarker222);
        sparseArray.put(51, codeMarker51);
        sparseArray.put(32, codeMarker32);
        sparseArray.put(52, codeMarker52);
        sparseArray.put(61, codeMarker61);
        sparseArray.put(62, codeMarker62);
        sparseArray.put(211, codeMarkerShowShelvesSuccess);
        sparseArray.put(212, codeMarkerShowShelvesFail);
        sparseArray.put(214, codeMarkerShowShelvesCreateFail);
        sparseArray.put(221, codeMarkShelvesCreateTooMuch);
        sparseArray.put(224, codeMarkerWishCreateTooMuch);
    }
}
