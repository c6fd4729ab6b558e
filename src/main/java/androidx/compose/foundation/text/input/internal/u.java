/*
 * Function0 whose body is chosen by the id a, and every body returns Unit. Id 2 resumes the
 * current page of the upload preview activity's media preview. Any other id sets a MutableState
 * flag to true through DebugPageKt.setChecked.
 */
package androidx.compose.foundation.text.input.internal;

import androidx.compose.material.ripple.AndroidRippleNode;
import androidx.compose.runtime.MutableState;

import com.iqiyi.evvolio.publish.gallery.preview.MediaPreviewView;
import com.iqiyi.evvolio.publish.upload.UploadedWorkPreviewActivity;
import com.iqiyi.nadouai.home.test.DebugPageKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

// Shared Function0; the body to run is selected by a.
public final class u implements Function0 {
    public final int a;
    public final Object b;

    public u(Object target, int id) {
        this.a = id;
        this.b = target;
    }

    @Override
    public final Object invoke() {
        switch (this.a) {
            case 2: {
                MediaPreviewView mediaPreview = ((UploadedWorkPreviewActivity) b).mediaPreview;
                // With no media preview, nothing resumes, but Unit is still returned.
                if (mediaPreview != null) {
                    mediaPreview.resumeCurrentPage();
                }
                return Unit.INSTANCE;
            }
            default:
                // The default branch needs b to be a MutableState; the value written is always
                // true.
                DebugPageKt.setChecked((MutableState) b, true);
                return Unit.INSTANCE;
        }
    }
}
