package kik.pikik2ghl.chat.fragment;

import com.fenterex.async.AbstractCallback;

import app.error.PayloadException;

/**
 * Result of promoting a group member: the progress dialog goes away, then the member list is
 * refreshed or the error code is shown.
 */
final class GroupActionCallback extends AbstractCallback {
    final KikGroupMembersListFragment fragment;

    GroupActionCallback(KikGroupMembersListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onValue(Object value) {
        fragment.showDefaultDialog();
        fragment.refreshMembers();
    }

    @Override
    public final void onFailure(Throwable error) {
        fragment.showDefaultDialog();
        fragment.showMessageResource(PayloadException.codeOf(error));
    }
}
