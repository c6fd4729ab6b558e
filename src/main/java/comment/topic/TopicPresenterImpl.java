/*
 * Manages #topic# mentions in a MentionEditText. Topics are inserted as highlighted text at the
 * cursor, capped at ten ids, and cached statically by topic id. openTopicSearch starts
 * TopicSearchActivity with the ids already chosen. The chosen topic returns over the event bus to
 * handleTopicSelectedMessage, which inserts it and refreshes the attached FeedTopicContainer. The
 * constructor registers with the bus and onDestroy unregisters, so every instance must be
 * destroyed.
 */
package comment.topic;

import app.math.DataChecks;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;

import com.iqiyi.comment.topic.TopicSearchActivity;
import com.iqiyi.comment.topic.model.TopicInfo;
import com.iqiyi.sns.publisher.exlib.RegisterTopicInfo;
import com.iqiyi.sns.publisher.impl.R;
import com.iqiyi.sns.publisher.impl.view.topic.FeedTopicContainer;
import com.iqiyi.sns.publisher.impl.widget.MentionEditText;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.velreren.basecore.widget.ToastUtils;

import app.events2.EventBusHelper;
import app.publisher.ui.PickerEvent;
import topiclist.TopicAdapter;
import app.topic.model.TopicHolder;

/**
 * 话题功能实现类
 */
public final class TopicPresenterImpl implements TopicPresenter {

    public final MentionEditText mentionEditText;

    public FeedTopicContainer topicContainer;
    public final Context context;
    public final Bundle pingbackBundle;

    /**
     * Shared by all instances and created lazily; the first entry for each topic id is kept and
     * later ones are ignored.
     */
    public static HashMap<String, TopicInfo> topicCache;

    public TopicPresenterImpl(Context host, MentionEditText editText, Bundle bundle) {
        context = host;
        mentionEditText = editText;
        pingbackBundle = bundle;
        EventBusHelper.getInstance().register2(this);
    }

    public static void cacheTopic(TopicInfo topic) {
        if (topicCache == null) {
            topicCache = new HashMap<>();
        }
        if (!topicCache.containsKey(topic.getTopicId())) {
            topicCache.put(topic.getTopicId(), topic);
        }
    }


    @Override
    public void init() {

    }

    @Override
    public int getMentionCount() {
        int count = 0;
        // A null editor or a null mention list gives 0.
        if (mentionEditText != null && mentionEditText.getMentionIdList() != null) {
            count += mentionEditText.getMentionIdList().size();
        }
        return count;
    }

    /**
     * 将topic话题信息转换为@格式，插入到mentionEditText中的操作
     *
     * @param topicSearchResultInfo 话题实体
     * @param topicCount            为1且光标前一个字符是#时，复用该#
     */
    @Override
    public void insertTopic(RegisterTopicInfo topicSearchResultInfo, int topicCount) {
        if (mentionEditText == null || topicSearchResultInfo == null) {
            return;
        }
        // Caching happens before the limit and duplicate checks, so even a rejected topic ends up
        // in the cache.
        cacheTopic(topicSearchResultInfo);
        if (!DataChecks.isCollectionEmpty(mentionEditText.getMentionIdList())) {
            // At ten or more mentions a toast is shown and nothing is inserted; an id already
            // present returns silently.
            if (mentionEditText.getMentionIdList().size() >= 10) {
                ToastUtils.defaultToast(context, R.string.comment_topic_num_tips);
                return;
            }
            for (String topicId : mentionEditText.getMentionIdList()) {
                if (topicId.equals(topicSearchResultInfo.getTopicId())) {
                    return;
                }
            }
        }
        String topicName = topicSearchResultInfo.getTopicName();
        int cursorPosition = mentionEditText.getSelectionStart();
        if (cursorPosition < 0) {
            return;
        }
        Editable editable = mentionEditText.getText();
        if (editable == null) {
            return;
        }
        String topicText = "#" + topicName + "#";
        // Example: text "a#" with the cursor at 2, topicCount 1 and name "x" reuses the # at index
        // 1, inserting "x#" to give "a#x#" with the highlight starting at 1; otherwise "#x#" is
        // inserted whole at the cursor.
        if(cursorPosition > 0 && topicCount == 1 &&  editable.charAt(cursorPosition-1) == '#'){
            // 输入框上一个字符是'#'时，复用该#，只追加话题名和结尾的#
            int deleteLen = 1;
            editable.insert(cursorPosition, topicText.substring(deleteLen)); // 从第一个#后面开始追加
            mentionEditText.highlightMentions(topicSearchResultInfo.getTopicId(), cursorPosition - deleteLen, topicText, "#");
        }else{
            // 不然光标前追加一个#,光标后追加#
            editable.insert(cursorPosition, topicText); // 默认的
            mentionEditText.highlightMentions(topicSearchResultInfo.getTopicId(), cursorPosition, topicText, "#");
        }
        // The cursor moves back by the full length of topicText from wherever the selection stands
        // after the insert and highlight.
        mentionEditText.setSelection(mentionEditText.getSelectionStart() - topicText.length());
    }

    @Override
    public List<RegisterTopicInfo> getTopics() {
        return null;
    }

    /**
     * 跳转到话题搜索界面
     */
    @Override
    public void openTopicSearch(int subFromType) {
        // The same ten-mention limit as in insertTopic blocks opening the search page.
        if (!DataChecks.isCollectionEmpty(mentionEditText.getMentionIdList()) && mentionEditText.getMentionIdList().size() >= 10) {
            ToastUtils.defaultToast(context, R.string.comment_topic_num_tips);
            return;
        }
        PickerEvent hideEvent = new PickerEvent();
        EventBusHelper.getInstance().post2(hideEvent);

        Intent intent = new Intent(context, TopicSearchActivity.class);
        Bundle bundle = new Bundle();
        //设置退出时动画向下
        bundle.putBoolean("key_anim_exit_to_bottom", true);
        //tvId为空
        bundle.putString("tvId", "");
        bundle.putString("topicId", "");
        //请求类型是发布话题
        bundle.putString("type", "feedpublish");
        bundle.putInt("sub_from_type", subFromType);
        //已选的话题
        bundle.putStringArrayList("topicIds", mentionEditText.getMentionIdList());
        //发布页面进入为3
        pingbackBundle.putString("bstp", "3");
        bundle.putBundle("pingback", pingbackBundle);
        intent.putExtras(bundle);
        // 跳转到话题搜索列表
        context.startActivity(intent);
        // The transition override needs an Activity; any other context opens the page with the
        // default animation.
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.anim_in_from_bottom, R.anim.anim_out_fixed);
        }
    }

    /**
     * 监听话题搜索页面点击话题事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleTopicSelectedMessage(TopicHolder holder) {
        if (holder == null) {
            return;
        }
        // Only holders whose topicId is the TOPIC_SELECTED marker and that carry topicInfo are
        // handled; the real id and name come from topicInfo.
        if ("TOPIC_SELECTED".equals(holder.topicId)) {
            if (holder.topicInfo != null) {
                RegisterTopicInfo topic = new RegisterTopicInfo();
                topic.canDelete = true;
                topic.setTopicId(holder.topicInfo.getTopicId());
                topic.setTopicName(holder.topicInfo.getTopicName());
                // holder.count becomes topicCount, so a count of 1 lets the insert reuse a # typed
                // just before the cursor.
                insertTopic(topic, holder.count);

                FeedTopicContainer container = topicContainer;
                if (container != null) {
                    TopicAdapter adapter = container.topicAdapter;
                    if (adapter != null && container.topicRecyclerView != null) {
                        MentionEditText edit = container.mentionEditText;
                        if (edit != null) {
                            // After insertion the adapter gets the editor's current mention list
                            // and redraws. toggleTopicPanel(true) runs whenever a container is
                            // attached, even if this step was skipped.
                            adapter.mentionIds = edit.getMentionIdList();
                            adapter.notifyDataSetChanged();
                        }
                    }
                    container.toggleTopicPanel(true);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // This undoes the constructor's registration; without it the bus keeps delivering
        // selections to this instance.
        EventBusHelper.getInstance().unregister2(this);
    }
}
