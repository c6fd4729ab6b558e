/*
 * Serves two click uses, chosen by kind. Kind 0 handles a city row: it rewrites the valid flag on
 * every cached city entry to match the tapped row's name and code, makes a matching entry
 * CheckEnvState.instance, redraws the list and re-checks the confirm button. Any other kind
 * forwards a menu item to a third-party bind page and sends a pingback with the URL-encoded item
 * name.
 */
package com.iqiyi.pexui.editinfo;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.check.CheckEnvState;
import app.check.MenuItem2;
import app.passport.login.PassportUtils;
import app.passport.login.PingbackUtils;
import devicemanage.ThirdPartyBindPage;

import java.util.List;
import java.util.Map;

public final class TaggedClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object extra;

    public TaggedClickListener(int kind, Object target, Object extra) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                CityAdapter cityAdapter = (CityAdapter) this.target;
                RecyclerView recyclerView = (RecyclerView) this.extra;
                CheckEnvState tag = (CheckEnvState) view.getTag();
                // Every entry in every cached list is rewritten, so earlier selections are
                // cleared. If several entries match, instance ends on the last one visited; if
                // none matches, all become invalid and instance keeps its old value.
                for (Object entry : CheckEnvState.resultCache.entrySet()) {
                    for (CheckEnvState cachedState : (List<CheckEnvState>) ((Map.Entry) entry).getValue()) {
                        boolean isSelected = TextUtils.equals(cachedState.name, tag.name) && TextUtils.equals(cachedState.code, tag.code);
                        cachedState.valid = isSelected;
                        if (isSelected) {
                            CheckEnvState.instance = cachedState;
                        }
                    }
                }
                // A full refresh rebinds each row, so each radio button picks up its new valid
                // flag.
                recyclerView.getAdapter().notifyDataSetChanged();
                // Confirm depends on CheckEnvState.instance, which may have just changed, so it is
                // re-evaluated here.
                CityPickerPopup.updateConfirmEnabled(cityAdapter.popup.confirmButton);
                return;
            default:
                ThirdPartyBindPage thirdPartyBindPage = (ThirdPartyBindPage) this.target;
                MenuItem2 menuItem2 = (MenuItem2) this.extra;
                thirdPartyBindPage.handleBindItemClick(menuItem2);
                PingbackUtils.sendPassportPingbackWithRseat(PassportUtils.urlEncode(menuItem2.name), "carAccountList", "carAccount");
                return;
        }
    }
}
