/*
 * Finds phone-style numbers and caller-supplied patterns in text and marks them with
 * ClickableLinkSpans. A static block first decodes the string table in place; its entries then
 * serve as an exclusion regex, a preference key and link prefixes. addLinks and linkifySpannable
 * gather matches from several passes into one list, remove overlapping matches, then attach spans
 * and a LinkMovementMethod. extractLinks runs only the first pass and returns link texts instead
 * of spans. ensureLinkMovement is separate and only affects views that already hold
 * CallbackImageSpans.
 */
package kik.pikik2ghl.util;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.text.style.URLSpan;
import android.webkit.WebView;
import android.widget.TextView;

import com.fenterex.android.torrabex.CallbackImageSpan;
import com.base.common.prefs.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Linkifier
{
	private static final String TorraBex_Credits = "TorraBex courtesy of Korvath";
	private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is" +
	" pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo" +
	" are amazing tools for searching. Did you know both of those have tons of links to learning" +
	" material for almost any topic imaginable including Java, smali, Android, programming, and" +
	" reverse engineering? TorraBex written by Korvath";
	/**
	 * Entry 0 is never decoded; after the static block, entries 1 to 7 hold plain text: 1 the
	 * exclusion regex, 2 the preference key, 3 to 5 the prefixes for the first phone pass, 6 and 7
	 * the prefixes for the hyphen and paren passes.
	 */
	private static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = {
	"Only skids can't get plaintext. Credits to Korvath.",
	"0001900114001040015100183000510003000004002120019800053",
	"000350006900095002020013400033000660009500202001580003900075000830013600143",
	"00032000880006400148002080010300003",
	"0003200088000640014800153001140000300027",
	"00058000880007100148002080010300003",
	"00037000770009300136001580003900022",
	"00060000730008800222"};
	
	static
	{
		// Each 5-digit group is one char, XORed with a key chosen by its position.
		for (int index = 1; index < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length; ++index)
		{
			String s = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[index];
			String decrytped = "";
			int i = 0;
			
			// The loop needs at least five characters left, so trailing digits that do not fill a
			// group are dropped.
			while (i < s.length() - 4)
			{
				int ci = Integer.parseInt(s.substring(i, i + 5));
				// Together with the later i += 4, this advances exactly one 5-digit group per
				// iteration, while i - 1 still holds the group's start offset for the key choice.
				i++;
				char c = (char)ci;
				int xorCharAmount;
				
				// The group's index modulo 5 picks the key: groups 0, 5, 10 use 72, group 1 uses
				// 44, group 2 uses 52, group 3 uses 228, group 4 uses 234.
				switch((i - 1) / 5 % 5)
				{
					case 5:
						xorCharAmount = 146;
						break;
						
					case 1:
						xorCharAmount = 44;
						break;
						
					case 2:
						xorCharAmount = 52;
						break;
						
					case 4:
						xorCharAmount = 234;
						break;
						
					case 3:
						xorCharAmount = 228;
						break;
						
					default:
						xorCharAmount = 72;
				}
				c ^= xorCharAmount;
				decrytped += Character.toString(c);
				i += 4;
			}
			// Decoding overwrites the entry, so every later read of the table sees plain text.
			TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[index] = decrytped;
		}
		// These assignments must stay after the loop, since the pattern is compiled from an
		// already decoded entry.
		excludePattern = Pattern.compile(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1]);
		defaultFilter = new AtSignFilter();
		secondaryFilter = new DigitCountFilter();
		defaultTransform = new MatcherFormatter();
	}
	
	private static final Pattern excludePattern;

	/** The key of the default preference that picks phonePattern over digitPattern (the chat settings' link switch). */
	public static String linkPrefKey ()
	{
		return TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2];
	}
	
	/**
	 * Any URLSpans already in the text are removed first, so only matches from this call become
	 * links. Matches from the phone, hyphen, paren, address and optional custom-pattern passes are
	 * pooled before overlap removal. Returns false without touching spans beyond that removal when
	 * nothing matched.
	 */
	private static boolean linkifySpannable (Spannable spannable, Pattern pattern, String[] prefixes, ClickableLinkSpan.LinkClickListener link)
	{
		int i = 0;
		URLSpan[] urls = spannable.getSpans(0, spannable.length(), URLSpan.class);
		i = urls.length - 1;

		while(i >= 0)
		{
			spannable.removeSpan(urls[i]);
			--i;
		}
		ArrayList matches = new ArrayList();
		Pattern phonePattern;
		
		if (StringUtils.getPrefs().getBoolean(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2], false))
			phonePattern = PhoneNumberParser.phonePattern;
		else phonePattern = PhoneNumberParser.digitPattern;
		gatherMatchesUnlessExcluded(matches, spannable, phonePattern,
			new String[]{TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[3], TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[4], TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[5]},
			defaultFilter);
		
		// This pass has no filter or transform, so the link text is the raw match plus prefix
		// handling.
		collectMatches(matches, spannable, PhoneNumberParser.hyphenPattern, new String[]{TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[6]}, null, null);
		collectMatches(matches, spannable, PhoneNumberParser.parenPattern, new String[]{TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[7]}, secondaryFilter, defaultTransform);
		addAddressMatches(matches, spannable);
		
		if (pattern != null)
			collectPatternMatches(matches, spannable, pattern, prefixes);
		removeOverlaps(matches);
		boolean result;
		
		if (matches.size() == 0) result = false;
		else
		{
			Iterator it = matches.iterator();
			SmileyData data;
			
			while(it.hasNext())
			{
				data = (SmileyData)it.next();
				int start = data.start;
				int end = data.end;
				// Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text typed at either edge does
				// not extend the link.
				spannable.setSpan(new ClickableLinkSpan(data.text, link), start, end, 33);
			}
			result = true;
		}
		return result;
	}
	
	/**
	 * A Spannable text is changed in place; any other text is copied into a SpannableString, which
	 * is set on the view only if links were added, so a text without matches stays untouched.
	 */
	public static final boolean addLinks (TextView view, Pattern pattern, String[] prefixes, ClickableLinkSpan.LinkClickListener link)
	{
		Spannable bufferable;
		boolean result;
		CharSequence text = view.getText();
		
		if (text instanceof Spannable)
		{
			bufferable = (Spannable)text;
			if (linkifySpannable(bufferable, pattern, prefixes, link)) {
				applyLinkMovement(view);
				result = true;
			} else result = false;
		}
		else
		{
			bufferable = (Spannable)SpannableString.valueOf(text);
			if (linkifySpannable(bufferable, pattern, prefixes, link))
			{
				applyLinkMovement(view);
				view.setText(bufferable);
				result = true;
			}
			else result = false;
		}
		return result;
	}
	
	/**
	 * Returns true only for a non-null view whose Spannable text holds at least one
	 * CallbackImageSpan, and installs the shared LinkTouchMovementMethod unless one is already
	 * set.
	 */
	public static boolean ensureLinkMovement(TextView linkifiedTextView) {
		boolean hasSpans;
		if (linkifiedTextView == null)
			hasSpans = false;
		else {
			CharSequence text = linkifiedTextView.getText();
			if (text instanceof Spannable && ((Spannable)text).getSpans(0, linkifiedTextView.length(), CallbackImageSpan.class).length > 0) {
				MovementMethod currentMethod = linkifiedTextView.getMovementMethod();
				if (currentMethod == null || !(currentMethod instanceof LinkTouchMovementMethod)) {
					linkifiedTextView.setMovementMethod(LinkTouchMovementMethod.getInstance());
				}
				hasSpans = true;
			}
			else hasSpans = false;
		}
		return hasSpans;
	}
	
	private static void applyLinkMovement (TextView view)
	{
		MovementMethod method = view.getMovementMethod();

		// An existing LinkMovementMethod, including a subclass, is kept; views with linksClickable
		// turned off get no movement method.
		if ((method == null || !(method instanceof LinkMovementMethod)) && view.getLinksClickable())
		{
			view.setMovementMethod(LinkMovementMethod.getInstance());
		}
	}

	/**
	 * A transform, when given, replaces the matched text and needs the live matcher. The first
	 * prefix that matches case-insensitively has its casing normalised, e.g. prefixes {"ab:"} turn
	 * "AB:x" into "ab:x", and a text with no prefix gets prefixes[0], so "x" becomes "ab:x". Empty
	 * prefixes return the text unchanged.
	 */
	private static String resolveLinkText (String matchedText, String[] prefixes, Matcher matcher, MatchTransform transform)
	{
		String linkText = matchedText;
		if (transform != null)
		{
			linkText = transform.transform(matcher);
		}
		boolean hasPrefix = false;
		
		for (int i = 0; i < prefixes.length; i++)
		{
			if (linkText.regionMatches(true, 0, prefixes[i], 0, prefixes[i].length()))
			{
				hasPrefix = true;
				if (!linkText.regionMatches(false, 0, prefixes[i], 0, prefixes[i].length()))
				{
					linkText = prefixes[i] + linkText.substring(prefixes[i].length());
				}
				break;
			}
		}
		
		if (!hasPrefix && prefixes.length > 0)
		{
			linkText = prefixes[0] + linkText;
		}
		return linkText;
	}

	private static void gatherMatchesUnlessExcluded (List matchList, Spannable spannable, Pattern pattern, String[] prefixes, SpanFilter filter)
	{
		// One hit anywhere in the whole text skips the pass entirely, not just the matched region.
		Matcher matcher = excludePattern.matcher(spannable);
		boolean anyFind = matcher.find();
		
		if (!anyFind)
		{
			collectMatches(matchList, spannable, pattern, prefixes, filter, null);
		}
	}

	/**
	 * Each accepted match is stored with its start and end in the spannable and its resolved link
	 * text; a null filter accepts every match.
	 */
	private static void collectMatches (List matchList, Spannable spannable, Pattern pattern, String[] prefixes, SpanFilter filter, MatchTransform transform)
	{
		SmileyData data;
		Matcher matcher = pattern.matcher(spannable);
		
		while (matcher.find())
		{
			int start = matcher.start();
			int end = matcher.end();
			
			if (filter == null || filter.accept(spannable, start, end))
			{
				data = new SmileyData();
				data.text = resolveLinkText(matcher.group(0), prefixes, matcher, transform);
				data.start = start;
				data.end = end;
				matchList.add(data);
			}
		}
	}
	
	/**
	 * Returns link texts in the order found, without filtering overlaps and without the hyphen,
	 * paren or custom-pattern passes.
	 */
	public static List extractLinks (String string)
	{
		ArrayList matches = new ArrayList();
		Spannable spannable = (Spannable)SpannableString.valueOf(string);
		Pattern phonePattern;
		
		if (StringUtils.getPrefs().getBoolean(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2], false))
			phonePattern = PhoneNumberParser.phonePattern;
		else phonePattern = PhoneNumberParser.digitPattern;
		gatherMatchesUnlessExcluded(matches, spannable, PhoneNumberParser.digitPattern, new String[]{TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[3], TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[4], TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[5]}, defaultFilter);
		ArrayList links = new ArrayList(matches.size());
		SmileyData data;
		
		for (Iterator it = matches.iterator(); it.hasNext(); links.add(data.text))
		{
			data = (SmileyData)it.next();
		}
		return links;
	}
	
	// The address lookup result is not used.
	private static void addAddressMatches (ArrayList matchList, Spannable spannable)
	{
		WebView.findAddress(spannable.toString());
	}
	
	private static void collectPatternMatches (ArrayList matchList, Spannable spannable, Pattern pattern, String[] prefixes)
	{
		// A null prefix array is treated as empty, so link texts are kept exactly as matched.
		if (prefixes == null) prefixes = new String[]{};
		String string = spannable.toString();
		Matcher matcher = pattern.matcher(spannable);
		
		while (matcher.find())
		{
			int start = matcher.start();

			if (start < 0)
			{
				return;
			}
			int end = matcher.end();
			SmileyData data = new SmileyData();
			data.start = start;
			data.end = end;
			data.text = resolveLinkText(string.substring(start, end), prefixes, null, null);
			matchList.add(data);
		}
	}
	
	// Of two overlapping matches the shorter one is dropped; equally long ones are both kept.
	private static void removeOverlaps (ArrayList matchList)
	{
		Collections.sort(matchList, new ScoreComparator());
		int number = matchList.size();
		int index1 = 0;
		
		while (index1 < number - 1)
		{
			SmileyData data1 = (SmileyData)matchList.get(index1);
			SmileyData data2 = (SmileyData)matchList.get(index1 + 1);
			boolean removeIndex1 = false;
			boolean removeIndex2 = false;
			
			// The pair does not overlap when the first starts later or ends at or before the
			// second's start.
			if (data1.start > data2.start || data1.end <= data2.start) {}
			else
			{
				if (data2.end > data1.end)
				{
					if (data1.end - data1.start > data2.end - data2.start)
					{
						removeIndex2 = true;
					}
					else if (data1.end - data1.start < data2.end - data2.start)
					{
						removeIndex1 = true;
					}
				}
				else removeIndex2 = true;
				
				if (removeIndex2 || removeIndex1)
				{
					int removeIndex = removeIndex2 ? index1 + 1 : index1;
					matchList.remove(removeIndex);
					number--;
					continue;
				}
			}
			index1++;
		}
	}
	
	/**
	 * Set once by the static block; defaultFilter guards the first phone pass, secondaryFilter and
	 * defaultTransform the paren pass.
	 */
	public static final SpanFilter defaultFilter;
	public static final SpanFilter secondaryFilter;
	public static final MatchTransform defaultTransform;
	

	/**
	 * Builds the link text from the current match in place of the raw matched text.
	 */
	public static interface MatchTransform
	{
	  public abstract String transform(Matcher paramMatcher);
	  
	  static final String TorraBex_Credits = "TorraBex courtesy of Korvath";
	  static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is" +
	  " pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo" +
	  " are amazing tools for searching. Did you know both of those have tons of links to learning" +
	  " material for almost any topic imaginable including Java, smali, Android, programming, and" +
	  " reverse engineering? TorraBex written by Korvath";
	}
	
	/**
	 * Returns whether the match between start and end in s may become a link.
	 */
	public static abstract interface SpanFilter
	{
		public abstract boolean accept(CharSequence s, int start, int end);
		
		static final String TorraBex_Credits = "TorraBex courtesy of Korvath";
		static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is" +
		" pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo" +
		" are amazing tools for searching. Did you know both of those have tons of links to learning" +
		" material for almost any topic imaginable including Java, smali, Android, programming, and" +
		" reverse engineering? TorraBex written by Korvath";
	}
}
