/*
 * Holds the views and data of a purchase dialog, and provides a static helper that renders a
 * purchase entry's ButtonPolishText into a title view. The helper fills the numbered placeholders
 * of a template with their values and colors those ranges. Every click on the dialog closes it
 * first.
 */
package lanmevia;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import app.vip.TrySeeTipPresenter;

import java.util.List;

import org.velreren.android.corejar.model.ButtonPolishText;
import org.velreren.android.corejar.model.QYPurchaseInfo;
import org.velreren.android.corejar.model.QiyiComBuyData;
import org.velreren.android.corejar.model.UpgradeTextDic;

public final class PurchaseClickListener implements View.OnClickListener {
    public Activity activity;
    public QiyiComBuyData comBuyData;
    public Dialog dialog;
    public TextView cancelButton;
    public TextView confirmButton;
    public TextView messageView;
    public TextView priceView;
    public TrySeeTipPresenter presenter;
    public TextView titleView;

    /**
     * Returns without effect when the info, its polish text, the text or the template is missing
     * or empty, so the title keeps its earlier text and visibility.
     */
    public static void applyButtonPolish(TextView tvTitle, QYPurchaseInfo qyPurchaseInfo) {
        if (qyPurchaseInfo == null) {
            return;
        }
        ButtonPolishText buttonPolishText = qyPurchaseInfo.getButtonPolishText();
        if (buttonPolishText == null) {
            return;
        }
        String text = buttonPolishText.getText();
        String polishText = buttonPolishText.getTextTemplate();
        if (!TextUtils.isEmpty(text) && !TextUtils.isEmpty(polishText)) {
            List<UpgradeTextDic> list = buttonPolishText.getUpgradeTextDic();
            // Spans are placed on text, while their offsets are measured in the template.
            SpannableString spannableString = new SpannableString(text);
            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    UpgradeTextDic upgradeTextDic = list.get(i);
                    if (upgradeTextDic != null) {
                        String color = upgradeTextDic.getColor();
                        int transform = upgradeTextDic.getTransform();
                        if (!TextUtils.isEmpty(color) && transform == 0) {
                            String value = upgradeTextDic.getValue();
                            // Placeholders are numbered by list position, so a skipped entry
                            // (null, empty color or nonzero transform) still uses up its number;
                            // for example, if entry 0 is skipped, entry 1 looks for "$2".
                            String key = "$" + (i + 1);
                            // Offsets are taken after earlier placeholders were replaced, so they
                            // point to where each value sits in the filled string: template "Pay
                            // $1 for $2" with values "6" and "VIP" gives spans 4..5 and 10..13.
                            int index = polishText.indexOf(key);
                            // A missing placeholder ends the loop, but spans already set are kept
                            // and the title is still shown.
                            if (index == -1) {
                                break;
                            }
                            polishText = polishText.replace(key, value);
                            // Color.parseColor takes forms such as "#RRGGBB" and throws
                            // IllegalArgumentException on text it cannot parse.
                            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor(color));
                            spannableString.setSpan(colorSpan, index, index + value.length(), 33);
                        }
                    }
                }
            }
            tvTitle.setText(spannableString);
            tvTitle.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onClick(View view) {
        // The dialog is dismissed before the clicked button is identified, so cancel and confirm
        // both close it.
        dialog.dismiss();
        if (view == cancelButton) {
            if (comBuyData != null && comBuyData.getPurchaseData() != null) {
                List<QYPurchaseInfo> purchaseData = comBuyData.getPurchaseData();
                if (purchaseData != null && (purchaseData.size() == 2 || purchaseData.size() == 3)
                        && presenter != null) {
                    QYPurchaseInfo qyPurchaseInfo = purchaseData.get(1);
                    return;
                }
            }
        } else if (view == confirmButton) {
            List<QYPurchaseInfo> purchaseData = comBuyData.getPurchaseData();
            if (presenter != null && purchaseData != null && purchaseData.size() > 0
                    && purchaseData.size() <= 3) {
                QYPurchaseInfo qyPurchaseInfo = purchaseData.get(0);
            }
        }
    }
}
