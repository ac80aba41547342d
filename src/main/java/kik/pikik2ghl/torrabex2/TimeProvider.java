package kik.pikik2ghl.torrabex2;

import com.fenterex.pruner.notice.CreditSource;
import com.fenterex.sdkutils.WallClock;

/** The tracking's clock: the time of each flush. */
final class TimeProvider implements CreditSource {
    final SkidGuard guard;

    TimeProvider(SkidGuard guard) {
        this.guard = guard;
    }

    @Override
    public final long getValue() {
        return WallClock.getWallClockMillis();
    }
}
