/*
 * Debug screen that shows one switch per added card debug option on a black LinearLayout. Every
 * switch starts unchecked. Toggling a switch in either direction stores 1 in shared preferences
 * under the option's name. Toggling the font-scale option also deletes the ResResult directory
 * under the app's files directory.
 */
package org.velreren.basecard.debug;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.annotation.Nullable;

import app.zaldaza.SharedPrefsHelper;

import app.compat2.OreoActivityFixer;

import java.io.File;

import org.velreren.basecore.io.FileUtils;
import org.velreren.context.QyContext;

public class CardDebugConfigActivity extends OreoActivityFixer {

    public static final int DEFAULT_POSITION = 0;
    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setBackgroundColor(Color.BLACK);
        setContentView(linearLayout);

        // Only CARD_FONT_SCALE is added. Each switch's text is the enum name, which the listener
        // later maps back with valueOf.
        addView(linearLayout, CardDebugConfigUtils$CardDebugEnum.CARD_FONT_SCALE);

        int count = linearLayout.getChildCount();
        for (int i = 0; i < count; ++i) {
            // The cast holds because addView puts only Switch children into this layout.
            Switch childSwitch = (Switch) linearLayout.getChildAt(i);
            childSwitch.setChecked(false);
            childSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    CardDebugConfigUtils$CardDebugEnum cardDebugEnum = null;
                    if (CardDebugConfigUtils$CardDebugEnum.valueOf(buttonView.getText().toString()) != null) {
                        cardDebugEnum = CardDebugConfigUtils$CardDebugEnum.valueOf(buttonView.getText().toString());
                    }
                    if (cardDebugEnum != null) {
                        // The value 1 is stored whether isChecked is true or false, so unchecking
                        // does not store a different value.
                        SharedPrefsHelper.putInt(QyContext.getAppContext(), cardDebugEnum.name(), 1, true);
                    }
                    if((CardDebugConfigUtils$CardDebugEnum.CARD_FONT_SCALE == cardDebugEnum)){
                        // Builds the path filesDir/ResResult/ from the absolute path and the
                        // platform separator, then deletes it.
                        FileUtils.deleteFiles(new File(CardDebugConfigActivity.this.getFilesDir().getAbsolutePath()
                                +(File.separator)   + "ResResult"+(File.separator)));
                    }

                }
            });
        }
    }

    private void addView(LinearLayout linearLayout, CardDebugConfigUtils$CardDebugEnum cdb) {
        String text = cdb.name();
        Switch aSwitch = new Switch(this);
        aSwitch.setText(text);
        linearLayout.addView(aSwitch);
    }

}
