package ui;

import org.velreren.basecore.widget.EmptyView;
import org.velreren.context.QyContext;
import org.velreren.context.theme.ThemeUtils;
import org.velreren.video.router.intent.QYIntent;
import org.velreren.video.router.router.ActivityRouter;

import comment.emotion.SearchBarClickListener;

/**
 * Applies the content states an EmptyView can show and provides one shared tips listener for
 * network errors.
 */
public final class EmptyViewHelper {
    /**
     * Opens the network tips page through the router, using the application context rather than
     * the view's context.
     */
    public static final EmptyView.TipsClickListener netErrorTipsClickListener = new EmptyView.TipsClickListener() {
        @Override
        public void onTipsClick() {
            QYIntent intent = new QYIntent("iqiyi://router/net_gardanex_tips");
            ActivityRouter.getInstance().start(QyContext.getAppContext(), intent);
        }
    };

    /**
     * A null view is ignored. State 0 shows the no-results animation, with a night-mode variant,
     * and an empty-content text. State 2 shows the network-error animation and attaches the given
     * button listener and the shared tips listener. Every other state, 1 for example, shows the
     * generic error text.
     */
    public static void bindState(EmptyView emptyView, int newState, SearchBarClickListener onButtonClickListener) {
        if (emptyView == null) {
            return;
        }
        switch (newState) {

            case 0:
                boolean isDark = ThemeUtils.isAppNightMode(emptyView.getContext());
                String filename = isDark ? "no_search_result_dark.json" : "no_search_result.json";
                emptyView.showErrorWithAnimation(filename, false);
                emptyView.getTextView().setText("没有内容哦~");
                break;

            case 2:
                emptyView.showErrorWithAnimation(true);
                emptyView.setOnButtonClickListener(onButtonClickListener);
                emptyView.setTipsClickListener(netErrorTipsClickListener);
                break;

            default:
                emptyView.showErrorWithAnimation(false);
                emptyView.getTextView().setText("页面正在返厂维修，先逛逛别的地方吧~");
        }
    }
}
