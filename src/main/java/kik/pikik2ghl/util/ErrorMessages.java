/*
 * Turns error codes and thrown errors into user-facing strings taken from app resources.
 * getErrorMessage starts from the generic message and reads the code from a PayloadException. It
 * then either uses that exception's payload as the text or maps the code through
 * getMessageForCode, which picks the timeout text only for 101.
 */
package kik.pikik2ghl.util;

import kik.pikik2ghl.R;
import kik.pikik2ghl.chat.KikApplication;
import app.error.PayloadException;

public final class ErrorMessages
{

    /**
     * Any code other than 101 gets the default stanza error text, so unknown codes still produce a
     * message.
     */
    public static String getMessageForCode(int code)
    {
        String s;
        switch(code)
        {
        case 101:
            s = KikApplication.getStringRes(R.string.default_stanza_timeout_error);
            break;

        default:
            s = KikApplication.getStringRes(R.string.default_stanza_error);
            break;
        }
        return s;
    }

    public static String getErrorMessage(Throwable t)
    {
        // 103 has no case of its own in getMessageForCode, so this is the default error text. It
        // remains the result for any throwable that is not a PayloadException, including null,
        // since instanceof is false for null.
        String s = getMessageForCode(103);
        if(t instanceof PayloadException)
        {
            PayloadException e = (PayloadException)t;
            int code = e.getCode();
            switch(code)
            {
            case 104:
                // For code 104 the payload object itself becomes the message text instead of a
                // resource string.
                s = (String)e.getPayload();
                break;

            default:
                s = getMessageForCode(code);
                break;
            }
        }
        return s;
    }
	private static final String Dont_Skid_Now_Go_Learn_Something = "Don\'t be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn\'t make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Nullbyte";
	private static final String TorraBex_Credits = "TorraBex courtesy of Nullbyte";
}
