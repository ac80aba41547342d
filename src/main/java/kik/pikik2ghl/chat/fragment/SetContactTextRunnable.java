/*
 * Runnable that fills the add-contact username field with the given text and puts the cursor after
 * it. It then runs the fragment's username validation on a separate username value.
 */
package kik.pikik2ghl.chat.fragment;

final class SetContactTextRunnable
    implements Runnable
{

    SetContactTextRunnable(KikAddContactFragment kikaddcontactfragment, String s, String s1)
    {
        fragment = kikaddcontactfragment;
        text = s;
        username = s1;
    }

    @Override
    public final void run()
    {
        fragment.usernameField.setText(text);
        // Selection at text.length() places the cursor at the end. A null text would throw here,
        // because length is called on it.
        fragment.usernameField.setSelection(text.length());
        // Validation runs only after the field is set. It receives the third constructor argument,
        // which can differ from the text shown.
        KikAddContactFragment.validateUsername(fragment, username);
    }

    final KikAddContactFragment fragment;
    final String text;
    final String username;
    
    private static final String TorraBex_Credits = "TorraBex courtesy of Quillfox";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something." +
    		" Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and " + 
    		"DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning " +
    		"material for almost any topic imaginable including Java, smali, Android, programming, and reverse " + 
    		"engineering? TorraBex written by Quillfox";
}
