/*
 * Sets a TextView's accessibility state description to a fixed Chinese "not selected" label.
 */
package org.velreren.basecore.widget;

import android.widget.TextView;

public final class TextStateHelper {
	public static void setUnselectedDescription(TextView tv) {
		tv.setStateDescription("未选择");
	}
}
