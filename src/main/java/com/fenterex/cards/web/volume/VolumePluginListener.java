package com.fenterex.cards.web.volume;

import com.fenterex.async.ConversationsBaseRowHandler;

/**
 * Both arguments of accept are ignored, so every call sends the same decoded entry to the plugin.
 */
final class VolumePluginListener extends ConversationsBaseRowHandler
{
    final VolumePlugin volumePlugin;
    private static final String[] encryptedStrings;
    private static final String TorraBex_Credits = "TorraBex courtesy of Ferncastle";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Ferncastle";
    
    VolumePluginListener(final VolumePlugin volumePlugin) {
        super();
        this.volumePlugin = volumePlugin;
    }
    
    @Override
    public final void accept(final Object whichBizarreVersionOfJavaDecidedThatThisCanBeParameterless1, final Object whichBizarreVersionOfJavaDecidedThatThisCanBeParameterless2) {
        // Only index 1 is read. Index 0 keeps its literal text because decoding starts at i, which
        // is 1 after the pre-increment on line 27.
        this.volumePlugin.send(VolumePluginListener.encryptedStrings[1]);
    }
    
    static {
        final String[] strings = new String[2];
        int i = 0;
        strings[i] = "Only skids can't get plaintext. Credits to Ferncastle.";
        // This 50-digit entry holds ten five-digit groups, so it decodes to ten characters. A
        // trailing group shorter than five digits would be skipped by the length() - 4 bound.
        strings[++i] = "00252000600002600028001830023900023000250003000180";
        for (int i2 = i; i2 < strings.length; ++i2) {
            final String string = strings[i2];
            String key = "";
            // Decodes each five-digit group with a position-dependent XOR key
            for (int j = 0; j < string.length() - 4; j += 5) {
                // Each group is a decimal from 0 to 99999. A non-digit makes parseInt throw here,
                // which fails class initialization.
                int next_char = Integer.parseInt(string.substring(j, j + 5));
                // The group index modulo 5 is 0 to 4, so groups 0, 5, 10 and so on use the default
                // key.
                switch ((j / 5) % 5) {
                    case 5: {
                        next_char ^= 0x67;
                        break;
                    }
                    case 1: {
                        next_char ^= 0x53;
                        break;
                    }
                    case 4: {
                        next_char ^= 0xDA;
                        break;
                    }
                    case 3: {
                        next_char ^= 0x69;
                        break;
                    }
                    case 2: {
                        next_char ^= 0x76;
                        break;
                    }
                    default: {
                        next_char ^= 0x8A;
                        break;
                    }
                }
                // The cast keeps only the low 16 bits of the XOR result.
                key += Character.toString((char)next_char);
            }
            strings[i2] = key;
        }
        encryptedStrings = strings;
    }
}
