/*
 * Builds the vertical player's top bar with back, title, "more" and free-data controls over a
 * gradient background. initComponent must run first, since it sets up the views, the click wiring
 * and the spec field that later calls depend on. Clicks on "more" go both to the component click
 * listener and to the presenter's right panel, and the free-data button goes to the presenter's
 * flow-buy action. On each movie start, setFlowBtnStatus decides from the spec and the traffic
 * adapter whether the free-data button is shown and what text it carries.
 */
package app.player.ui2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.iqiyi.video.qyplayersdk.adapter.IPlayerTraffic;
import com.iqiyi.videoview.R;
import com.iqiyi.videoview.util.PlayerResUtils;
import com.iqiyi.videoview.util.TouchAreaUtils;
import com.iqiyi.videoview.viewcomponent.AbstractComponent;
import com.iqiyi.videoview.viewcomponent.ComponentPresenter;
import com.iqiyi.videoview.viewcomponent.IPlayerComponentClickListener;
import com.iqiyi.videoview.viewconfig.ComponentSpec;
import com.iqiyi.videoview.viewconfig.ComponentsHelper;
import com.iqiyi.videoview.viewconfig.VerticalTopConfigBuilder;

import debug.DebugLog;
import org.jetbrains.annotations.NotNull;
import org.velreren.context.utils.OperatorUtil;

import app.scan.FenceScanLineRunnable;
import player2.PlayerTrafficHelper;
import player.params.PlayerParams;
import app.display.DensityUtils;

public final class TopComponent extends AbstractComponent
        implements FlowBuyView, View.OnClickListener {

    public final Context context;
    public final RelativeLayout parentLayout;
    public RelativeLayout componentLayout;
    public View gradientView;
    public ImageView backButton;
    public TextView titleView;
    public ImageView moreButton;
    public TextView freeDataButton;
    /**
     * Holds the component bits taken from the normalized spec in initComponent; until then it is 0
     * and setFlowBtnStatus reads that.
     */
    public long spec;

    public FlowBuyPresenter presenter;
    public IPlayerComponentClickListener clickListener;

    public TopComponent(final Context context, @NonNull RelativeLayout parent) {
        this.context = context;
        this.parentLayout = parent;
    }

    @Override
    public @NonNull
    @NotNull View getComponentLayout() {
        LayoutInflater.from(PlayerParams.getOriginalContext(context))
                .inflate(R.layout.player_vertical_top_view, parentLayout, true);
        return parentLayout.findViewById(R.id.topLayout);
    }

    @Override
    public void initComponent(long eventSpec) {
        if (DebugLog.enabled) {
            DebugLog.infoFormat("PLAY_UI", "VERTICAL_BASE_TOP_COMPONENT", ComponentsHelper.debug(eventSpec));
        }
        // Use the default config when the spec is of another type
        if (ComponentSpec.getType(eventSpec) != 864691128455135232L) {
            eventSpec = VerticalTopConfigBuilder.DEFAULT;
        }
        spec = ComponentSpec.getComponent(eventSpec);
        ComponentsHelper.isEnable(spec, 8192L);

        // The gradient view is created only once. On later inits it is found by the id given
        // below, so repeated initComponent calls do not stack backgrounds. It starts GONE and
        // spans the parent's width at the top.
        gradientView = parentLayout.findViewById(R.id.player_top_backgroud);
        if (gradientView == null) {
            gradientView = new View(context);
            int height = PlayerResUtils.getLandscapeGradientHeight();
            RelativeLayout.LayoutParams params =
                    new RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            height);
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            parentLayout.addView(gradientView, params);
            gradientView.setBackgroundDrawable(PlayerResUtils.getDrawable("player_top_gradient_bg"));
            gradientView.setId(R.id.player_top_backgroud);
            gradientView.setVisibility(View.GONE);
        }
        // The earlier top layout is removed before inflating so the id lookups below reach the new
        // copy rather than the old one.
        View topLayout = parentLayout.findViewById(R.id.topLayout);
        if (topLayout != null) {
            parentLayout.removeView(topLayout);
        }
        componentLayout = (RelativeLayout) getComponentLayout();

        // These lookups search the whole parent. A missing view makes the setOnClickListener call
        // throw NullPointerException.
        backButton = parentLayout.findViewById(R.id.btn_back);
        backButton.setOnClickListener(this);
        float expandSizeInDP = 20.0F;
        int expandSizeInPX = DensityUtils.dpToPxWithContext(context, expandSizeInDP);
        // The back button's touch area grows by 20 dp, converted to pixels for this context's
        // density, on both axes.
        TouchAreaUtils.expandTouchArea(backButton, expandSizeInPX, expandSizeInPX);

        titleView = parentLayout.findViewById(R.id.video_title);

        moreButton = parentLayout.findViewById(R.id.video_option_more);
        moreButton.setOnClickListener(this);

        freeDataButton = parentLayout.findViewById(R.id.player_free_net_data_btn);
        freeDataButton.setOnClickListener(this);

        // The runnable is posted on the layout's message queue with a 10 ms delay, so it runs
        // after initComponent returns.
        componentLayout.postDelayed(new FenceScanLineRunnable(this, 1), 10L);
    }

    @Override
    public void setPlayerComponentClickListener(IPlayerComponentClickListener listener) {
        clickListener = listener;
    }

    @Override
    public void setPresenter(@NonNull ComponentPresenter presenter) {
        FlowBuyPresenter flowBuyPresenter = (FlowBuyPresenter) presenter;
        super.setPresenter(flowBuyPresenter);
        this.presenter = flowBuyPresenter;
    }

    @Override
    public void onClick(View view) {
        if (view == backButton) {

        } else if (view == moreButton) {
            if (clickListener != null) {
                // The listener and the presenter are notified independently, and either may be
                // absent without affecting the other.
                long spec = ComponentSpec.makeVerticalComponentSpec(1073741824L);
                clickListener.onPlayerComponentClicked(spec, null);
            }
            if (presenter != null) {
                presenter.showRightPanel(5);
            }
        } else if (view == freeDataButton) {
            if (presenter != null) {
                presenter.flowBuyClick();
            }
        }
    }

    @Override
    public void onMovieStart() {
        setFlowBtnStatus();
    }

    @Override
    public void release() {
        if (componentLayout != null) {
            ViewGroup parent = (ViewGroup) componentLayout.getParent();
            if (parent != null) {
                parent.removeView(componentLayout);
            }
            componentLayout = null;
        }
    }

    @Override
    public void setFlowBtnStatus() {
        // The button shows only when the spec enables it, the adapter asks for it, and mobile free
        // data is not already usable. For example, enable true, showBtn true and hasFreeNet false
        // make it visible with the adapter's text. With no adapter, showBtn stays false and the
        // button is hidden.
        boolean enable = ComponentsHelper.isEnable(spec, 65536L);
        IPlayerTraffic playerTraffic = PlayerTrafficHelper.adapter;
        OperatorUtil.OPERATOR provider = playerTraffic == null
                ? OperatorUtil.OPERATOR.UNKNOWN
                : playerTraffic.getCurrentOperatorFlowAvailable();
        boolean hasFreeNet = PlayerTrafficHelper.isMobileFlowUsable();
        boolean showBtn = false;
        String flowString = "";
        IPlayerTraffic trafficAdapter = PlayerTrafficHelper.adapter;
        if (trafficAdapter != null) {
            showBtn = trafficAdapter.isFullScreenShowFreeNetButtonView();
        }
        trafficAdapter = PlayerTrafficHelper.adapter;
        if (trafficAdapter != null) {
            flowString = trafficAdapter.getTrafficSwitchFlowPromotionTextUrl();
        }
        // Before initComponent sets freeDataButton, the visibility step is skipped.
        if (freeDataButton != null) {
            if (!enable || !showBtn || hasFreeNet) {
                freeDataButton.setVisibility(View.GONE);
            } else {
                freeDataButton.setVisibility(View.VISIBLE);
                freeDataButton.setText(flowString);
            }
        }
    }
}
