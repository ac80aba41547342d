/*
 * Handles the result of loading a group article. Both outcomes call showDefaultDialog first, and a
 * success then opens an info screen chosen from the stored record for the article's URL.
 */
package kik.pikik2ghl.chat.fragment;

import kik.app.model.Entry;

import com.fenterex.async.AbstractCallback;

import app.model.Article;
final class ChatInfoLoadCallback extends AbstractCallback {
    final StartGroupConfirmListener fragment;
    ChatInfoLoadCallback(StartGroupConfirmListener this$0) {
        this.fragment = this$0;
    }
    @Override
    public final void onValue(Object obj) {
        Article startGroup = (Article) obj;
        this.fragment.fragment.showDefaultDialog();
        Entry filterSetting = (Entry) this.fragment.fragment.groupStore.makeRecord(startGroup.getUrl(), false);
        // A missing record, or one in exclude mode, opens the hashtag info screen with the whole
        // article; otherwise the chat info screen opens using the URL as the jid.
        if (filterSetting == null || filterSetting.isExcludeMode()) {
            this.fragment.fragment.showFragment(new KikHashtagChatInfoFragment.Builder().withGroup(startGroup));
        } else {
            this.fragment.fragment.showFragment(new KikChatInfoFragment.Builder().withJid(startGroup.getUrl()));
        }
    }
    @Override
    public final void onFailure(Throwable th) {
        this.fragment.fragment.showDefaultDialog();
        // After a failure the hashtag field loses its status.
        this.fragment.fragment.clearHashtagError();
    }
}
