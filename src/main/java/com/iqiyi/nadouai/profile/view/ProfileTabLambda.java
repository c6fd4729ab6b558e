/*
 * Restart callback for MainMineViewKt.mineTabContent. It stores the nine arguments of one call,
 * including the precomputed selection and current-page booleans, and replays them against the
 * composer it is invoked with.
 */
package com.iqiyi.nadouai.profile.view;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.iqiyi.nadouai.home.bean.TabItem;
import com.iqiyi.nadouai.profile.viewmodel.ProfileViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ProfileTabLambda implements Function2 {
    /**
     * Flag word from the original call; invoke does not recheck it, it only forces and normalises
     * it.
     */
    public final int changed;
    public final boolean isCurrentPage;
    public final boolean isEditable;
    public final boolean isSelected;
    public final int productionNum;
    public final TabItem tab;
    public final String tabName;
    public final int tabType;
    public final ProfileViewModel viewModel;
    public final long userId;

    public ProfileTabLambda(boolean isEditable, boolean isSelected, boolean isCurrentPage, TabItem tab, String tabName, int tabType, int productionNum, long userId, ProfileViewModel viewModel, int changed) {
        this.isEditable = isEditable;
        this.isSelected = isSelected;
        this.isCurrentPage = isCurrentPage;
        this.tab = tab;
        this.tabName = tabName;
        this.tabType = tabType;
        this.productionNum = productionNum;
        this.userId = userId;
        this.viewModel = viewModel;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // The booleans stay as captured, so a rerun shows the selection state of the original call
        // even if the pager has since moved. The incoming int is ignored, and bit 0 forces the
        // rerun.
        int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        MainMineViewKt.mineTabContent(this.isEditable, this.isSelected, this.isCurrentPage, this.tab, this.tabName, this.tabType, this.productionNum, this.userId, this.viewModel, composer, updatedFlags);
        return Unit.INSTANCE;
    }
}
