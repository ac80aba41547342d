/*
 * Logs what the installed security providers offer when an algorithm lookup fails.
 * reportAlgorithmError writes one message listing every provider name, then a second listing the
 * algorithm of every service of every provider, and finally the exception. Both lists are rebuilt
 * from Security.getProviders on each call and joined with the separator in decoded entry 1.
 * Sha1Hasher calls it when its digest cannot be created.
 */
package com.fenterex.imageutil;

import com.common.logging.Logger2;

import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.security.Security;
import java.util.Set;

public final class CryptoDiagnostics {
    
    private static final String[] Dont_Skid_Encoded_Listing = new String[] {
"Only skids can't get plaintext. Credits to Tamsin."
,
"0011300054"
,
"000280009600023000740007400060001160002600070000060004600115000210008600084000520009800015000030008600047001210000000074000660005600100000050002500006"
,
"00028000960002300074000740006000116000260007000006000600012200017000760008400052000980003000078000850010300054"
};

    static {
        // Decodes the string table in place; entry 0 is never used
        for (int index = 1; index < Dont_Skid_Encoded_Listing.length; index++) {
            final String encoded = Dont_Skid_Encoded_Listing[index];
            String decoded = "";
            for (int pos = 0; pos < encoded.length() - 4; pos += 5) {
                // Each group is parsed as a decimal char code and XORed with the key chosen below;
                // the decoded text replaces the entry, so the table is plain before any method
                // reads it.
                final char code = (char) Integer.parseInt(encoded.substring(pos, pos + 5));
                int key;
                switch (pos / 5 % 5) {
                    case 1:
                        key = 22;
                        break;
                    case 2:
                        key = 118;
                        break;
                    case 3:
                        key = 35;
                        break;
                    case 4:
                        key = 38;
                        break;
                    case 5:
                        key = 238;
                        break;
                    default:
                        key = 93;
                        break;
                }
                decoded = decoded + Character.toString((char) (key ^ code));
            }
            Dont_Skid_Encoded_Listing[index] = decoded;
        }
    }

    private static final String listProviderNames() {
        final StringBuilder sb = new StringBuilder();
        final Provider[] providers = Security.getProviders();
        if (providers != null) {
            for (final Provider provider : providers) {
                // The separator goes only between items: providers A, B and C give A, separator,
                // B, separator, C. An empty first name suppresses the separator before the second.
                if (sb.length() > 0)
                    sb.append(Dont_Skid_Encoded_Listing[1]);
                sb.append(provider.getName());
            }
        }
        return sb.toString();
    }

    private static final String listAlgorithmNames() {
        final StringBuilder sb = new StringBuilder();
        final Provider[] providers = Security.getProviders();
        if (providers != null) {
            for (final Provider provider : providers) {
                // Services from different providers are not merged, so an algorithm offered by two
                // providers appears twice.
                final Set<Provider.Service> services = provider.getServices();
                if (services != null) {
                    for (final Provider.Service service : services) {
                        if (sb.length() > 0)
                            sb.append(Dont_Skid_Encoded_Listing[1]);
                        sb.append(service.getAlgorithm());
                    }
                }
            }
        }
        return sb.toString();
    }

    public static void reportAlgorithmError(final NoSuchAlgorithmException e) {
        // The message prefixes come from decoded entries 2 and 3.
        Logger2.logMessage(Dont_Skid_Encoded_Listing[2]
                + listProviderNames());
        Logger2.logMessage(Dont_Skid_Encoded_Listing[3]
                + listAlgorithmNames());
        // The exception is logged last, after both lists, and is not rethrown.
        Logger2.logError(e);
    }

}
