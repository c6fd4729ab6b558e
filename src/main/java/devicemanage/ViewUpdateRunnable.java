/*
 * Runnable that applies one of two deferred updates chosen by an action code. Action 0 treats the
 * target as PhoneUnderLoginFragment, hides its loading view and sets the ad switch's selected
 * state with a matching accessibility description. Any other action treats the target as a
 * FeedTopicContainer and reports topic exposure with one of two tags chosen by the flag.
 */
package devicemanage;

import android.view.View;

import com.iqiyi.sns.publisher.impl.view.topic.FeedTopicContainer;

public final class ViewUpdateRunnable extends Object implements Runnable {
    public final int action;
    public final Object target;
    public final boolean selected;

    public ViewUpdateRunnable(int action, Object target, boolean selected) {
        super();
        this.action = action;
        this.target = target;
        this.selected = selected;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0: {
                PhoneUnderLoginFragment fragment = (PhoneUnderLoginFragment) this.target;
                fragment.activity.dismissLoading();
                View adSwitchView = fragment.adSwitchView;
                boolean selected = this.selected;
                adSwitchView.setSelected(selected);
                if (selected) {
                    fragment.adSwitchView.setContentDescription("商业信息接受，开关开");
                } else {
                    fragment.adSwitchView.setContentDescription("商业信息接受，开关关");
                }
                break;
            }
            default: {
                FeedTopicContainer.reportTopicExposure((FeedTopicContainer) this.target, this.selected ? "feed_topic_sstj" : "feed_topic_recommend");
                break;
            }
        }
    }
}
