package app.draft;

import com.iqiyi.sns.publisher.exlib.PublishData;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import app.publish3.DraftStore;

/**
 * The publishers' draft store. Each publisher view makes its own instance, so the drafts are kept
 * in one map for the whole process, in the order they were first put; a draft stays until it is
 * removed or the drafts are cleared.
 */
public final class PublishDraftStore implements DraftStore {
    private static final LinkedHashMap<String, PublishData> DRAFTS = new LinkedHashMap<>();

    @Override
    public ArrayList getDrafts() {
        synchronized (DRAFTS) {
            return new ArrayList<>(DRAFTS.values());
        }
    }

    @Override
    public void clearDrafts() {
        synchronized (DRAFTS) {
            DRAFTS.clear();
        }
    }

    @Override
    public PublishData getDraft(String draftId) {
        synchronized (DRAFTS) {
            return DRAFTS.get(draftId);
        }
    }

    @Override
    public void putDraft(String draftId, PublishData publishData) {
        synchronized (DRAFTS) {
            DRAFTS.put(draftId, publishData);
        }
    }

    /**
     * With changeStatus the draft is taken out of the store as it is loaded.
     */
    @Override
    public PublishData loadDraft(String draftId, boolean changeStatus) {
        synchronized (DRAFTS) {
            return changeStatus ? DRAFTS.remove(draftId) : DRAFTS.get(draftId);
        }
    }

    @Override
    public void remove(String draftId) {
        synchronized (DRAFTS) {
            DRAFTS.remove(draftId);
        }
    }
}
