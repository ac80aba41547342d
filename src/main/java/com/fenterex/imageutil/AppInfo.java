/*
 * Supplies application metadata: subclasses bound to an Android Context supply identity, key,
 * flavor, channel, debug and server values. The shared final methods read the package version from
 * the PackageManager and load a Properties set from an asset file. Neither shared method throws on
 * the checked failures it expects; the version falls back to decoded entry 1 and the properties
 * fall back to null.
 */
package com.fenterex.imageutil;

import com.common.logging.Logger2;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Component that provides information about the application.
 */
public abstract class AppInfo {
    /**
     * Set once by the constructor and read by both final methods; a null context makes either of
     * them throw NullPointerException, which neither catches.
     */
    private Context context;
    
    private static final String[] Dont_Skid_Encoded_Listing = new String[] {
"Only skids can't get plaintext. Credits to Tamsin."
,
""
,
"00019000430018700102002400009500046001600010100228000200004400166000990024100002"
};

    static {
        // Decodes the string table in place; entry 0 is never used
        for (int index = 1; index < Dont_Skid_Encoded_Listing.length; index++) {
            final String encoded = Dont_Skid_Encoded_Listing[index];
            String decoded = "";
            // Reads five-digit decimal groups; the bound of length minus 4 drops a trailing group
            // shorter than five digits, so a 12-digit entry yields groups at 0 and 5 only.
            for (int pos = 0; pos < encoded.length() - 4; pos += 5) {
                final char code = (char) Integer.parseInt(encoded.substring(pos, pos + 5));
                int key;
                // The key cycles with the group index modulo 5: groups 0, 5 and 10 share the
                // default key, and groups 1 to 4 take cases 1 to 4.
                switch (pos / 5 % 5) {
                    case 1:
                        key = 94;
                        break;
                    case 2:
                        key = 210;
                        break;
                    case 3:
                        key = 10;
                        break;
                    case 4:
                        key = 148;
                        break;
                    case 5:
                        key = 120;
                        break;
                    default:
                        key = 113;
                        break;
                }
                decoded = decoded + Character.toString((char) (key ^ code));
            }
            Dont_Skid_Encoded_Listing[index] = decoded;
        }
    }

    /**
     * Create a new instance of AppInfo
     */
    public AppInfo(Context context) {
        this.context = context;
    }

    public abstract String getAppId();

    public abstract String getApiKey();

    public abstract String getBuildFlavor();

    public abstract String getChannelName();

    public abstract boolean isDebugBuild();

    public abstract String getServerUrl();

    /**
     * Returns the version name of the current application.
     */
    public final String getVersionName() {
        String name = Dont_Skid_Encoded_Listing[1];
        try {
            final PackageInfo packageInfo = this.context.getPackageManager()
                    .getPackageInfo(this.context.getPackageName(), 0);
            // Overwrites the default even when versionName is null, so callers can still get null
            // back.
            name = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException | UnsupportedOperationException ex) {
            // Keep the default name
        }
        return name;
    }

    /**
     * Returns loaded properties.
     */
    public final Properties loadProperties() {

        final AssetManager assMan = this.context.getResources().getAssets();

        Properties props = null;
        try (final InputStream inputStream = assMan
                .open(Dont_Skid_Encoded_Listing[2])) {
            props = new Properties();
            // If load throws after props was created, the catch logs it and the partly filled
            // object is returned; only a failure to open the asset leaves the result null.
            props.load(inputStream);
        } catch (IOException e) {
            Logger2.logError(e);
        }

        return props;
    }

}
