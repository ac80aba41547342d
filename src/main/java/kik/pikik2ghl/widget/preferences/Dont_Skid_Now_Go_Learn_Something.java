/*
 * Holds one message string that is assembled once at class load and never changed; the public
 * no-argument constructor does nothing.
 */
package kik.pikik2ghl.widget.preferences;

class Dont_Skid_Now_Go_Learn_Something {
   private static final String TorraBex_Credits = "TorraBex courtesy of Tinkerbyte";
   private static final String Dont_Skid_Now_Go_Learn_Something;

   static {
      StringBuilder builder = new StringBuilder();
      builder.append("Don't be a script kiddy, go actually ");
      builder.append("learn something. Stealing");
      builder.append(" credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are ");
      builder.append("amazing tools for searching. Did you know both of those have tons of links to learning ");
      builder.append("material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by ");
      // replace removes the leading "TorraBex courtesy of " phrase from the credit literal, so
      // only the name after it ends the message.
      builder.append("TorraBex courtesy of Tinkerbyte".replace("TorraBex courtesy of ", ""));
      Dont_Skid_Now_Go_Learn_Something = builder.toString();
   }

   public Dont_Skid_Now_Go_Learn_Something() {}
}
