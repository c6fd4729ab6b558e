package psdk.view;

import android.content.Context;
import android.util.AttributeSet;

import org.velreren.basecore.widget.QiyiDraweeView;

/**
 * The image view of the passport pages (avatars, QR codes, platform and third-party login icons):
 * a drawee view that loads URIs through Fresco and takes plain resources too.
 */
public class PDV extends QiyiDraweeView {
    public PDV(Context context) {
        super(context);
    }

    public PDV(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PDV(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
