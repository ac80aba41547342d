package kik.pikik2ghl.torrabex;

import com.dyuproject.protostuff.ByteString;

import com.fenterex.imageutil.Base64;
import com.fenterex.async.AbstractCallback;
import com.fenterex.protocol.model.session.SessionState;
import com.errorlog.report.Logger2;
import app.torrabex.runtime.ItemIndex.Item;
import kik.pikik2ghl.util.DeviceUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

final class CacheLoadTask extends AbstractCallback {
   final MapResultCallback callback;
   final Map cache;

   CacheLoadTask(MapResultCallback callback, Map cache) {
      this.callback = callback;
      this.cache = cache;
   }

   @Override
   public final void onValue(Object value) {
      SessionState state = (SessionState)value;
      // Works on a copy of the cache values with nulls removed, so a null map value never reaches
      // computeDigest or convert.
      ArrayList items = new ArrayList(this.cache.values());
      items.removeAll(Collections.singleton((Object)null));
      HashMap itemsByDigest = new HashMap();
      Iterator itemIterator = items.iterator();

      while(itemIterator.hasNext()) {
         Item item = (Item)itemIterator.next();
         byte[] digest = AppIntegrity.computeDigest(item);
         if(digest != null) {
            try {
               // If two items share a digest, the later one replaces the earlier for matching,
               // though both are still converted below.
               itemsByDigest.put(Base64.encode(digest), item);
            } catch (IOException e) {
               if(DeviceUtils.isDebuggable()) {
                  e.printStackTrace();
               }
            }
         }
      }

      // Reads the clock once so all matched items are ranked against the same instant.
      long now = System.currentTimeMillis();
      if(state != null) {
         List codes = state.getCodes();
         int matched = 0;
         if(codes != null) {
            Iterator codeIterator = codes.iterator();

            while(codeIterator.hasNext()) {
               ByteString code = (ByteString)codeIterator.next();

               try {
                  Item match = (Item)itemsByDigest.get(Base64.encode(code.getBytes()));
                  if(match != null) {
                     ++matched;
                     // Each match gets a timestamp one millisecond older than the one before. With
                     // now = 1000, the first match gets 999 and the second 998, so the code list
                     // order becomes descending timestamps. A code that matches an item again
                     // overwrites that item's timestamp and still advances the counter.
                     match.setTimestamp(now - (long)matched);
                  }
               } catch (IOException e) {
                  if(DeviceUtils.isDebuggable()) {
                     e.printStackTrace();
                  } else {
                     Logger2.log(e);
                  }
               }
            }
         }
      }

      // Every non-null item is converted, whether it matched or not, and also when the state or
      // its code list is null.
      Iterator remaining = items.iterator();

      while(remaining.hasNext()) {
         Item cached = (Item)remaining.next();
         this.callback.sourceKey.config.convert(cached);
      }

      this.callback.errorListener.setSuccess(true);
      this.callback.sourceKey.appInfo.setProperty(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1], true);
   }

   @Override
   public final void onFailure(Throwable e) {
      // On failure no item is converted and the listener is not enabled here.
      this.callback.errorListener.setFailure(e);
   }

   private static final String TorraBex_Credits = "TorraBex courtesy of Quillfox";
   private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillfox";
   private static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = new String[]{"Only skids can't get plaintext. Credits to Quillfox.", "001480014700192001250000100147001480019200123000040014700159002000012200020001310013300216001180001300133001440021100104000200013700147"};

   static {
      // Decodes every entry after the first in place: five digits per char, XORed with a rotating key.
      for(int index = 1; index < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length; ++index) {
         String encoded = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[index];
         String decoded = "";

         for(int pos = 0; pos < encoded.length() - 4; pos += 5) {
            char code = (char)Integer.parseInt(encoded.substring(pos, pos + 5));
            int key;
            switch(pos / 5 % 5) {
            case 1:
               key = 215;
               break;
            case 2:
               key = 129;
               break;
            case 3:
               key = 41;
               break;
            case 4:
               key = 64;
               break;
            case 5:
               key = 199;
               break;
            default:
               key = 204;
               break;
            }

            decoded = decoded + Character.toString((char)(key ^ code));
         }

         TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[index] = decoded;
      }
   }
}
