package kik.pikik2ghl.util;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * The device's own phone number, as the SIM reports it.
 */
public final class PhoneInfo {

    private PhoneInfo() {
    }

    /** Null when there is no telephony service or the app may not read the number. */
    public static String getPhoneNumber(Context context) {
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            return telephony == null ? null : telephony.getLine1Number();
        } catch (SecurityException e) {
            return null;
        }
    }
}
