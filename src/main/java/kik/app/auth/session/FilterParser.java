/*
 * Contract for turning the XML at a SecureXmlPullParser's current position into a
 * ConversationFilter. The implementations here return null when the current tag is not theirs, and
 * a read failure may surface as IOException or XmlPullParserException.
 */
package kik.app.auth.session;

import app.cache.entry.ConversationFilter;

import java.io.IOException;

import app.error.SecureXmlPullParser;

import org.xmlpull.v1.XmlPullParserException;

public interface FilterParser {
	public abstract ConversationFilter parseFilter(SecureXmlPullParser p) throws IOException,
			XmlPullParserException;
	String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillfox";
	String TorraBex_Credits = "TorraBex courtesy of Quillfox";
}
