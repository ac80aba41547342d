package kik.pikik2ghl.torrabex;

import com.fenterex.async.AsyncTasks;
import com.fenterex.async.Deferred;
import com.fenterex.cards.util.CardUtils;
import com.fenterex.cards.web.CardWebView;
import com.fenterex.cards.web.CardsWebViewFragment;
import com.fenterex.cards.web.WebBridge;
import com.fenterex.cards.web.userdata.UserDataApi;
import com.fenterex.sdkutils.CallbackFactory;

import java.util.ArrayList;
import java.util.List;

import kik.pikik2ghl.chat.activity.ChatActivityHelper;
import kik.pikik2ghl.chat.fragment.KikPickUsersFragment;
import kik.pikik2ghl.util.DeviceUtils;

/**
 * Connects card pages to the user picker and card settings, and decides per URL whether a
 * user-data request goes ahead.
 */
public final class GuardedUserDataApi implements UserDataApi {
	private static final String TorraBex_Credits = "TorraBex courtesy of Quillmark";
	private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillmark";

	static long lastCheck = 0L;
	CardsWebViewFragment fragment;
	CardLoader loader;
	WebBridge bridge;

	/**
	 * A null URL is never trusted. On a debuggable build any non-null URL is trusted, otherwise it
	 * needs the card prefix and a trusted host.
	 */
	private static boolean isTrustedUrl(final String url) {
		return (url != null) && (DeviceUtils.isDebuggable() || (CardWebView.hasPrefixIgnoreCase(url)
				&& CardUtils.isTrustedHost(url)));
	}

	public GuardedUserDataApi(final CardsWebViewFragment fragment, final CardLoader loader, final WebBridge bridge) {
		this.fragment = fragment;
		this.loader = loader;
		this.bridge = bridge;
		// The timestamp is static and shared by all instances, and each new instance resets it.
		// isValid measures elapsed time against it.
		GuardedUserDataApi.lastCheck = 0L;
	}

	@Override
	public final Deferred getSettings() {
		// Settings always come from the card for the page shown now, not from a URL the caller
		// passes.
		final String url = this.fragment.getCurrentUrl();
		return this.loader.loadCardMatching(url);
	}

	@Override
	public final Deferred request(final int count, final int selectionLimit, final List preselected) {
		final Deferred result = new Deferred();
		final KikPickUsersFragment.Args args = new KikPickUsersFragment.Args();
		args.setCount(count).setSelectionLimit(selectionLimit).setShowSelf(false)
				.setPendingUsers(new ArrayList(preselected)).setTab(this.fragment.getResolvedStyle());
		ChatActivityHelper.createBuilder(args, this.fragment.getActivity()).start().addListener(new UserDataCallback2(this, preselected, result));
		return result;
	}

	@Override
	public final Deferred query(final int count, final int selectionLimit, final List preselected,
			final boolean showSelf, final List pendingUsers) {
		final Deferred result = new Deferred();
		final KikPickUsersFragment.Args args = new KikPickUsersFragment.Args();
		args.setCount(count).setSelectionLimit(selectionLimit).setShowSelf(showSelf)
				.setPendingUsers(new ArrayList(preselected))
				.setPreselected(new ArrayList(pendingUsers)).setTab(this.fragment.getResolvedStyle());
		ChatActivityHelper.createBuilder(args, this.fragment.getActivity()).start().addListener(new UserDataCallback(this, preselected, result));
		return result;
	}

	@Override
	public final boolean isValid(final boolean paramBool, final String paramString) {
		boolean res;
		// A trusted URL with the flag set returns false at once, without loading a card.
		if (GuardedUserDataApi.isTrustedUrl(paramString) && paramBool) {
			res = false;
		} else {
			final Deferred loadCardMatching = this.loader.loadCardMatching(paramString);
			try {
				// Waits at most 50 ms. An interrupt is swallowed, and the deferred is read in
				// whatever state it has reached.
				AsyncTasks.awaitResult(loadCardMatching, 50L);
			} catch (final InterruptedException localInterruptedException) {
			}
			if (loadCardMatching.isRetryEnabled()) {
				final Boolean bool = (Boolean) loadCardMatching.getResult();
				// A missing result counts the same as false.
				if (bool != null) {
					res = !bool.booleanValue();
				} else {
					res = false;
				}
			} else {
				res = false;
			}
		}
		// Any true result holds only within 3000 ms of lastCheck.
		final long delta = System.currentTimeMillis() - GuardedUserDataApi.lastCheck;
		return res && (delta < 3000L);
	}

	@Override
	public final Deferred submit(final boolean inInitialList, final boolean paramBool,
			final String paramString) {
		final Deferred result = new Deferred();
		// A request outside the initial list cancels the result and never looks up a card.
		if (!inInitialList) {
			result.cancel();
		} else {
			Deferred loadCardMatching;
			if (GuardedUserDataApi.isTrustedUrl(paramString) && paramBool) {
				// A trusted URL with the flag set skips the loader and resolves to TRUE at once.
				loadCardMatching = AsyncTasks.resolved(Boolean.TRUE);
			} else {
				loadCardMatching = this.loader.loadCardMatching(paramString);
			}
			// SubmitCallback completes result once the card lookup finishes, through the fragment
			// binding.
			CallbackFactory
					.bindFragment(this.fragment, loadCardMatching)
					.addListener(new UserDataRequest(this, result, paramString));
		}
		return result;
	}
}
