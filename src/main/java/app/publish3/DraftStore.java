/*
 * Declares a store of publish drafts keyed by string id that callers can read, write, load, remove
 * singly or clear together.
 */
package app.publish3;

import com.iqiyi.sns.publisher.exlib.PublishData;

import java.util.ArrayList;

public interface DraftStore {
    ArrayList getDrafts();

    void clearDrafts();

    PublishData getDraft(String str);

    void putDraft(String str, PublishData publishData);

    PublishData loadDraft(String draftId, boolean changeStatus);

    void remove(String draftId);
}
