/*
 * Serves app settings to AppInfo from a Properties set that the superclass loads. The constructor
 * reads four strings and one flag into fields. Each string getter reloads the whole set while its
 * own field is null, so a missing key causes a reload on every call. The server URL comes from the
 * app's report provider instead, and the flag is never reloaded. The property keys come from a
 * string table that is decoded once when the class loads.
 */
package kik.pikik2ghl.util;

import android.content.Context;

import com.fenterex.imageutil.AppInfo;

import java.util.Properties;

import kik.pikik2ghl.AppContext;

public final class PropertiesConfig extends AppInfo {

   private String firstValue,secondValue,thirdValue,fourthValue;
   private boolean enabled = false;

   public PropertiesConfig(Context paramContext) {
      super(paramContext);
      // Runs after the superclass constructor, so whatever AppInfo sets up from the context is
      // already in place.
      loadProperties2();
   }

   @Override
   public final String getBuildFlavor() {
      if(this.firstValue == null) this.loadProperties2();
      return firstValue;
   }

   @Override
   public final String getApiKey() {
      if(this.secondValue == null) this.loadProperties2();
      return secondValue;
   }

   @Override
   public final String getChannelName() {
      if(this.thirdValue == null) this.loadProperties2();
      return thirdValue;
   }

   @Override
   public final String getAppId() {
      if(this.fourthValue == null) this.loadProperties2();
      return fourthValue;
   }

   @Override
   public final String getServerUrl() {
      return AppContext.getApp().getReportProvider().getServerUrl();
   }

   @Override
   public final boolean isDebugBuild() {
      // Not reloaded: if the first load failed this stays false.
      return this.enabled;
   }

   private void loadProperties2() {
      Properties properties = this.loadProperties();
      // A null set leaves every field as it was, so the getters return null and the flag stays
      // false.
      if(properties != null) {
         this.firstValue = properties.getProperty(TorraBex_Encrypted_Strings[1]);
         this.secondValue = properties.getProperty(TorraBex_Encrypted_Strings[2]);
         this.thirdValue = properties.getProperty(TorraBex_Encrypted_Strings[3]);
         this.fourthValue = properties.getProperty(TorraBex_Encrypted_Strings[4]);
         // Boolean.valueOf is true only for "true" in any letter case; a missing key or any other
         // text gives false.
         this.enabled = Boolean.valueOf(properties.getProperty(TorraBex_Encrypted_Strings[5]));
      }

   }

   private static final String Dont_Skid_Now_Go_Learn_Something = "Don\'t be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn\'t make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillfeather";
   private static final String TorraBex_Credits = "TorraBex courtesy of Quillfeather";

   static {
      // Entry 0 stays as written; entries 1 to 5 are turned into the property keys used by
      // loadProperties2.
      String[] tempArray = new String[]{"Only skids can\'t get plaintext. Credits to Quillfeather.","0014200212002210009000136001320024900210000850013400137","00142002110021300088001430017900210002130008900142","0014300201002090008900130001520024900212000850015200132","0013200201002070006400133001410020300217","001410021100200000910013400141002100021300091001330017900195002100008500137001280019500216"};
      // each five-digit group is a char code XORed with a key chosen by its position
      for(int i=1; i<tempArray.length; i++) {
         String encrypted = tempArray[i];
         String decrypted = "";
         int b = 0;
         // Only full five-digit groups are read; digits that do not fill a last group are ignored.
         for(int j=0; j<encrypted.length()-4; j+=5) {
            char c = (char) Integer.parseInt(encrypted.substring(j,j+5));

            // Keys repeat every five characters, and position 0 takes the default.
            switch((int) j/5 % 5) {
               case 1: b = 166;break;
               case 2: b = 188;break;
               case 3: b = 52;break;
               case 4: b = 235;break;
               case 5: b = 217;break;
               default: b = 236;break;
            }

            decrypted += Character.toString((char) (int)(c^b));
         }
         tempArray[i] = decrypted;
      }
      TorraBex_Encrypted_Strings = tempArray;
   }

   private static final String[] TorraBex_Encrypted_Strings;

}
