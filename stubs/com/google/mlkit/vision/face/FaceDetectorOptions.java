// Stand-in for ML Kit face detection, which no registry here serves: no face model is installed,
// so getClient throws and callers use their own fallback.
package com.google.mlkit.vision.face;

public class FaceDetectorOptions {

    public static class Builder {
        public FaceDetectorOptions build() {
            return new FaceDetectorOptions();
        }
    }
}
