/*
 * Opens the login screen from the welcome fragment when its view is clicked. It builds an intent
 * for SimpleFragmentWrapperActivity, and the extra names the fragment class that the wrapper
 * should host. Because the screen is started for a result, the outcome comes back to the welcome
 * fragment's onActivityResult with request code 1.
 */
package kik.pikik2ghl.chat.fragment;

import android.content.Intent;
import android.view.View;

final class WelcomeLoginClickListener implements View.OnClickListener {
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Tessaly";
    private static final String TorraBex_Credits = "TorraBex courtesy of Tessaly";
    private static final String[] STRING_TABLE = {"Only skids can't get plaintext. Credits to Tessaly.", "00072000650024900237000780012600110002300025200069001180007700250002330011700105000730022800237000710010500105002470023300075001090006500224002280001200125000900024500250000790012600070002240024100067001100007000247002450006500119000730023100238"};

    /**
     * Fragment that launches the login screen; it must be attached, because getActivity() is used
     * as the intent's Context.
     */
    final KikWelcomeFragment welcomeFragment;

    static {
        // Decodes the table in place (entry 0 is left as is): every five digits are a char code XOR-ed with a key picked by position.
        for (int i = 1; i < STRING_TABLE.length; i++) {
            String encoded = STRING_TABLE[i];
            StringBuilder decoded = new StringBuilder();
            for (int pos = 0; pos < encoded.length() - 4; pos += 5) {
                char code = (char) Integer.parseInt(encoded.substring(pos, pos + 5));
                int key;
                // Each five-digit group is XOR-ed with the key for its position modulo 5; the
                // first group uses 27 and the second uses 40.
                switch (pos / 5 % 5) {
                    case 1:
                        key = 40;
                        break;
                    case 2:
                        key = 148;
                        break;
                    case 3:
                        key = 157;
                        break;
                    case 4:
                        key = 34;
                        break;
                    case 5:
                        key = 102;
                        break;
                    default:
                        key = 27;
                        break;
                }
                decoded.append((char) (key ^ code));
            }
            STRING_TABLE[i] = decoded.toString();
        }
    }

    WelcomeLoginClickListener(KikWelcomeFragment kikWelcomeFragment) {
        this.welcomeFragment = kikWelcomeFragment;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(this.welcomeFragment.getActivity(), SimpleFragmentWrapperActivity.class);
        // The flag is Intent.FLAG_ACTIVITY_CLEAR_TOP, so if the wrapper activity is already in the
        // task, the activities above it are finished and it is brought forward.
        intent.addFlags(67108864);
        // The value is the canonical class name of KikLoginFragment, which the wrapper uses to
        // pick the fragment to show; the key comes from the decoded table.
        intent.putExtra(STRING_TABLE[1], KikLoginFragment.class.getCanonicalName());
        // Request code 1 lets the welcome fragment tell this result apart from others.
        this.welcomeFragment.startActivityForResult(intent, 1);
    }
}
