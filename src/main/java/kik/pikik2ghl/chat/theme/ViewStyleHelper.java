/*
 * Applies a ThemeColor to Android views: backgrounds, text color and a share icon. The background
 * helpers pass the resolved color to createStateDrawable and can stack a drawable resource over
 * the result. The icon helper picks one of four drawables from a remote-config setting and from
 * whether the color is opaque white. Each public method does nothing when the view or theme color
 * is null. The static initializer converts the private string table that setShareIcon reads before
 * any method here can run.
 */
package kik.pikik2ghl.chat.theme;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenterex.android.MetricsStore;

import kik.pikik2ghl.R;

public final class ViewStyleHelper
{

    /**
     * Backgrounds use resolveColor(), while setTextColor and setShareIcon use getArgb().
     */
    public static void setBackground(View view, ThemeColor themecolor)
    {
        if(view != null && themecolor != null)
            view.setBackgroundDrawable(createStateDrawable(themecolor.resolveColor()));
    }

    /**
     * i is a drawable resource id. In a LayerDrawable the later array entry is drawn on top, so
     * the resource is painted over the themed color layer. That layer still darkens on press,
     * focus or selection.
     */
    public static void setLayeredBackground(View view, ThemeColor themecolor, int i)
    {
        if(view != null && themecolor != null)
        {
            Drawable adrawable[] = new Drawable[2];
            adrawable[0] = createStateDrawable(themecolor.resolveColor());
            adrawable[1] = view.getResources().getDrawable(i);
            view.setBackgroundDrawable(new LayerDrawable(adrawable));
        }
    }

    public static void setTextColor(TextView textview, ThemeColor themecolor)
    {
        if(textview != null && themecolor != null)
            textview.setTextColor(themecolor.getArgb());
    }

    /**
     * Chooses among four icons. The native pair is used when the remote-config value under table
     * entry 2 equals table entry 1; otherwise the plain pair is used. Within each pair, -1
     * (0xFFFFFFFF, opaque white) picks the icon without the _black suffix, and any other color
     * picks the _black one. Because equals is called on the table entry, a null config value falls
     * through to the plain pair.
     */
    public static void setShareIcon(ImageView imageview, ThemeColor themecolor, MetricsStore metricsstore)
    {
        if(imageview != null && themecolor != null)
            if(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1].equals(metricsstore.getRemoteConfig().resolveValue(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2])))
            {
                if(-1 == themecolor.getArgb())
                    imageview.setImageResource(R.drawable.share_icon_native_active);
                else
                    imageview.setImageResource(R.drawable.share_icon_native_active_black);
            } else
            if(-1 == themecolor.getArgb())
                imageview.setImageResource(R.drawable.share_icon_active);
            else
                imageview.setImageResource(R.drawable.share_icon_active_black);
    }

    // Plain color normally, 20% darker when selected, pressed or focused.
    private static StateListDrawable createStateDrawable(int i)
    {
        ColorDrawable colordrawable = new ColorDrawable(i);
        float af[] = new float[3];
        Color.colorToHSV(i, af);
        // Subtracts 0.2 from the HSV value and clamps at zero. For example, a value of 0.9 becomes
        // 0.7, while 0.1 becomes 0, which is black whatever the hue and saturation.
        af[2] = Math.max(0.0F, af[2] - 0.2F);
        int j = Color.HSVToColor(af);
        ColorDrawable colordrawable1 = new ColorDrawable(j);
        StateListDrawable statelistdrawable = new StateListDrawable();
        // StateListDrawable uses the first state set that matches. The empty set matches every
        // state, so it must be added last; otherwise the darker color would never show.
        statelistdrawable.addState(new int[] {
            android.R.attr.state_selected
        }, colordrawable1);
        statelistdrawable.addState(new int[] {
            android.R.attr.state_pressed
        }, colordrawable1);
        statelistdrawable.addState(new int[] {
            android.R.attr.state_focused
        }, colordrawable1);
        statelistdrawable.addState(new int[0], colordrawable);
        return statelistdrawable;
    }

    private static final String TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[];
    private static final String TorraBex_Credits = "TorraBex courtesy of Quillmark";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillmark";

    // Decodes every entry after the first in place, five digits per character.
    static 
    {
        int i = 1;
        TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = (new String[] {
            "Only skids can't get plaintext. Credits to Quillmark.", "0020000066001690017500121002270000300142001740011000244000700025300143001080023300077", "0019700076001790017800106002320008700253001490010300231000810018400230000770024300087001690016900097"
        });
        // Uses the same five-digit grouping as StringTable but with different key characters.
        // Entry 0 stays as is, and each later entry is rebuilt in place.
        for(; i < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length; i++)
        {
            String s = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i];
            String s1 = "";
            int j = 0;
            // length - 4 keeps each five-character substring in range, and leftover digits fewer
            // than five are dropped.
            while(j < s.length() - 4) 
            {
                char c = (char)Integer.parseInt(s.substring(j, j + 5));
                char c1;
                switch(j / 5 % 5)
                {
                default:
                    c1 = '\206';
                    break;

                case 1: // '\001'
                    c1 = '#';
                    break;

                case 2: // '\002'
                    c1 = '\335';
                    break;

                case 3: // '\003'
                    c1 = '\306';
                    break;

                case 4: // '\004'
                    c1 = '\017';
                    break;

                case 5: // '\005'
                    c1 = '\301';
                    break;
                }
                j += 5;
                s1 = s1 + Character.toString((char)(c ^ c1));
            }
            TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i] = s1;
        }

    }
}
