/*
 * Runnable that, when run, creates a ProgressDialogFragment for the stored url with false as its
 * second argument. It stores the dialog in the fragment's progressDialog field and then shows it,
 * so the fragment keeps a reference to the open dialog.
 */
package kik.pikik2ghl.chat.fragment;

final class ProgressDialogRunnable implements Runnable {

    final KikCardBrowserFragment fragment;
    final String url;

    ProgressDialogRunnable(KikCardBrowserFragment fragment, String url) {
        this.fragment = fragment;
        this.url = url;
    }

    @Override
    public final void run() {
        this.fragment.progressDialog = new ProgressDialogFragment(this.url, false);
        this.fragment.showDialog(this.fragment.progressDialog);
    }
}
