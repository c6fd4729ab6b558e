/*
 * Links the expression panel to a text field. A delete tap is replayed as a backspace key press on
 * the field. An expression tap inserts the expression's name, with an image drawn over it, at the
 * cursor or at the end of the text.
 */
package chatinput;

import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.KeyEvent;
import android.widget.EditText;

import app.display.DensityUtils;

import com.velreren.sns.emotionsdk.emotion.entity.ExpressionEntity;
import com.velreren.sns.emotionsdk.emotion.views.CenteredImageSpan;
import com.velreren.sns.emotionsdk.emotion.views.ExpressionsLayoutBase;

public final class ExpressionClickListener implements ExpressionsLayoutBase.ExpressionLayoutListener {
    public final EditText editText;

    public final MultifuncLayout layout;

    public ExpressionClickListener(MultifuncLayout layout, EditText editText){
        this.layout = layout;
        this.editText = editText;
    }

    @Override
    public void onDeleteImageClicked() {
        // Only a key-down event is sent, and deletion follows the field's own backspace handling.
        KeyEvent keyEventDown = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
        editText.onKeyDown(KeyEvent.KEYCODE_DEL, keyEventDown);
    }

    @Override
    public void onExpressionClicked(ExpressionEntity expressionEntity) {
        // The image is 8 dp taller than the text. For example, 42 px text on a 3.0-density screen
        // gives 42 + 24 = 66 px.
        int textSize = (int) editText.getTextSize() + DensityUtils.dpToPxWithContext(layout.getContext(), 8.0F);
        Drawable drawable = expressionEntity.getDrawable(textSize);
        // If the entity gives no drawable, nothing is inserted.
        if (drawable != null) {
            CenteredImageSpan centeredImageSpan = new CenteredImageSpan(drawable);
            SpannableString spannableString = new SpannableString(expressionEntity.getExpressionName());
            // The span covers the whole name, so the editable stores the name text while the image
            // is shown in its place.
            spannableString.setSpan(centeredImageSpan, 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            int index = editText.getSelectionStart();//获取保存当前选中文字的索引
            Editable editable = editText.getEditableText();
            // A selection start of -1, or one at or past the end of the text, appends. Any other
            // index inserts at the cursor and pushes later text right.
            if (index < 0 || index >= editable.length()) {
                editable.append(spannableString);
            } else {
                editable.insert(index, spannableString);
            }
        }
    }
}
