/*
 * Sectioned list adapter that offers three fixed sections. One is headerless, under a key decoded
 * once at class load. The other two use the new_people resource string and the upper-cased
 * suspected_spam string as their keys. Labels are read from the context at construction, and each
 * show method adds one section through the base class.
 */
package com.fenterex.view.adapters;

import android.content.Context;
import android.widget.Adapter;

import kik.pikik2ghl.R;

public final class NewPeopleSectionAdapter2 extends SectionedListAdapter {
	/**
	 * Only index 1 is read, as sectionKey. Index 0 is never decoded.
	 */
	private static final String[] decodedStrings;
	private String newPeopleLabel;
	private String sectionKey;
	private String suspectedSpamLabel;

	// Decodes entries 1.. in place: each five-digit group is a char XOR-ed
	// with a key chosen by the group's position.
	static {
		int i = 1;
		String[] arrayOfString = new String[2];
		arrayOfString[0] = ("Only skids can't get plaintext. Credits to Rowan Vale.");
		arrayOfString[1] = ("00106000230016200237001990009100011001730023900203000700002200191");
		decodedStrings = arrayOfString;
		while (i < decodedStrings.length) {
			String s = decodedStrings[i];
			StringBuilder localStringBuilder = new StringBuilder();
			int m;
			// j steps by five each round (m = j + 3, then j = m + 2). Decoding stops when fewer
			// than five digits remain.
			for (int j = 0;; j = m + 1 + 1) {
				if (j >= -4 + s.length()) {
					decodedStrings[i] = localStringBuilder.toString();
					i++;
					break;
				}
				char c = (char) Integer.parseInt(s.substring(j, j + 5));
				int k = j + 1;
				int n;
				// The key cycles over five groups: group 0 uses 41, group 2 uses 204, and group 5
				// wraps back to 41.
				switch (j / 5 % 5) {
				default:
					n = 41;
					break;
				case 1:
					n = 120;
					break;
				case 2:
					n = 204;
					break;
				case 3:
					n = 155;
					break;
				case 4:
					n = 162;
					break;
				case 5:
					n = 195;
				}
				m = k + 1 + 1;
				localStringBuilder.append(Character.toString((char) (c ^ n)));
			}
		}
	}

	public NewPeopleSectionAdapter2(Context paramContext) {
		super(paramContext);
		this.sectionKey = decodedStrings[1];
		this.newPeopleLabel = paramContext.getString(R.string.new_people);
		// toUpperCase() uses the default locale, so the label's casing follows the device locale.
		this.suspectedSpamLabel = paramContext
				.getString(R.string.suspected_spam).toUpperCase();
	}

	public final void showNewPeople(Adapter adapter) {
		// The label string serves as this section's key.
		super.addSection(this.newPeopleLabel, adapter);
	}

	public final void showSectionKey(Adapter adapter) {
		super.addHeaderlessSection(this.sectionKey, adapter);
	}

	public final void showSuspectedSpam(Adapter adapter) {
		super.addSection(this.suspectedSpamLabel, adapter);
	}
}
