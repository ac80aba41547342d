/*
 * Checks server certificates in two stages. First, every platform trust manager built from the
 * TrustConfig key store must accept the chain. Then some certificate in the chain that Opener
 * resolves must have a public key whose digest equals one of the pins from PinSource. The
 * constructor builds the delegates and turns the hex pins into bytes. The static block rewrites
 * the string table whose entries serve as algorithm names and messages. A leaf certificate that
 * passes is kept in a synchronized set, so later checks of the same leaf return at once. Client
 * certificates are always refused.
 */
package com.app.files.watch.util;

import java.security.KeyStoreException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

final class PinnedTrustManager implements X509TrustManager {
   private static final String TorraBex_Credits = "TorraBex courtesy of Rowan Pike";
   private static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = new String[]{"Only skids can't get plaintext. Credits to Rowan Pike.", "00150000450011000211", "00157000800003100219", "00134000090007000135002350017700069000760013500247001770001200073001390023000164000170007400145001650017100010000910019400246001760002100095001410024700177000000007500195", "0013400023000780014500237001690002800091001390023000182", "0013400000000930015000236001630001200076001310024100160000690009500139002350018200069000780014400224002290002200091001310023300160000730001500202", "002290000800070001420023300172000220001500148002460022900084000260021500176002470008500031002100018100245000850001500143002360016900009000700014500172002290000300078001420023300172000110007200194002310016400006000680019400241001700006900092001550024600177000000006600194002410018300016000920015000171", "0013900010000150014800228001690001200075001940024500172000110009200194002270017000016000650013400165001720001100015001290023700164000120006500195"};
   private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Rowan Pike";
   private final TrustConfig config;
   private final TrustManager[] delegates;
   private final long lastCheckMillis;
   private final List pins = new LinkedList();
   private final Set seen = Collections.synchronizedSet(new HashSet());

   static {
      // Runs once at class load and rewrites entries 1 onward in place. Entry 0 is left unchanged
      // and is never read.
      for(int index = 1; index < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length; ++index) {
         String encoded = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[index];
         String decoded = "";

         // every five digits hold one char, xored with a key chosen by its position
         for(int position = 0; position < encoded.length() - 4; position += 5) {
            char value = (char)Integer.parseInt(encoded.substring(position, position + 5));
            int key;
            // The key cycles with the group index mod 5. Group 0 uses 197, group 1 uses 101, and
            // group 6 wraps back to 101.
            switch(position / 5 % 5) {
            case 1:
               key = 101;
               break;
            case 2:
               key = 47;
               break;
            case 3:
               key = 226;
               break;
            case 4:
               key = 133;
               break;
            case 5:
               key = 52;
               break;
            default:
               key = 197;
            }

            decoded = decoded + Character.toString((char)(key ^ value));
         }

         TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[index] = decoded;
      }

   }

   /**
    * lastCheckMillis is fixed at -1 here, so checkServerTrusted always takes the pin-checking
    * branch.
    */
   public PinnedTrustManager(TrustConfig trustConfig, PinSource pinSource) {
      this.delegates = createTrustManagers(trustConfig);
      this.config = trustConfig;
      this.lastCheckMillis = -1L;
      String[] hashes = pinSource.getPinHashes();
      int count = hashes.length;

      for(int index = 0; index < count; ++index) {
         String hash = hashes[index];
         // Pins are kept in PinSource order. A duplicate hash is simply stored twice and still
         // matches.
         this.pins.add(hexToBytes(hash));
      }

   }

   /**
    * The factory algorithm comes from table entry 2. Its checked exceptions become AssertionError,
    * so a missing algorithm or an unusable key store makes the constructor fail with an unchecked
    * error.
    */
   private static TrustManager[] createTrustManagers(TrustConfig trustConfig) {
      try {
         TrustManagerFactory factory = TrustManagerFactory.getInstance(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2]);
         factory.init(trustConfig.keyStore);
         TrustManager[] managers = factory.getTrustManagers();
         return managers;
      } catch (NoSuchAlgorithmException e) {
         throw new AssertionError(e);
      } catch (KeyStoreException e) {
         throw new AssertionError(e);
      }
   }

   @Override
   public void checkClientTrusted(X509Certificate[] certificates, String authType) throws CertificateException {
      throw new CertificateException(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[3]);
   }

   @Override
   public void checkServerTrusted(X509Certificate[] certificates, String authType) throws CertificateException {
      // certificates[0] is the leaf, so an empty array throws ArrayIndexOutOfBoundsException. A
      // leaf already in the set skips every check, including the delegates.
      if (!this.seen.contains(certificates[0])) {
         TrustManager[] managers = this.delegates;
         int count = managers.length;

         // Each delegate must accept the chain. The first one that throws stops the method, so the
         // pin check does not run and the leaf is not recorded.
         for(int index = 0; index < count; ++index) {
            ((X509TrustManager)managers[index]).checkServerTrusted(certificates, authType);
         }

         boolean pinned = false;
         // 15552000000 ms is 15552000000 / 86400000 = 180 days. The pins are checked when no time
         // is recorded (-1) or when no more than 180 days have passed.
         if (this.lastCheckMillis == -1L || System.currentTimeMillis() - this.lastCheckMillis <= 15552000000L) {
            X509Certificate[] chain = Opener.resolveChain(certificates, this.config);
            int chainLength = chain.length;

            // The loop stops at the first certificate in the resolved chain that matches, whether
            // leaf or issuer.
            for(int index = 0; index < chainLength; ++index) {
               if (this.matchesPin(chain[index])) {
                  pinned = true;
                  break;
               }
            }

            if (!pinned) {
               // With no match the leaf is not added to seen, so the next connection repeats the
               // full check.
               throw new CertificateException(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[7]);
            }
         } else {
            // Past the window the pins are not checked. The elapsed milliseconds are logged
            // between two table messages and the chain is accepted.
            Constants.ErrorLogger.getInstance().log(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[4], (new StringBuilder(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[5])).append(System.currentTimeMillis() - this.lastCheckMillis).append(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[6]).toString());
         }

         // This is reached only when nothing above threw, so only accepted leaves are cached.
         this.seen.add(certificates[0]);
      }
   }

   @Override
   public X509Certificate[] getAcceptedIssuers() {
      return null;
   }

   /**
    * Two hex digits make one byte, high nibble first. For "a1" this gives (10 << 4) + 1 = 161,
    * stored as byte -95. An odd length throws StringIndexOutOfBoundsException on the last pair.
    */
   private static byte[] hexToBytes(String hex) {
      int length = hex.length();
      byte[] bytes = new byte[length / 2];

      for(int index = 0; index < length; index += 2) {
         bytes[index / 2] = (byte)((Character.digit(hex.charAt(index), 16) << 4) + Character.digit(hex.charAt(index + 1), 16));
      }

      return bytes;
   }

   private boolean matchesPin(X509Certificate certificate) throws CertificateException {
      boolean matched;
      try {
         // The digest algorithm comes from table entry 1. If it is missing, the error surfaces as
         // a CertificateException to the TLS caller.
         MessageDigest digest = MessageDigest.getInstance(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1]);
         // The digest covers the key's encoded form, not the whole certificate, so a reissued
         // certificate with the same key still matches.
         byte[] hash = digest.digest(certificate.getPublicKey().getEncoded());
         Iterator iterator = this.pins.iterator();

         while(true) {
            if (!iterator.hasNext()) {
               // An empty pin list makes every certificate fail to match.
               return false;
            }

            if (Arrays.equals((byte[])iterator.next(), hash)) {
               matched = true;
               break;
            }
         }
      } catch (NoSuchAlgorithmException e) {
         throw new CertificateException(e);
      }

      return matched;
   }
}
