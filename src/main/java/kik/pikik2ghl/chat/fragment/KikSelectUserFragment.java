/*
 * Contact-picker fragment that hands a chosen user's jid string back to its caller as result data.
 * A typed query, or a tap on a selected non-private contact, finishes the fragment with that
 * string under one result key. Other contacts open a chat-info screen. The impression hook opens
 * an add-contact screen, and deliverAddedContact forwards a jid from a bundle under the same
 * result key. The nested Builder stores a preselect flag in the arguments bundle; onViewCreated
 * reads it, and onContactChosen later passes it to the chat-info screen.
 */
package kik.pikik2ghl.chat.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.fenterex.input.fragment.FragmentBase;

import app.model.Contact;
import kik.pikik2ghl.R;

public class KikSelectUserFragment extends KikDefaultContactsListFragment {
	private static final String TorraBex_Credits = "TorraBex courtesy of Quillfen";

	private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy,"
			+ " go actually learn something. Stealing credit is pathetic,"
			+ " you didn't make this or even contribute to it and you know it."
			+ " Google and DuckDuckGo are amazing tools for searching."
			+ " Did you know both of those have tons of links to learning material"
			+ " for almost any topic imaginable including Java, smali, Android,"
			+ " programming, and reverse engineering?"
			+ " TorraBex written by Quillfen";

	static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = {
			"Only skids can't get plaintext. Credits to Quillfen.",
			"0000100172001680011900193000380016000160000800024100057001600017700098002140004300162001740006500202000620023500145000970024700031001370015100123002380000300129",
			"0004100173001620008000231000370017100183000690019900062001430013800096",
			"000250017200174000840020000047001310017700069001950003900160001730008000243000560016400179000840019300056001320016000080002050006000172001830009300138000150015700151001180022900021001310014500101002270000700128001410011200251000240012800144001130023200030"
	};

	// Decodes every entry after the first in place: each five-digit group is a char code XORed with a position-dependent key.
	static {
		for (int index = 1; index < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length; index++) {
			String encoded = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[index];
			String decoded = "";
			// The loop stops once fewer than five characters remain, so a trailing partial group
			// is dropped rather than parsed.
			for (int pos = 0; pos < encoded.length() - 4; pos += 5) {
				char code = (char) Integer.parseInt(encoded.substring(pos, pos + 5));
				int key;
				switch (pos / 5 % 5) {
					case 1:
						key = 197;
						break;
					case 2:
						key = 195;
						break;
					case 3:
						key = 36;
						break;
					case 4:
						key = 164;
						break;
					case 5:
						key = 94;
						break;
					default:
						key = 74;
						break;
				}
				decoded = decoded + Character.toString((char) (key ^ code));
			}
			// The entry is overwritten in place, so any later read of an index from 1 up sees the
			// decoded text; index 0 is never touched.
			TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[index] = decoded;
		}
	}

	/**
	 * Only valid after onViewCreated has run; before that it is false whatever the arguments say.
	 */
	private boolean hasPreselectedUser;
	/**
	 * Wraps this fragment's arguments bundle once onViewCreated binds it; the tab passed to child
	 * screens is read from here.
	 */
	private final Builder builder = new Builder();

	/**
	 * These argument keys come from this class's own array, which is separate from the outer
	 * class's array of result keys.
	 */
	public static final class Builder extends KikContactsListFragment.FragmentArgs {
		private static final String TorraBex_Credits = "TorraBex courtesy of Quillfen";

		private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy,"
				+ " go actually learn something. Stealing credit is pathetic,"
				+ " you didn't make this or even contribute to it and you know it."
				+ " Google and DuckDuckGo are amazing tools for searching."
				+ " Did you know both of those have tons of links to learning material"
				+ " for almost any topic imaginable including Java, smali, Android,"
				+ " programming, and reverse engineering?"
				+ " TorraBex written by Quillfen";

		private static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = {
				"Only skids can't get plaintext. Credits to Quillfen.",
				"002230007000140002470024700201000660013400227002080023700093001760022900202002000012200140"
		};

		// Decodes every entry after the first in place: each five-digit group is a char code XORed with a position-dependent key.
		static {
			for (int index = 1; index < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length; index++) {
				String encoded = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[index];
				String decoded = "";
				for (int pos = 0; pos < encoded.length() - 4; pos += 5) {
					char code = (char) Integer.parseInt(encoded.substring(pos, pos + 5));
					int key;
					switch (pos / 5 % 5) {
						case 1:
							key = 46;
							break;
						case 2:
							key = 227;
							break;
						case 3:
							key = 128;
							break;
						case 4:
							key = 164;
							break;
						case 5:
							key = 229;
							break;
						default:
							key = 172;
							break;
					}
					decoded = decoded + Character.toString((char) (key ^ code));
				}
				TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[index] = decoded;
			}
		}

		/**
		 * Reads the flag written by withPreselect; it is false when the key is absent.
		 */
		static boolean readPreselect(Builder args) {
			return args.getBoolean2(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1]);
		}

	    /**
	     * Returns the same builder so calls can be chained.
	     */
	    public final Builder withPreselect() {
	        putBoolean(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1], true);
	        return this;
	    }
	}

	// Passes the jid returned by the add-contact screen on as this fragment's result.
	static void deliverAddedContact(KikSelectUserFragment fragment, Bundle args) {
	    // With a null bundle nothing happens and the fragment stays open.
	    if (args != null) {
	        Bundle result = new Bundle();
	        result.putString(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1], args.getString(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2]));
	        fragment.setResultData(result);
	        fragment.finishWithResult();
	    }
	}

	/**
	 * Shares its result key with deliverAddedContact, so a caller reads typed and added jids the
	 * same way; the second argument is ignored.
	 */
	@Override
	protected final void onQueryResults(String query, String unused) {
	    hideKeyboard(null);
	    Bundle result = new Bundle();
	    result.putString(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1], query);
	    setResultData(result);
	    finishWithResult();
	}

	/**
	 * The body is empty, so a request to open a chat does nothing here.
	 */
	@Override
	protected final void startChatWith(Contact contact) {
	}

	/**
	 * These fixed flags configure the base list; none of them reads state, so they hold from the
	 * first call.
	 */
	@Override
	protected final boolean isLoadingMore() {
	    return true;
	}

	@Override
	protected final boolean isRefreshing() {
	    return false;
	}

	@Override
	protected final boolean isGroupMode() {
	    return false;
	}

	@Override
	protected final boolean canAddContacts() {
	    return true;
	}

	@Override
	protected final boolean isAddingMembers() {
	    return true;
	}

	/**
	 * A null title and search hint leave those choices to the base list.
	 */
	@Override
	protected final String getContextTitle() {
	    return null;
	}

	@Override
	protected final int getTitleResId() {
	    return R.string.title_share_with;
	}

	@Override
	protected final void readArguments(Bundle arguments) {
	}

	@Override
	protected final String getSearchHint() {
	    return null;
	}

	@Override
	protected final String getHintText() {
	    return getString(R.string.format_no_contacts_found_click_to_add_contacts);
	}

	@Override
	protected final void onContactChosen(Contact contact) {
	    // A null contact is ignored and nothing is returned. A private or unselected contact opens
	    // chat info with request code 5, the delete option shown, removal allowed only when a user
	    // was preselected, and the current tab kept. A selected public contact ends the picker
	    // with its jid, e.g. a tapped selected contact finishes with its jid string.
	    if (contact != null) {
	        if (contact.isPrivate() || !contact.isSelected()) {
	            KikChatInfoFragment.Builder builder = new KikChatInfoFragment.Builder();
	            builder.withConversation(contact).withRequestCode(5).withShowDelete(true).withCanRemove(this.hasPreselectedUser).setTab(this.builder.getTab());
	            showFragment(builder).addListener(new SelectUserRestoreCallback(this));
	            return;
	        }
	        onQueryResults(contact.getJidString(), contact.getName());
	    }
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
	    super.onViewCreated(view, savedInstanceState);
	    // The bundle is bound after super returns, so readPreselect sees this fragment's own
	    // arguments.
	    this.builder.setBundle(getArguments());
	    this.hasPreselectedUser = Builder.readPreselect(this.builder);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	    // -1 is Activity.RESULT_OK. The fragment finishes with an error unless the data carries
	    // the expected extra, the result is OK, and the request code is 1569 or 1559; for example,
	    // code 1569 with OK and the extra leaves it open, and code 5 always ends it.
	    if (data == null || resultCode != -1 || !data.hasExtra(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[3]) || (requestCode != 1569 && requestCode != 1559)) {
	        finishWithError();
	    }
	}

	@Override
	protected final void logContactsImpression() {
	    // After the base logging, the add-contact screen opens in mode 2 with the current query
	    // prefilled as the username, and its answer goes to a SelectUserCallback for this
	    // fragment.
	    super.logContactsImpression();
	    KikAddContactFragment.ArgsBuilder argsBuilder = new KikAddContactFragment.ArgsBuilder();
	    argsBuilder.setMode(2).setUsername(getCurrentQuery());
	    argsBuilder.setTab(builder == null ? FragmentBase.TabHolder.TabType.FIRST : builder.getTab());
	    showFragment(argsBuilder).addListener(new SelectUserCallback(this));
	}
}
