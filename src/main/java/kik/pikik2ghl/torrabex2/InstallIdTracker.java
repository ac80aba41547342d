package kik.pikik2ghl.torrabex2;

import com.fenterex.async.AbstractCallback;
import com.fenterex.storage.model.common.ClassLookup;

import java.util.UUID;

/**
 * Takes the install id the service holds; without one a new id is made. The id is kept (persistId)
 * and becomes the tracking's app key.
 */
final class InstallIdTracker extends AbstractCallback {
    final SkidGuard guard;

    InstallIdTracker(SkidGuard guard) {
        this.guard = guard;
    }

    @Override
    public final void onValue(Object value) {
        ClassLookup lookup = (ClassLookup) value;
        String id = lookup == null ? null : lookup.getId();
        this.guard.installId = id != null ? id : UUID.randomUUID().toString();
        this.guard.persistId();
        this.guard.protection.setAppKey(this.guard.installId);
    }
}
