/*
 * Deferred step of a FragmentDelayTask that increments the start-group fragment's memberCount and
 * then runs validateHashtag on that fragment.
 */
package kik.pikik2ghl.chat.fragment;

final class StartGroupRunnable implements Runnable
{
    final FragmentDelayTask owner;
    
    StartGroupRunnable(FragmentDelayTask owner) {
        this.owner = owner;
    }
    
    @Override
    public final void run() {
        this.owner.fragment.startGroupFragment.memberCount++;
        KikStartGroupFragment.validateHashtag(this.owner.fragment.startGroupFragment);
    }
}
