/*
 * Handles a tap on one hot word: if the adapter's hot-word publisher view and its presenter both
 * exist, it publishes the word as a "dm" item and may also post it as a comment. It then sends a
 * click pingback and calls onRetry on the view. Presenter parameters decide the comment: a feed id
 * is checked first, then a comment id.
 */
package publisher.ui;

import android.text.TextUtils;
import android.view.View;

import com.iqiyi.sns.publisher.exlib.PublishData;
import com.iqiyi.sns.publisher.impl.view.publisher.FullScreenPublisherView;

public final class HotWordClickListener implements View.OnClickListener{
    public final TopicAdapter adapter;
    public final String hotWord;
    
    public HotWordClickListener(TopicAdapter adapter, String hotWord){
        this.adapter = adapter;
        this.hotWord = hotWord;
    }

    @Override
    public void onClick(View v)
    {
        // If either the view or its presenter is null, nothing happens at all, not even the
        // pingback.
        if (adapter.hotWordPublisher != null&& adapter.hotWordPublisher.presenter!=null) {
            FullScreenPublisherView publisher = adapter.hotWordPublisher;
            PublishData publishData = new PublishData();
            publishData.text = hotWord;
            publisher.presenter.publishByType("dm",publishData,true,null);

            // The same PublishData is reused, so the comment carries the hot word set above; a
            // feed comment uses business type "1".
            if(!TextUtils.isEmpty(publisher.presenter.getParam("hotWordFeedid")))
            {
                publishData.contentId = publisher.presenter.getParam("hotWordFeedid");
                publishData.business_type = "1";
                publisher.presenter.publishByType("comment",publishData,true,null);
            }
            else if(!TextUtils.isEmpty(publisher.presenter.getParam("hotWordCommentid")))
            {
                // The content id and the reply id come from two separate parameters.
                publishData.contentId = publisher.presenter.getParam("hotWordContentid");
                publishData.replyId = publisher.presenter.getParam("hotWordCommentid");
                String businessType = publisher.presenter.getParam("businessType");

                // For example, a businessType of null or "" falls back to "32"; any other value is
                // passed through as it is.
                if(businessType==null || businessType.equals(""))
                    businessType = "32";
                publishData.business_type = businessType;
                publisher.presenter.publishByType("comment",publishData,true,null);
            }

            publisher.sendClickPingback("feed_create_fullplayer_hotword", "click_feed_create_fullplayer_hotword", hotWord);

            publisher.onRetry();

        }
    }
}
