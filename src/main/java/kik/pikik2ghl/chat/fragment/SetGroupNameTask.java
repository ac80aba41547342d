/*
 * Callable that, when called, asks the app's storage backend to rename the entry keyed by the
 * group's getJidString value to groupName, and returns whatever renameFile returns.
 */
package kik.pikik2ghl.chat.fragment;

import java.util.concurrent.Callable;

import kik.pikik2ghl.AppContext;

final class SetGroupNameTask implements Callable {

    final KikChangeGroupNameFragment fragment;
    final String groupName;

    SetGroupNameTask(KikChangeGroupNameFragment fragment, String groupName) {
        this.fragment = fragment;
        this.groupName = groupName;
    }

    @Override
    public final Object call() {
        // groupInfo is read when call runs, not at construction, so it uses whatever group the
        // fragment holds at that moment.
        return AppContext.getApp().getStorageBackend().renameFile(this.fragment.groupInfo.getJidString(), this.groupName);
    }
}
