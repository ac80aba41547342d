/*
 * Span filter for Linkifier that accepts a candidate range only when it looks number-like.
 */
package kik.pikik2ghl.util;

final class DigitCountFilter
  implements Linkifier.SpanFilter
{
  private static final String TorraBex_Credits = "TorraBex courtesy of Quillmark";
  private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillmark";

  // Accepts text shorter than 30 chars whose range holds at least five digits
  public final boolean accept(CharSequence paramCharSequence, int paramInt1, int paramInt2)
  {
    // The length limit applies to the whole sequence, not to the range, so a 40-char text is
    // rejected even if its range holds ten digits.
    if (paramCharSequence.length() < 30)
    {
      int i = 0;
      for (int j = paramInt1; j < paramInt2; j++) {
        // Non-digits do not reset the count, and the method returns as soon as the fifth digit is
        // seen. A range over "12-34-5" accepts on its 5, while "12-34" ends with four digits and
        // is rejected.
        if (Character.isDigit(paramCharSequence.charAt(j)) && ++i >= 5) {
          return true;
        }
      }
      return false;
    }
    return false;
  }
}
