/*
 * Runnable that, when run, calls flush on the owning IntegrityChecker.
 */
package kik.pikik2ghl;

final class RefreshTask implements Runnable {
    final AppModule task;
    final IntegrityChecker owner;

    RefreshTask(final AppModule task, final IntegrityChecker owner) {
        this.task = task;
        this.owner = owner;
    }

    @Override
    public final void run() {
        this.owner.flush();
    }
}
