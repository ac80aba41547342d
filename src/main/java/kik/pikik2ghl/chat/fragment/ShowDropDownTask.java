/*
 * Runnable that opens the email field's suggestion drop-down on the fragment reached through the
 * focus listener.
 */
package kik.pikik2ghl.chat.fragment;

final class ShowDropDownTask implements Runnable
{
    final EmailFocusListener fragment;
    
    ShowDropDownTask(final EmailFocusListener fragment) {
        this.fragment = fragment;
    
	}

	@Override
    public final void run() {
        this.fragment.fragment._emailField.showDropDown();
    }
}
