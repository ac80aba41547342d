/*
 * Hosts one fragment whose class name arrives as a string extra on the launching Intent. It
 * creates that fragment by reflection and places it in the fragment container with the Intent
 * extras as its arguments. While alive, the activity keeps a subscription to the app checkpoint
 * and clears it in onDestroy. Back presses, window focus changes and destruction are passed to the
 * hosted fragment when it implements the matching interface.
 */
package kik.pikik2ghl.chat.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.Window;

import com.fenterex.torrabex.ToggleListener;
import com.fenterex.torrabex.StateProvider;
import com.fenterex.input.fragment.FragmentBase;
import com.fenterex.async.ConversationsBaseRowHandler;
import com.fenterex.async.EventBus2;

import kik.pikik2ghl.R;
import kik.pikik2ghl.AppContext;

public class SimpleFragmentWrapperActivity extends FragmentActivity {
	
	private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillwork";
	private static final String TorraBex_Credits = "TorraBex courtesy of Quillwork";
	
	/**
	 * Entry 1, once decoded, is the Intent extra key that names the fragment class.
	 */
	private static final String[] TorraBex_Encrypted_Strings = {
	/* 0*/	"Only skids can\'t get plaintext. Credits to Quillwork.",
	/* 1*/	"00154002310004200180001770017200200000530016500186001640023500041001760013800187002390005500180001840018700207000360017600180001910023100051001890024300175002520003800163001760017200224000510016800188001880022400036001720019000165002390005200183" };

	static {
		// Entries after the first are five-digit char codes, each XORed with a key chosen by its position
		for (int index = 1; index < TorraBex_Encrypted_Strings.length; index++) {
			String encoded = TorraBex_Encrypted_Strings[index];
			String decoded = "";
			// Uses the same five-digit grouping as the dialog fragment's table, with its own key
			// per position.
			for (int pos = 0; pos < encoded.length() - 4; pos += 5) {
				char code = (char) Integer.parseInt(encoded.substring(pos, pos + 5));
				int key;
				switch (pos / 5 % 5) {
				case 1:
					key = 142;
					break;
				case 2:
					key = 71;
					break;
				case 3:
					key = 196;
					break;
				case 4:
					key = 221;
					break;
				case 5:
					key = 229;
					break;
				default:
					key = 201;
					break;
				}
				decoded = decoded + Character.toString((char) (key ^ code));
			}
			TorraBex_Encrypted_Strings[index] = decoded;
		}
	}

	private boolean windowFocused = false;
    /**
     * Holds the checkpoint registration made in onCreate, and clearSubscriptions in onDestroy
     * releases it.
     */
    EventBus2 subscriptions = new EventBus2();
    private ConversationsBaseRowHandler scopeBinder = new ActivityUiCallback(this);
	
	@Override
    public void onBackPressed()
    {
    	Fragment fragment = getCurrentFragment();
		// A loaded StateProvider fragment swallows the back press. Any other fragment, or none,
		// gets the default handling.
		if(!(fragment instanceof StateProvider) || !((StateProvider)fragment).isLoaded())
			super.onBackPressed();
    }

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_fragment_basic);
		// Registration happens before the fragment is created, so scopeBinder is already
		// subscribed while the fragment sets up.
		subscriptions.register(AppContext.getApp().getCheckpoint(), scopeBinder);
		
		final String fragName = getIntent().getStringExtra(TorraBex_Encrypted_Strings[1]);

		Fragment instanceFrag = null;
		try {
			// newInstance needs an accessible no-argument constructor. An unknown class name or a
			// class that cannot be instantiated is only logged and leaves instanceFrag null.
			instanceFrag = (Fragment)Class.forName(fragName).newInstance();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		
		// Fails the launch with IllegalArgumentException instead of committing an empty container.
		if(instanceFrag==null)
			throw new IllegalArgumentException();
		
		// The whole extras Bundle, including the class-name entry, becomes the fragment's
		// arguments.
		instanceFrag.setArguments(getIntent().getExtras());

		// Only FragmentBase fragments get a result forwarder attached to their presenter.
		if(instanceFrag instanceof FragmentBase)
			((FragmentBase)instanceFrag).getPresenter().addListener(new ActivityResultForwarder(this));
		
		// replace drops any fragment already restored into the container before adding the new
		// instance.
		getSupportFragmentManager().beginTransaction()
			.replace(R.id.fragment_container, instanceFrag).commit();
	}
	
	@Override
	public void onWindowFocusChanged(final boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// The latest focus state is stored and pushed to a ToggleListener fragment on every
		// change.
		windowFocused = hasFocus;
		Fragment f = getCurrentFragment();
		if(f!=null && f instanceof ToggleListener) 		{
			((ToggleListener)f).onToggle(windowFocused);
		}
	}
	
	@Override
	protected void onDestroy() {
		// The fragment is looked up before super.onDestroy, while the fragment manager still holds
		// it.
		Fragment f = getCurrentFragment();
        subscriptions.clearSubscriptions();
		if(f instanceof KikScopedDialogFragment) {
			((KikScopedDialogFragment)f).onHostDestroyed();
		}
		super.onDestroy();
	}

	private Fragment getCurrentFragment() {
		return getSupportFragmentManager().findFragmentById(R.id.fragment_container);
	}
}
