/*
 * Runnable that, when run, clears the hashtag error on the fragment held by its
 * HashtagCheckCallback owner.
 */
package kik.pikik2ghl.chat.fragment;

final class FragmentRunnable implements Runnable {

    final HashtagCheckCallback owner;

    FragmentRunnable(HashtagCheckCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.startGroupFragment.clearHashtagError();
    }
}
