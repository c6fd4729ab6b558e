// Stand-in for ML Kit face detection, which no registry here serves: no face model is installed,
// so getClient throws and callers use their own fallback.
package com.google.mlkit.vision.face;

public final class FaceDetection {

    private FaceDetection() {
    }

    public static FaceDetector getClient(FaceDetectorOptions options) {
        throw new IllegalStateException("ML Kit face detection is not installed: no face model");
    }
}
