/*
 * Stores one deferred's result in its slot of a shared list and, once as many completions have
 * been counted as expected has entries, completes the target with that list.
 */
package com.fenterex.async;

import java.util.List;

final class AggregateCallback extends AbstractCallback {
    final List results;
    final int index;
    final Deferred deferred;
    final List doneFlags;
    final List expected;
    final Deferred target;

    AggregateCallback(List list, int i, Deferred deferred, List list2, List list3, Deferred deferred2) {
        this.results = list;
        this.index = i;
        this.deferred = deferred;
        this.doneFlags = list2;
        this.expected = list3;
        this.target = deferred2;
    }

    @Override
    public final void onCancel() {
        this.results.set(this.index, this.deferred.getResult());
        this.doneFlags.add(Boolean.valueOf(this.deferred.isRetryEnabled()));
        // Every completion appends one flag, true only on success, so with three expected entries
        // the target succeeds on the third call even if some failed or were cancelled.
        if (this.doneFlags.size() == this.expected.size()) {
            this.target.setSuccess(this.results);
        }
    }
}
