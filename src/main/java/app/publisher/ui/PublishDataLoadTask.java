/*
 * Restores the first saved draft into the owning feed publish page. The draft list is read when
 * the task runs, and the draft store is created on first use. The rest is posted to the edit
 * text's queue. There, pictures whose files are missing are dropped and the page is filled. Then
 * the cursor is reset, length and mention state are set, tips and the vote are shown, and the
 * gallery is resynced.
 */
package app.publisher.ui;

import android.text.TextUtils;
import android.view.View;

import app.draft.PublishDraftStore;
import app.publish2.TextLengthHelper;
import com.iqiyi.sns.publisher.exlib.PictureData;
import com.iqiyi.sns.publisher.exlib.PublishData;
import com.iqiyi.sns.publisher.exlib.VoteData;
import com.iqiyi.sns.publisher.impl.view.vote.FeedVoteInfoView;
import com.iqiyi.sns.publisher.impl.view.vote.VoteInfoAdapter;
import passport.module.PassportUtils;
import publisher.feed.gallery.FeedPublishGalleryController;

import java.io.File;
import java.util.Iterator;
import java.util.List;

public final class PublishDataLoadTask implements Runnable {

    public final FeedPublishPage owner;

    public PublishDataLoadTask(FeedPublishPage owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        FeedPublishPage _this = owner;
        // The store is created only once and kept on the page for later runs.
        if (_this.inputHelper == null)
            _this.inputHelper = new PublishDraftStore();
        List<PublishData> datas = _this.inputHelper.getDrafts();
        // A null or empty draft list ends the task without touching the page.
        if (PassportUtils.isEmptyOrNull(datas))
            return;
        // Everything below runs later on the edit text's message queue, not inside this run call.
        _this.editText.post(new Runnable() {
            @Override
            public void run() {
                FeedPublishPage _this = owner;
                // Only the first draft is restored. A null first entry returns before publishData
                // changes.
                PublishData data = datas.get(0);

                if (data == null) return;
                _this.publishData = data;

                List<PictureData> pictures = _this.publishData.pictureDataList;
                if (!PassportUtils.isEmptyOrNull(pictures)) {
                    // Pictures are removed through the iterator so the walk avoids
                    // ConcurrentModificationException. For three pictures whose paths are null,
                    // missing on disk and existing, only the third is kept.
                    Iterator<PictureData> iterator = pictures.iterator();
                    while (iterator.hasNext()) {
                        PictureData next = iterator.next();
                        if (next.localPath == null) {
                            iterator.remove();
                        } else {
                            File file = new File(next.localPath);
                            if (!file.exists()) iterator.remove();
                        }
                    }
                }

                // Filling comes after pruning, so removed pictures never reach the views.
                _this.fillFromPublishData(_this.publishData);

                // Posted again, so the cursor moves to 0 only after this task returns.
                _this.editText.post(new ScrollToTopTask(_this));

                // The length comes from TextLengthHelper rather than String.length, and the
                // mention step below reuses it.
                int textLength = TextLengthHelper.countLength(_this.publishData.text);
                _this.inputView.setLastContentLength(textLength);

                if (!PassportUtils.isEmptyOrNull(_this.publishData.mentionRangeList)) {
                    // 有@数据的情况下，Mention的监听不处理
                    _this.inputView.setMentionEnabled(false);
                    _this.inputView.setLastActionLength(textLength);
                }

                if (_this.publishData.hasTips && !TextUtils.isEmpty(_this.publishData.tips)) {
                    _this.showTips(_this.publishData.tips);
                }

                if (_this.publishData.voteData != null &&
                        !PassportUtils.isEmptyOrNull(_this.publishData.voteData.voteInfoList)) {
                    // The vote is shown only when it has items and the page config allows votes.
                    // Otherwise the draft's vote stays only in publishData.
                    if (_this.pageConfig.supportVote) {
                        _this.voteView.setVisibility(View.VISIBLE);
                        FeedVoteInfoView voteView = _this.voteView;
                        VoteData voteData = _this.publishData.voteData;
                        if (voteData != null) {
                            voteView.voteData = voteData;
                            VoteInfoAdapter adapter = voteView.adapter;
                            // The adapter is given a reference to the draft's own list and then
                            // redraws.
                            adapter.voteInfoList = voteData.voteInfoList;
                            adapter.notifyDataSetChanged();
                        }
                    }
                }

                FeedPublishGalleryController gallery =
                        _this.galleryController;
                // The gallery syncs from its presenter's current pictures and video after the page
                // fill, then refreshes its custom buttons.
                PublisherBaseView presenter = gallery.presenter;
                gallery.updateSelectedPictures(presenter.getPictureDataList());
                gallery.updateSelectedVideo(presenter.getVideoData());
                _this.galleryController.refreshCustomButtons();
            }
        });
    }
}
