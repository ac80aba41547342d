/*
 * A Guice module that binds three ImageLoader instances under names read from a static string
 * table, then asks Guice to inject statics of BitmapUtils2 and CardImageHelper. The names are
 * stored as digit strings and turned into text once, in the static initializer, which finishes
 * before configure can run. configure then reads entries 1 to 3. Two loaders come from the
 * ImageCacheManager passed to the constructor, and the third is ImageRequestManager's shared
 * instance.
 */
package com.fenterex.torrabex2;

import com.google.inject.AbstractModule;
import com.google.inject.name.Names;
import com.fenterex.cache.ImageLoader;
import com.fenterex.cache2.ImageCacheManager;

import kik.pikik2ghl.torrabex.ImageRequestManager;
import kik.pikik2ghl.app.cache.CardImageHelper;
import kik.pikik2ghl.util.BitmapUtils2;

public final class EncryptedStringsModule extends AbstractModule
{
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillfern";
    private static final String TorraBex_Credits = "TorraBex courtesy of Quillfern";
    /**
     * Entry 0 is never transformed. The static block overwrites entries 1 to 3 in place, and they
     * then serve as binding names, so their order must match the three bindings in configure.
     */
    private static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise;
    private final ImageCacheManager token;
    private final ImageRequestManager vault;
    
    public EncryptedStringsModule(final ImageCacheManager token, final ImageRequestManager vault) {
        this.token = token;
        this.vault = vault;
    }
    
    @Override
    protected final void configure() {
        // An injection point gets a given loader only by using @Named with the same text that the
        // static block produced for that entry.
        this.bind(ImageLoader.class).annotatedWith(Names.named(EncryptedStringsModule.TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1])).toInstance(this.token.getPrimarySource());
        this.bind(ImageLoader.class).annotatedWith(Names.named(EncryptedStringsModule.TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2])).toInstance(this.token.getSecondarySource());
        this.bind(ImageLoader.class).annotatedWith(Names.named(EncryptedStringsModule.TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[3])).toInstance(ImageRequestManager.getInstance());
        // Guice fills the @Inject static members of these classes when the injector is created, so
        // they can reach the bindings above without being instantiated.
        this.requestStaticInjection(new Class[] { BitmapUtils2.class });
        this.requestStaticInjection(new Class[] { CardImageHelper.class });
    }
    
    static {
        TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = new String[] { "Only skids can't get plaintext. Credits to Quillfern.", "002380021200093000720004200206002070012200081000420020200222001270008300042002010022200065", "002380021200093000720004600195002070012200081000420020200222001270008300042002010022200065", "002380021800065000880000200192002180008400089000070019400218000870008900057" };
        // Starting at 1 leaves entry 0 exactly as written.
        for (int instr_ptr = 1; instr_ptr < EncryptedStringsModule.TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length; ++instr_ptr) {
            final String org = EncryptedStringsModule.TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[instr_ptr];
            String decrypted = "";
            // Each five-digit block is one char, XORed with a key chosen by the block's position
            for (int pos = 0; pos < org.length() - 4; pos += 5) {
                // Each block is read as a decimal number and narrowed to a char. The loop bound of
                // length minus 4 drops any trailing group shorter than five digits, so a 90-digit
                // entry yields 18 chars.
                final char encoded = (char) Integer.parseInt(org.substring(pos, pos + 5));
                int key;
                // The block index modulo 5 picks the key. For example, pos 25 is block 5, and 5 %
                // 5 is 0, so it takes the default key, as blocks 0 and 10 do.
                switch (pos / 5 % 5) {
                    case 1: {
                        key = 187;
                        break;
                    }
                    case 2: {
                        key = 51;
                        break;
                    }
                    case 3: {
                        key = 60;
                        break;
                    }
                    case 4: {
                        key = 75;
                        break;
                    }
                    case 5: {
                        key = 71;
                        break;
                    }
                    default: {
                        key = 173;
                        break;
                    }
                }
                decrypted = decrypted + Character.toString((char) (key ^ encoded));
            }
            // The array now holds text in place of digits, and a static block runs once per class
            // loading, so the transform is not applied twice.
            EncryptedStringsModule.TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[instr_ptr] = decrypted;
        }
    }
}
