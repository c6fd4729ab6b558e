/*
 * Side panel that lists Only You rows in a vertical RecyclerView. On each show it reattaches the
 * list and sets the adapter, which is built once from dataModel with the presenter as callback.
 */
package player.onlyyou;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.iqiyi.videoview.R;

import app.player3.PlayerExtension;
import app.player3.PlayerStatusHolder;
import app.player3.VideoPlayerModel;

import app.rightpanel.BaseViewPanel;
import app.rightpanel.PanelPaddingUtil;

import app.display.DensityUtils;

public final class OnlyYouView extends BaseViewPanel<OnlyYouPresenter> {
    public RecyclerView recyclerView;
    public OnlyYouAdapter adapter;
    public PlayerExtension dataModel;

    /**
     * Always reports panel type 0.
     */
    public final int getPanelType() {
        return 0;
    }

    public OnlyYouView(Activity activity, ViewGroup parent, PlayerStatusHolder holder) {
        super(activity, parent, holder);
    }

    @Override
    public final View createView(@NonNull Context context, @NonNull ViewGroup viewContainer) {
        return LayoutInflater.from(context).inflate(R.layout.player_right_area_only_you, viewContainer, false);
    }

    @Override
    public final void setData(Object data) {
    }

    // 显示 Only You 布局。
    @Override
    public final void show() {
        super.show();
        recyclerView = view.findViewById(R.id.only_you_item_list);
        // A fresh layout manager is set on every show, since the list is looked up again each
        // time.
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        if (config.orientation == 0) {
            PanelPaddingUtil.addRightPadding(recyclerView);
        }

        // The list gets an adapter only after dataModel has been assigned and holds session state;
        // otherwise it stays empty.
        if (dataModel != null && ((VideoPlayerModel) dataModel).sessionState != null) {
            if (adapter == null) {
                // Built once and reused, so later shows keep its selection fields. The presenter
                // must implement OnlyYouCallback.
                adapter = new OnlyYouAdapter(activity, dataModel, (OnlyYouCallback) presenter);
            }

            recyclerView.setAdapter(adapter);
        }
    }

    @Override
    public final int widthFor(int orientation) {
        // Orientation 0 gives a fixed 320 dp width; any other orientation uses the configured
        // video height.
        return orientation == 0
            ? DensityUtils.dpToPxWithContext(activity, 320.0F)
            : config.videoHeight;
    }
}
