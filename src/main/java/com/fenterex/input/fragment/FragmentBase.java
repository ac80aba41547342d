/*
 * Base class for support-library fragments that handles the soft keyboard, back navigation and a
 * result handed back through a Deferred. onCreate gets the input method service, whose name comes
 * from a string the static initializer decodes. onResume posts tasks while no pending keyboard
 * action has run, and performPendingAction applies the input mode and then dismisses or hides the
 * keyboard. navigateBack and onDestroy both go through performBack, which settles the Deferred at
 * most once unless a caller took it over through acquirePresenter. The nested TabHolder stores a
 * tab choice in fragment arguments under a key decoded the same way.
 */
package com.fenterex.input.fragment;

import kik.pikik2ghl.util.FragmentArgsBase;

import kik.pikik2ghl.util.FragmentArgsBase;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.fenterex.torrabex.ToggleListener;
import com.fenterex.torrabex.StateProvider;
import com.fenterex.async.EventBus2;
import com.fenterex.async.Deferred;

import kik.pikik2ghl.R;
import kik.pikik2ghl.chat.KikApplication;
import kik.pikik2ghl.util.FragmentArgsBase;
import kik.pikik2ghl.widget.FragmentStackManager;

/**
 * Subclasses customise behaviour by overriding getSoftInputMode, getTitleResId, getStatusBarColor,
 * isTransparent and canRetry, and they change keyboard handling through setPendingAction, markDone
 * and resetDone.
 */
public abstract class FragmentBase
    extends Fragment
    implements StateProvider, ToggleListener
{
    /**
     * Does nothing before the fragment is attached, because getActivity is null then; otherwise it
     * applies whatever mode a subclass returns from getSoftInputMode.
     */
    public final void applySoftInputMode()
    {
        final Activity activity = this.getActivity();
        
        if (activity != null)
        {
            activity.getWindow().setSoftInputMode(this.getSoftInputMode());
        }
    }
    
    /**
     * Runs from both navigateBack and onDestroy, and the dispatched flag keeps the second call
     * from settling the Deferred again; once acquirePresenter has been called, this method never
     * touches the Deferred.
     */
    private void performBack()
    {
        if (!this.dispatched && !this.presenterRequested)
        {
            this.dispatched = true;
            
            // setResultData sets the flag even for a null bundle, so a restored null still resolves
            // as success rather than cancel.
            if (this.hasSavedState)
            {
                this.presenter.setSuccess(this.savedState);
            }
            else
            {
                this.presenter.cancel();
            }
        }
    }
    
    /**
     * Fragment arguments that carry a tab choice; the stored value is the tab number minus one.
     */
    public static class TabHolder
    extends FragmentArgsBase
    {
        private static final String TorraBex_Credits = "TorraBex courtesy of Halcyon";
        private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Halcyon";
        /**
         * Entry 0 is left as written, and only entry 1 is read, as the argument key.
         */
        private static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise;
        
        // Decodes the encoded entries (index 1 onward) once at class load
        static
        {
            TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = new String[] { "Only skids can't get plaintext. Credits to Halcyon.", "001410023200029000060018600135002360009400093001840019200225000020007300182001310022600030000920025500168002450001700079001880013900233000040010600164001280022700028000770025500129002330003900077001790018900243000170007500186" };
            int j = 1;
            while (j < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length)
            {
                final String s = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[j];
                String s2 = "";
                int n = 0;
                // Reads five-digit groups; the bound length-4 requires a full group, so a trailing
                // group of 1 to 4 digits is dropped and an empty entry decodes to "". A non-digit
                // group throws during class initialisation.
                while (n < s.length() - 4)
                {
                    final char c = (char)Integer.parseInt(s.substring(n, n + 5));
                    int n3 = 0;
                    // The key depends on the group number modulo 5: group 0 uses 238, group 1 uses
                    // 135, group 4 uses 209, and group 5 wraps back to 238.
                    switch (n / 5 % 5)
                    {
                        case 1:
                        {
                            n3 = 135;
                            break;
                        }
                        case 2:
                        {
                            n3 = 112;
                            break;
                        }
                        case 3:
                        {
                            n3 = 40;
                            break;
                        }
                        case 4:
                        {
                            n3 = 209;
                            break;
                        }
                        case 5:
                        {
                            n3 = 145;
                            break;
                        }
                        default:
                        {
                            n3 = 238;
                            break;
                        }
                    }
                    // The five increments move n to the next group; the character is appended
                    // between them, but its key was already chosen from the old n.
                    ++n;
                    ++n;
                    ++n;
                    final String nameset = s2 + Character.toString((char)(n3 ^ c));
                    ++n;
                    ++n;
                    s2 = nameset;
                }
                TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[j] = s2;
                ++j;
            }
        }
        
        public final TabHolder setTab(int tab)
        {
            // A tab of 0 is treated as FIRST, so setTab(0) and setTab(1) both store 0.
            if(tab == 0) tab = TabType.FIRST;
            // Stores tab-1: setTab(3) stores 2, and getTab then returns VALUES[2], which is 3.
            this.putInt(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1], tab-1);
            return this;
        }
        
        public final int getTab()
        {
            // The fallback passed is FIRST-1, which is 0, so it matches what setTab(FIRST) stores.
            final int tab = this.getInt2(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1], TabType.FIRST-1);
            // Any stored value outside 0..2 gives FIRST; for example, setTab(7) stores 6, and so
            // does setTab(-2), which stores -3. Each call clones VALUES twice.
            return (tab < 0 || tab >= TabType.getValues().length) ? TabType.FIRST : TabType.getValues()[tab];
        }
        
        public static final class TabType
        {
            private static final String TorraBex_Credits = "TorraBex courtesy of Halcyon";
            private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Halcyon";
            
            public static final int FIRST = 1, SECOND = 2, THIRD = 3;
            
            private static final int[] VALUES = new int[] {FIRST, SECOND, THIRD};
            
            /**
             * Returns a fresh copy, so callers cannot change the VALUES table that getTab indexes.
             */
            public static int[] getValues()
            {
                return VALUES.clone();
            }
            
            /**
             * TabType holds only constants, so no instance is needed.
             */
            protected TabType()
            {
            }
            
        }
    }
    
    public final void setFocusKeyboard(final View view, final boolean focused)
    {
        if (this.inputMethodManager == null)
        {
            // inputMethodManager is null until onCreate has run, so calls made earlier are
            // ignored.
            return;
        }
        
        if (view != null)
        {
            // The keyboard change waits on the view's message queue instead of happening right
            // away; a null view is ignored.
            view.post(new ShowKeyboardTask(this, view, focused));
        }
    }
    
    /**
     * Both helpers pass through to static lookups on the application class and need no fragment
     * state.
     */
    public static String formatString(final int string, final Object... parameters)
    {
        return KikApplication.getFormattedString(string, parameters);
    }
    
    // Runs the pending keyboard action once for the given fragment
    static void performPendingAction(final FragmentBase base)
    {
        // actionDone allows one run per view; onDestroyView and resetDone clear it, and markDone
        // suppresses the run.
        if (!base.actionDone)
        {
            base.applySoftInputMode();
            
            // Action 2, the default set in the constructor, hides the keyboard; action 1 dismisses
            // pendingView only if one was given; any other value only applies the input mode.
            switch (base.pendingAction)
            {
                case 1:
                {
                    if (base.pendingView != null)
                    {
                        base.dismissView(base.pendingView);
                    }
                    break;
                }
                case 2:
                {
                    final View view = base.pendingView;
                    // Falls back to the fragment's root view when no pending view was set.
                    base.hideKeyboard(view == null ? base.getView() : view);
                    break;
                }
                default:
                    break;
            }
            
            base.actionDone = true;
        }
    }
    
    public void dismissView(final View view)
    {
        // The dismissal goes through the same posted task as showing the keyboard, with focused
        // set to false.
        this.setFocusKeyboard(view, false);
    }
    
    public static String getString3(final int string)
    {
        return KikApplication.getStringRes(string);
    }
    
    private static final String TorraBex_Credits = "TorraBex courtesy of Halcyon";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Halcyon";
    private static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise;
    
    // Decodes the encoded entries (index 1 onward) once at class load
    static
    {
        // The same decoding scheme as in TabHolder, with its own five keys; its entry 1 becomes
        // the system service name used in onCreate.
        TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = new String[] { "Only skids can't get plaintext. Credits to Halcyon.", "002290005700084000670018400211000580006500066001640022700051" };
        int j = 1;
        while (j < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length)
        {
            final String s = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[j];
            String s2 = "";
            int n = 0;
            while (n < s.length() - 4)
            {
                final char c = (char)Integer.parseInt(s.substring(n, n + 5));
                int n3 = 0;
                switch (n / 5 % 5)
                {
                    case 1:
                    {
                        n3 = 87;
                        break;
                    }
                    case 2:
                    {
                        n3 = 36;
                        break;
                    }
                    case 3:
                    {
                        n3 = 54;
                        break;
                    }
                    case 4:
                    {
                        n3 = 204;
                        break;
                    }
                    case 5:
                    {
                        n3 = 73;
                        break;
                    }
                    default:
                    {
                        n3 = 140;
                        break;
                    }
                }
                ++n;
                ++n;
                ++n;
                final String nameset = s2 + Character.toString((char)(n3 ^ c));
                ++n;
                ++n;
                s2 = nameset;
            }
            TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[j] = s2;
            ++j;
        }
    }
    
    protected InputMethodManager inputMethodManager;
    /**
     * savedState is only a result when hasSavedState is set, so a null bundle can still count as a
     * result.
     */
    private Bundle savedState;
    private boolean hasSavedState;
    /**
     * Created once per fragment and returned as the same instance by both getPresenter and
     * acquirePresenter.
     */
    private Deferred presenter;
    protected final int layoutMode;
    protected FragmentStackManager listener;
    /**
     * pendingAction and pendingView are read by performPendingAction; actionDone marks that the
     * action has already run for the current view.
     */
    int pendingAction;
    View pendingView;
    boolean actionDone;
    /**
     * dispatched stops the result from being settled twice, and presenterRequested passes settling
     * to whoever called acquirePresenter.
     */
    private boolean dispatched;
    private boolean presenterRequested;
    private boolean keepOn;
    private EventBus2 helper;
    private boolean flagged;
    
    public FragmentBase()
    {
        this.layoutMode = 1;
        this.hasSavedState = false;
        this.presenter = new Deferred();
        this.pendingAction = 2;
        this.pendingView = null;
        this.actionDone = false;
        this.dispatched = false;
        this.presenterRequested = false;
        this.keepOn = false;
        this.helper = new EventBus2();
        this.flagged = false;
    }
    
    @Override
    public void onActivityCreated(final Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // Sets keepOn, so isFullscreen returns true from this point unless a subclass overrides
        // onToggle.
        this.onToggle(true);
    }
    
    @Override
    public void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The activity is expected to be attached during onCreate, and the cast assumes the
        // decoded service name gives an InputMethodManager.
        this.inputMethodManager = (InputMethodManager)this.getActivity().getSystemService(FragmentBase.TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1]);
    }
    
    @Override
    public void onDestroy()
    {
        // Subscriptions are cleared first, then the Deferred is settled (it is cancelled if no
        // result was set), and only then is the fragment torn down.
        this.helper.clearSubscriptions();
        this.performBack();
        super.onDestroy();
    }
    
    @Override
    public void onDestroyView()
    {
        // Resetting the flag lets a recreated view run the pending keyboard action again on its
        // next resume.
        this.actionDone = false;
        super.onDestroyView();
    }
    
    @Override
    public void onResume()
    {
        super.onResume();
        
        if (!this.actionDone)
        {
            // getView must be non-null here, so subclasses need to create a view; the action task
            // is posted with a delay of 200 ms (0xc8).
            this.getView().post(new FragmentUpdateTask(this));
            this.getView().postDelayed(new FragmentActionTask(this), 0xc8L);
        }
    }
    
    protected int getSoftInputMode()
    {
        // 16 is the window flag SOFT_INPUT_ADJUST_RESIZE; subclasses override this to get a
        // different mode.
        return 16;
    }
    
    public final Deferred getPresenter()
    {
        return this.presenter;
    }
    
    public final void setPendingAction(final View view, final int action)
    {
        this.pendingView = view;
        this.pendingAction = action;
    }
    
    @Override
    public boolean isLoaded()
    {
        // Navigates back as a side effect and always reports true.
        this.navigateBack();
        return true;
    }
    
    public int getStatusBarColor()
    {
        return KikApplication.getColorRes(R.color.status_bar_grey);
    }
    
    public boolean isTransparent()
    {
        return false;
    }
    
    @Override
    public boolean canRetry()
    {
        return false;
    }
    
    protected boolean isFullscreen()
    {
        return this.keepOn;
    }
    
    @Override
    public void onToggle(final boolean on)
    {
        this.keepOn = on;
    }
    
    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        
        if (view != null)
        {
            // Both the back button and the title are optional in the layout; the title is set only
            // when a subclass returns a non-zero resource id.
            final View backbutton = view.findViewById(R.id.back_button);
            
            if (backbutton != null)
            {
                backbutton.setOnClickListener(new FragmentClickListener(this));
            }
            
            final TextView textView = (TextView)view.findViewById(R.id.title_view);
            
            if ((textView != null) && (this.getTitleResId() != 0))
            {
                textView.setText(this.getTitleResId());
            }
        }
    }
    
    /**
     * markDone stops the pending action from running on the next resume, and resetDone allows it
     * to run again.
     */
    protected final void markDone()
    {
        this.actionDone = true;
    }
    
    public final void setResultData(final Bundle savedState)
    {
        // Takes effect only if it is called before performBack has dispatched; later calls change
        // the stored bundle but not the Deferred.
        this.savedState = savedState;
        this.hasSavedState = true;
    }
    
    public final Deferred acquirePresenter()
    {
        // From now on performBack leaves the Deferred alone, so the caller must resolve it.
        this.presenterRequested = true;
        return this.presenter;
    }
    
    protected final void resetDone()
    {
        this.actionDone = false;
    }
    
    protected int getTitleResId()
    {
        return 0;
    }
    
    protected final boolean isFlagged()
    {
        return this.flagged;
    }
    
    public void hideKeyboard(final View view)
    {
        final Activity activity = this.getActivity();
        
        if (activity == null || this.inputMethodManager == null)
        {
            return;
        }
        
        // The currently focused view is preferred, and the argument is used only when nothing has
        // focus.
        View hideKeyboard = activity.getCurrentFocus();
        
        if (hideKeyboard == null)
        {
            hideKeyboard = view;
        }
        
        if (hideKeyboard != null && this.inputMethodManager != null)
        {
            this.inputMethodManager.hideSoftInputFromWindow(hideKeyboard.getApplicationWindowToken(), 0);
            this.inputMethodManager.hideSoftInputFromWindow(null, 0);
        }
    }
    
    /**
     * The result is settled before navigating, then the back stack is popped if it has entries;
     * otherwise the activity is finished. If both are null, only the result is settled.
     */
    public final void navigateBack()
    {
        this.performBack();
        final FragmentManager fManager = this.getFragmentManager();
        final Activity activity = this.getActivity();
        
        if (fManager != null && fManager.getBackStackEntryCount() > 0)
        {
            fManager.popBackStack();
        }
        else if (activity != null)
        {
            activity.finish();
        }
    }
    
    public void detachListener()
    {
        // listener is a protected field that something outside this class must set; until it is
        // set, this method does nothing.
        if (this.listener != null)
        {
            this.listener.popFragment(this);
            // Passing null means only the activity's current focus can be used to hide the
            // keyboard.
            this.hideKeyboard(null);
        }
    }
    
    public final void refreshWindowAttributes()
    {
        final Activity activity = this.getActivity();
        
        if (activity != null)
        {
            // Re-sends the window's current attributes to the activity's callback, so changes made
            // to them directly are applied.
            activity.onWindowAttributesChanged(activity.getWindow().getAttributes());
        }
    }
}
