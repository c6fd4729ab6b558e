package app.ui4;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Message view notifying users that a feature is not Fabric compatible yet.
 */
public final class FabricWarningView
    extends LinearLayout
{
    /**
     * Component used to present the notification message.
     */
    public final AppCompatTextView messageView;

    /**
     * Initializes a new {@code FabricWarningView} instance.
     */
    public FabricWarningView(Context ctx)
    {
        super(ctx);

        messageView = new AppCompatTextView(ctx);
        // The text view wraps its width but fills the layout's height, so its own centre gravity
        // centres the text vertically.
        messageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        messageView.setGravity(Gravity.CENTER);
        messageView.setTextColor(Color.WHITE);

        // ARGB colour: pure red at alpha 0x55 (85 of 255), about one third opaque.
        setBackgroundColor(0x55FF0000);
        setGravity(Gravity.CENTER_HORIZONTAL);
        setOrientation(LinearLayout.VERTICAL);

        addView(messageView);
    }

    /**
     * Sets the name of the feature, used to modify the notification message.
     *
     * @param feature The feature's name to display in the notification message.
     */
    public void setName(String feature)
    {
        // The name is inserted as given; a null name reads as 'null'.
        messageView.setText("'" + feature + "' is not Fabric compatible yet.");
    }
}
