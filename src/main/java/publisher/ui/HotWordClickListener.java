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
        if (adapter.hotWordPublisher != null&& adapter.hotWordPublisher.publishControl!=null) {
            FullScreenPublisherView publisher = adapter.hotWordPublisher;
            PublishData publishData = new PublishData();
            publishData.text = hotWord;
            publisher.publishControl.publish("dm",publishData,true,null);

            if(!TextUtils.isEmpty(publisher.publishControl.getExtra("hotWordFeedid")))
            {
                publishData.contentId = publisher.publishControl.getExtra("hotWordFeedid");
                publishData.business_type = "1";
                publisher.publishControl.publish("comment",publishData,true,null);
            }
            else if(!TextUtils.isEmpty(publisher.publishControl.getExtra("hotWordCommentid")))
            {
                publishData.contentId = publisher.publishControl.getExtra("hotWordContentid");
                publishData.replyId = publisher.publishControl.getExtra("hotWordCommentid");
                String businessType = publisher.publishControl.getExtra("businessType");

                if(businessType==null || businessType.equals(""))
                    businessType = "32";
                publishData.business_type = businessType;
                publisher.publishControl.publish("comment",publishData,true,null);
            }

            publisher.trackEvent("feed_create_fullplayer_hotword", "click_feed_create_fullplayer_hotword", hotWord);

            publisher.onRetry();

        }
    }
}
