// Stand-in for ML Kit face detection, which no registry here serves: no face model is installed,
// so getClient throws and callers use their own fallback.
package com.google.mlkit.vision.face;

import com.google.android.gms.tasks.Task;
import com.google.mlkit.vision.common.InputImage;

import java.util.List;

public interface FaceDetector {
    Task<List<Face>> process(InputImage image);
}
