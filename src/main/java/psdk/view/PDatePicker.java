/*
 * Trims and recolors the system DatePicker spinners during construction. On API 28 and below it
 * finds the month, day and year spinners through internal framework ids, then uses reflection on
 * private NumberPicker fields to set the year visibility, a 1-pixel divider and the wheel text
 * color. On newer versions it only hides the year spinner, and only when
 * PassportUtils.isEditInfoNewPage is false. The caught reflection exceptions are logged, and
 * styling stops at the step that failed.
 */
package psdk.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.NumberPicker;

import app.common.Logger2;
import app.passport.login.PassportUtils;

import java.lang.reflect.Field;

public class PDatePicker extends DatePicker {

    public PDatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            try {
                // 1.得到NumberPicker类的属性selectionDivider
                Class<?> idClass = Class.forName("com.android.internal.R$id");
                Field monthId = idClass.getField("month");
                Field dayId = idClass.getField("day");
                Field yearId = idClass.getField("year");
                NumberPicker monthSpinner = (NumberPicker) this.findViewById(monthId.getInt(null));
                NumberPicker daySpinner = (NumberPicker) this.findViewById(dayId.getInt(null));
                NumberPicker yearSpinner = (NumberPicker) this.findViewById(yearId.getInt(null));

                // The year is shown only on the new edit-info page and hidden with GONE elsewhere,
                // so the picker then offers month and day only.
                if (PassportUtils.isEditInfoNewPage()) {
                    yearSpinner.setVisibility(View.VISIBLE);
                } else {
                    yearSpinner.setVisibility(GONE);
                }

                Class<?> pickerClass = Class.forName("android.widget.NumberPicker");
                Field selectionDivider = pickerClass.getDeclaredField("mSelectionDivider");
                Field selectionDividerHeight = pickerClass.getDeclaredField("mSelectionDividerHeight");
                Field inputText = pickerClass.getDeclaredField("mInputText");
                Field selectorWheelPaint = pickerClass.getDeclaredField("mSelectorWheelPaint");
                // The fields are private to NumberPicker, so they must be made accessible before
                // set or get will work.
                selectionDivider.setAccessible(true);
                selectionDividerHeight.setAccessible(true);
                inputText.setAccessible(true);
                selectorWheelPaint.setAccessible(true);
                // 2.设置该mSelectionDivider对应的值
                ColorDrawable colorDrawable = new ColorDrawable(0xFFCCCCCC);
                selectionDivider.set(monthSpinner, colorDrawable);
                selectionDivider.set(daySpinner, colorDrawable);
                selectionDivider.set(yearSpinner, colorDrawable);

                // Raw pixel value 1, not converted from dp.
                int lineHeight = 1;
                selectionDividerHeight.set(monthSpinner, lineHeight);
                selectionDividerHeight.set(daySpinner, lineHeight);
                selectionDividerHeight.set(yearSpinner, lineHeight);

                // The color goes to two places: the EditText that shows the current value and the
                // Paint that draws the wheel. Setting only one would leave the two in different
                // colors.
                EditText monthSpinnerET = (EditText) inputText.get(monthSpinner);
                EditText daySpinnerET = (EditText) inputText.get(daySpinner);
                EditText yearSpinnerET = (EditText) inputText.get(yearSpinner);
                int textColor = 0xFF000000;
                if (PassportUtils.isMockClient()) {
                    textColor = 0xFFFFFFFF;
                }
                monthSpinnerET.setTextColor(textColor);
                daySpinnerET.setTextColor(textColor);
                yearSpinnerET.setTextColor(textColor);
                Paint monthPaint = ((Paint) selectorWheelPaint.get(monthSpinner));
                monthPaint.setColor(textColor);
                Paint dayPaint = ((Paint) selectorWheelPaint.get(daySpinner));
                dayPaint.setColor(textColor);
                Paint yearPaint = ((Paint) selectorWheelPaint.get(yearSpinner));
                yearPaint.setColor(textColor);
            } catch (ClassNotFoundException e) {
                Logger2.d("CustomDatePicker:%s", e.getMessage());
            } catch (NoSuchFieldException e) {
                Logger2.d("CustomDatePicker:%s", e.getMessage());
            } catch (IllegalAccessException e) {
                Logger2.d("CustomDatePicker:%s", e.getMessage());
            } catch (IllegalArgumentException e) {
                Logger2.d("CustomDatePicker:%s", e.getMessage());
            }
        } else if (!PassportUtils.isEditInfoNewPage()) {
            try {
                Class<?> idClass2 = Class.forName("com.android.internal.R$id");
                Field yearId2 = idClass2.getField("year");
                NumberPicker yearSpinner = (NumberPicker) this.findViewById(yearId2.getInt(null));
                yearSpinner.setVisibility(GONE);
            } catch (Throwable ex) {
                // The fallback resolves the year id through Resources.getSystem().getIdentifier,
                // where 0 means not found, and it skips a null view. Errors here are swallowed, so
                // this fallback never throws out of the constructor.
                try {
                    getResources();
                    int id = Resources.getSystem().getIdentifier("year", "id", "android");
                    if (id != 0) {
                        View yearSpinner = findViewById(id);
                        if (yearSpinner != null) {
                            yearSpinner.setVisibility(View.GONE);
                        }
                    }
                } catch (Throwable e) {
                }
            }
        }
    }


}
