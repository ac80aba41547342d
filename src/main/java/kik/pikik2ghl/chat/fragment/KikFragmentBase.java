/*
 * A base fragment that injects dependencies on create, keeps two event-bus scopes with their own
 * lifetimes, queues tasks until the next resume, and offers helpers for the UI thread, the
 * keyboard, messages and opening other screens. Subclasses register subscriptions for the visible
 * period in initResumeTasks, which runs on every resume and is cleared on every pause. They
 * register subscriptions for the whole life in initDestroyTasks, which runs once in onCreate and
 * is cleared in onDestroy. The injector is static and shared by every instance.
 */
package kik.pikik2ghl.chat.fragment;

import kik.pikik2ghl.util.FragmentArgsBase;

import kik.pikik2ghl.util.FragmentArgsBase;

import kik.pikik2ghl.util.UserNames;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.inputmethod.InputMethodManager;

import com.google.inject.Injector;
import com.fenterex.input.fragment.FragmentBase;
import com.fenterex.async.EventBus2;
import com.fenterex.async.Deferred;

import java.util.Vector;

import kik.pikik2ghl.chat.KikApplication;
import kik.pikik2ghl.chat.activity.ChatActivityHelper;
import kik.pikik2ghl.util.ErrorMessages;
public abstract class KikFragmentBase extends FragmentBase {
    /**
     * Set by setInjector or fetched lazily from the application in getInjector.
     */
    private static Injector injector;
    /**
     * Raw Vector filled by runWhenResumed and emptied at the end of each onResume.
     */
    private Vector pendingRunnables = new Vector();
    /**
     * Holds subscriptions from initResumeTasks; onPause clears it, so each resume starts with no
     * subscriptions.
     */
    private EventBus2 pauseTasks = new EventBus2();
    private EventBus2 destroyTasks = new EventBus2();

    protected void initDestroyTasks(EventBus2 eventBus) {
    }

    protected void initResumeTasks(EventBus2 eventBus) {
    }

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        // Injection happens only if an injector is known when this fragment is created (set, or
        // the application's). Otherwise injected fields keep their defaults.
        if(getInjector() != null) {
            // Reads the field directly; getInjector has just filled it if it was empty.
            injector.injectMembers(this);
        }

        // Runs after injection, so subclasses can use injected fields when they register
        // destroy-scoped subscriptions.
        this.initDestroyTasks(this.destroyTasks);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering here and clearing in onPause keeps one set of subscriptions per visible
        // period instead of stacking them across resumes.
        this.initResumeTasks(this.pauseTasks);
        // Queued tasks run in the order they were added, then the queue is emptied.
        java.util.Iterator iterator = pendingRunnables.iterator();
        while(iterator.hasNext())
            ((Runnable)iterator.next()).run();
        pendingRunnables.clear();
    }

    public final void runWhenResumed(Runnable task) {
        // A task queued while the fragment is already resumed waits until the next onResume.
        pendingRunnables.addElement(task);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        this.destroyTasks.clearSubscriptions();
    }

    public final void runOnUiThreadIfAttached(Runnable runnable) {
        Activity activity = this.getActivity();
        if(activity == null) {
            return;
        } else {
            // The check runs twice, here and again in RunWhenAttached, because the fragment can
            // detach between posting and running.
            activity.runOnUiThread(new KikFragmentBase.RunWhenAttached(runnable));
        }
    }

    protected final void hideKeyboard() {
        Activity activity = this.getActivity();
        if(activity != null && activity.getCurrentFocus() != null) {
            // The service name is entry 1 of the decoded string table.
            InputMethodManager imm = (InputMethodManager)activity.getSystemService(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1]);
            imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        }
    }

    /**
     * Receives a title and a message; showMessageResource supplies both.
     */
    protected abstract void handleResult(String title, String message);

    @Override
    public void onPause() {
        super.onPause();
        this.pauseTasks.clearSubscriptions();
    }

    public static Injector getInjector() {
        // Until one is set, the application's injector serves the screens and their adapters.
        if(injector == null && KikApplication.getInstance() != null) {
            injector = KikApplication.getInstance().getInjector();
        }
        return injector;
    }

    /**
     * Changes the injector for every fragment created later; passing null makes the next
     * getInjector fall back to the application.
     */
    public static void setInjector(Injector injector) {
        KikFragmentBase.injector = injector;
    }

    protected final void showMessageResource(int resourceId) {
        // The title is a random exclamation and the message is looked up from the given code.
        this.handleResult(UserNames.randomCutesyExclamation(), ErrorMessages.getMessageForCode(resourceId));
    }

    private static final String TorraBex_Credits="TorraBex courtesy of Quorvale";
    private static final String Dont_Skid_Now_Go_Learn_Something="Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quorvale";
    private static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise;
    static{
        // Starting at 1 leaves entry 0 as written; entries 1 and 2 are decoded.
        int index = 1;
        TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = new String[]{"Only skids can't get plaintext. Credits to Quorvale.",
                "001140023900230000370018300068002360024300036001710011600229",
                "00078002390024700050001750012600161002260006300227001040024500247000340018300059002310022800049001640011800228002480003600249000590023900249001120016200120002450025500038001700011100248001820004900183001110022400245000560016600127"};
        // each character is stored as five decimal digits, XORed with a key chosen by its position
        for (; index < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length; index++) {
            String encoded = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[index];
            String decoded = "";
            for (int pos = 0; pos < encoded.length() - 4; pos += 5) {
                char value = (char) Integer.parseInt(encoded.substring(pos, pos + 5));
                int key;
                // The same scheme as in the find-people fragment but with its own keys: the second
                // character (pos 5, index 1) uses key 129, and index 0 uses 27.
                switch (pos / 5 % 5) {
                    case 1:
                        key = 129;
                        break;
                    case 2:
                        key = 150;
                        break;
                    case 3:
                        key = 80;
                        break;
                    case 4:
                        key = 195;
                        break;
                    case 5:
                        key = 30;
                        break;
                    default:
                        key = 27;
                        break;
                }
                decoded = decoded + Character.toString((char) (key ^ value));
            }
            TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[index] = decoded;
        }
    }

    /**
     * An inner class, so run can check the enclosing fragment's activity at the moment it runs.
     */
    private final class RunWhenAttached implements Runnable {
        private final Runnable task;
        private static final String TorraBex_Credits="TorraBex courtesy of Quorvale";
        private static final String Dont_Skid_Now_Go_Learn_Something="Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quorvale";
        public RunWhenAttached(Runnable task) {
            this.task = task;
        }

        @Override
        public final void run() {
            // If the fragment has detached since posting, the task is dropped silently.
            if(KikFragmentBase.this.getActivity() != null) {
                this.task.run();
            }

        }
    }
    /**
     * Callers always get a Deferred: the navigation's own Deferred when an activity exists, or
     * otherwise one already failed with decoded entry 2 as the exception message.
     */
    public final Deferred showFragment(FragmentArgsBase extra){FragmentActivity activity=getActivity();
        if(activity!=null)return ChatActivityHelper.createBuilder(extra,activity).start();Deferred result=new Deferred();
        result.setFailure(new Exception(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2]));
        return result;}
}
