/*
 * Holds the chat bubble color palette, tracks the bubble the user has picked, and keeps that pick
 * in a SettingsStore. The constructor builds a light list and a bright list of ThemeColor entries
 * and resolves a fallback from the default type. It then moves any pick saved under an older
 * SharedPreferences key into the store, takes the store's current mode as the selection, and
 * registers a ColorChangeHandler on the store's loader. findBubbleColor maps a BubbleType to its
 * palette entry for every path that selects a bubble. The static block rewrites the STRINGS table
 * in place before any instance is built, because the constructor and the preference keys read from
 * it.
 */
package kik.pikik2ghl.chat.theme;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.widget.TextView;

import com.fenterex.torrabex.bundle.codec.BubbleTypes.BubbleType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import kik.pikik2ghl.R;
import kik.pikik2ghl.chat.KikApplication;
import kik.pikik2ghl.chat.events.SettingsStore;
import kik.pikik2ghl.chat.theme.ThemeColor.ColorMode;

public class BubbleColorManager {

    /**
     * Fixed-size list from Arrays.asList. Its order sets lookup precedence in findBubbleColor and
     * the order getBubbleColors hands out.
     */
    private final List<ThemeColor> lightBubbleColors;
    private final List<ThemeColor> brightBubbleColors;
    /**
     * Captured once from a throwaway TextView built with the constructor's context, so every
     * caller gets this same ColorStateList instance.
     */
    private final ColorStateList linkTextColors;
    /**
     * Used only during migration to turn the stored legacy name into a BubbleType. A name with no
     * entry yields null, which findBubbleColor cannot match.
     */
    private final HashMap<String, BubbleType> bubbleTypesByName;

    private final ThemeColor defaultSentBubble;
    private final ThemeColor defaultReceivedBubble;
    /**
     * Resolved once from defaultType and returned by getCurrentBubble whenever no bubble is
     * selected.
     */
    private ThemeColor fallbackBubble;
    private final SettingsStore settings;

    /**
     * May be null: when the store reports a type missing from both lists, or after
     * setSelectedBubble resolves to nothing.
     */
    ThemeColor selectedBubble;

    public BubbleColorManager(Context context, SettingsStore settingsStore) {
        // Odd STRINGS indices 1 to 21 go to Color.parseColor, so each must be a parsable color
        // after the static block runs, or construction throws IllegalArgumentException.
        lightBubbleColors = Arrays.asList(new ThemeColor[] { new ThemeColor(BubbleType.LIGHT_RED, KikApplication.getStringRes(R.string.chat_bubble_color_light_red), Color.parseColor(STRINGS[1]), ColorMode.LIGHT, STRINGS[2]), new ThemeColor(BubbleType.LIGHT_PINK, KikApplication.getStringRes(R.string.chat_bubble_color_light_pink), Color.parseColor(STRINGS[3]), ColorMode.LIGHT, STRINGS[4]), new ThemeColor(BubbleType.LIGHT_MAGENTA, KikApplication.getStringRes(R.string.chat_bubble_color_light_magenta), Color.parseColor(STRINGS[5]), ColorMode.LIGHT, STRINGS[6]), new ThemeColor(BubbleType.LIGHT_VIOLET, KikApplication.getStringRes(R.string.chat_bubble_color_light_violet), Color.parseColor(STRINGS[7]), ColorMode.LIGHT, STRINGS[8]), new ThemeColor(BubbleType.LIGHT_BLUE, KikApplication.getStringRes(R.string.chat_bubble_color_light_blue), Color.parseColor(STRINGS[9]), ColorMode.LIGHT, STRINGS[10]), new ThemeColor(BubbleType.LIGHT_AQUA, KikApplication.getStringRes(R.string.chat_bubble_color_light_aqua), Color.parseColor(STRINGS[11]), ColorMode.LIGHT, STRINGS[12]), new ThemeColor(BubbleType.LIGHT_KIK_GREEN, KikApplication.getStringRes(R.string.chat_bubble_color_light_kik_green), Color.parseColor(STRINGS[13]), ColorMode.LIGHT, STRINGS[14]), new ThemeColor(BubbleType.LIGHT_YELLOW, KikApplication.getStringRes(R.string.chat_bubble_color_light_yellow), Color.parseColor(STRINGS[15]), ColorMode.LIGHT, STRINGS[16]), new ThemeColor(BubbleType.LIGHT_ORANGE, KikApplication.getStringRes(R.string.chat_bubble_color_light_orange), Color.parseColor(STRINGS[17]), ColorMode.LIGHT, STRINGS[18]), new ThemeColor(BubbleType.LIGHT_BROWN, KikApplication.getStringRes(R.string.chat_bubble_color_light_brown), Color.parseColor(STRINGS[19]), ColorMode.LIGHT, STRINGS[20]), new ThemeColor(BubbleType.LIGHT_GREY, KikApplication.getStringRes(R.string.chat_bubble_color_light_grey), Color.parseColor(STRINGS[21]), ColorMode.LIGHT, STRINGS[22]) });
        brightBubbleColors = Arrays.asList(new ThemeColor[] { new ThemeColor(BubbleType.BRIGHT_RED, KikApplication.getStringRes(R.string.chat_bubble_color_bright_red), Color.parseColor(STRINGS[23]), ColorMode.DARK, STRINGS[24]).clearColor(), new ThemeColor(BubbleType.BRIGHT_PINK, KikApplication.getStringRes(R.string.chat_bubble_color_bright_pink), Color.parseColor(STRINGS[25]), ColorMode.DARK, STRINGS[26]).clearColor(), new ThemeColor(BubbleType.BRIGHT_MAGENTA, KikApplication.getStringRes(R.string.chat_bubble_color_bright_magenta), Color.parseColor(STRINGS[27]), ColorMode.DARK, STRINGS[28]).clearColor(), new ThemeColor(BubbleType.BRIGHT_VIOLET, KikApplication.getStringRes(R.string.chat_bubble_color_bright_violet), Color.parseColor(STRINGS[29]), ColorMode.DARK, STRINGS[30]).clearColor(), new ThemeColor(BubbleType.BRIGHT_BLUE, KikApplication.getStringRes(R.string.chat_bubble_color_bright_blue), Color.parseColor(STRINGS[31]), ColorMode.DARK, STRINGS[32]).clearColor(), new ThemeColor(BubbleType.BRIGHT_GREEN, KikApplication.getStringRes(R.string.chat_bubble_color_bright_green), Color.parseColor(STRINGS[33]), ColorMode.DARK, STRINGS[34]).clearColor(), new ThemeColor(BubbleType.BRIGHT_KIK_GREEN, KikApplication.getStringRes(R.string.chat_bubble_color_bright_kik_green), Color.parseColor(STRINGS[35]), ColorMode.DARK, STRINGS[36]).clearColor(), new ThemeColor(BubbleType.BRIGHT_YELLOW, KikApplication.getStringRes(R.string.chat_bubble_color_bright_yellow), Color.parseColor(STRINGS[37]), ColorMode.DARK, STRINGS[38]).clearColor(), new ThemeColor(BubbleType.BRIGHT_ORANGE, KikApplication.getStringRes(R.string.chat_bubble_color_bright_orange), Color.parseColor(STRINGS[39]), ColorMode.DARK, STRINGS[40]).clearColor(), new ThemeColor(BubbleType.BRIGHT_BROWN, KikApplication.getStringRes(R.string.chat_bubble_color_bright_brown), Color.parseColor(STRINGS[41]), ColorMode.DARK, STRINGS[42]).clearColor(), new ThemeColor(BubbleType.BRIGHT_GREY, KikApplication.getStringRes(R.string.chat_bubble_color_bright_grey), Color.parseColor(STRINGS[43]), ColorMode.DARK, STRINGS[44]).clearColor() });
        bubbleTypesByName = new StringTable(this);
        // These two bubbles carry no BubbleType, so findBubbleColor never returns them. Their
        // color int is -1, which is opaque white in Android's ARGB packing.
        defaultSentBubble = new ThemeColor(null, STRINGS[45], -1, ColorMode.DARK, STRINGS[46]);
        defaultReceivedBubble = new ThemeColor(null, STRINGS[47], -1, ColorMode.LIGHT, STRINGS[48]);

        settings =  settingsStore;
        // Must come after both lists are built, since findBubbleColor scans them.
        fallbackBubble = findBubbleColor(defaultType);
        linkTextColors = (new TextView(context)).getLinkTextColors();

        // Migrate a bubble choice stored under the legacy preference, then drop it
        if (readSavedBubbleName(context) != null)
        {
            final String bubbleName = readSavedBubbleName(context);
            final BubbleType bubbleType = bubbleName == null ? defaultType :
                    bubbleTypesByName.get(bubbleName);
            // Selects the migrated type, then writes it to the store only if it differs from what
            // the store already holds.
            setSelectedBubble(findBubbleColor(bubbleType));
            updateSelectedBubble();

            final SharedPreferences prefs = context.getSharedPreferences(color_prefs, Activity.MODE_PRIVATE);
            final SharedPreferences.Editor editor = prefs.edit();
            editor.remove(legacy_bubble_key);
            // commit writes synchronously, so the legacy key is gone before construction
            // continues. A later construction therefore skips this block.
            editor.commit();
        }

        // The store's mode wins over anything set during migration. It is looked up through
        // findBubbleColor, so selectedBubble is always a palette instance or null.
        this.selectedBubble = findBubbleColor(this.settings.getMode());

        // Registered last so the handler never sees a half-built manager.
        this.settings.getLoader().addListener(new ColorChangeHandler(this));
    }

    /**
     * Drives the fallback bubble, and is what updateSelectedBubble saves when nothing is selected.
     */
    private static final BubbleType defaultType = BubbleType.BRIGHT_KIK_GREEN;

    /**
     * Index 0 is skipped by the decoding loop. Indices 1 to 44 pair a color string with the fifth
     * ThemeColor argument. 45 to 48 feed the two default bubbles, and 49 and 50 name the
     * preference file and key.
     */
    private static final String[] STRINGS = {"Only skids can't get plaintext. Credits to Zephyrine.",
    "00237001550008600135001710024800158",
    "001300018000117002170015800238001430011900213",
    "00237001550008700240002210014000228",
    "00130001800011700217001580023800141001230022300129",
    "00237001580008600136001710013900158",
    "00130001800011700217001580023800144001150021400143001600016900115",
    "00237001590003900243002100013600229",
    "001300018000117002170015800238001390012300222001340017100169",
    "00237002290011200213002190017100191",
    "00130001800011700217001580023800159001260019600143",
    "00237002280003700247002160014100238",
    "00130001800011700217001580023800156000990019600139",
    "00237001590008000244002180024800236",
    "001300018000117002170015800238001500012300218002020013700175001190021200132",
    "00237001550004300244002230024800237",
    "001300018000117002170015800238001320011900221001340016100170",
    "00237001550008400243002220025300155",
    "001300018000117002170015800238001460009600208001320016900184",
    "00237001580008400240002180024900232",
    "0013000180001170021700158002380015900096002220015700160",
    "00237001520003900244002230013900156",
    "00130001800011700217001580023800154000960021200147",
    "00237001550003600131002160025200239",
    "00140001750012300214001300018600253000640021200142",
    "00237001550008400135002110014300238",
    "0014000175001230021400130001860025300066002160013200165",
    "00237001590003800131002220013800155",
    "0014000175001230021400130001860025300095002080014100171001790010200208",
    "00237002290003700130002210013600229",
    "00140001750012300214001300018600253000680021600133001620018400102",
    "00237002370003400136002110017000233",
    "0014000175001230021400130001860025300080002210015900171",
    "00237002370003400240002200025100237",
    "001400017500123002140013000186002530008500195001430017100179",
    "00237002280003500245002180025500238",
    "00140001750012300214001300018600253000890021600129002380015400096002120014300160",
    "00237001550008400245002160025400237",
    "00140001750012300214001300018600253000750021200134001620017800101",
    "00237001550008400137002110025400237",
    "00140001750012300214001300018600253000930019500139001600018600119",
    "00237002340004200133002100025300233",
    "001400017500123002140013000186002530008000195001330018500179",
    "00237002290008600136002160014300229",
    "0014000175001230021400130001860025300085001950014300183",
    "0015300181001230019700143",
    "0013500179001130022200135001670017900117001450018900166001800010200212",
    "00173001770011500194001530016700190000500019300130001610016900125",
    "00141001770011500194001530016700190000500022500130001610016900125",
    "0013300180001210022500152001710018700119001950014300160001900011900194",
    "001650018000121001590013700166001880010200159001360018700191001120022100143002240019000125002210013300188"};

    // Every entry but the first is a run of five-digit codes, each XOR-ed with a key that rotates by position
    static {
        // Starts at 1 so the first entry stays exactly as written.
        for (int i = 1; i < STRINGS.length; i++) {
            final String encoded = STRINGS[i];
            final StringBuilder decoded = new StringBuilder();
            // The bound keeps five characters available for each substring, so a trailing group
            // shorter than five digits is dropped. For example, a 35-digit entry yields 7
            // characters.
            for (int pos = 0; pos < encoded.length() - 4; pos += 5) {
                // Five digits parse to 0 through 99999, which fits in a char.
                final char code = (char) Integer.parseInt(encoded.substring(pos, pos + 5));
                final int key;
                // pos / 5 is the group index, and % 5 cycles the key every five groups. Group 6
                // gives 6 % 5 = 1, so it uses key 221, while groups 0, 5 and 10 take the default.
                switch (pos / 5 % 5) {
                    case 1:
                        key = 221;
                        break;
                    case 2:
                        key = 18;
                        break;
                    case 3:
                        key = 177;
                        break;
                    case 4:
                        key = 234;
                        break;
                    case 5:
                        key = 216;
                        break;
                    default:
                        key = 206;
                        break;
                }
                decoded.append((char) (key ^ code));
            }
            // The array reference is final but its slots are not, so each entry is replaced in
            // place.
            STRINGS[i] = decoded.toString();
        }
    }

    /**
     * Static initializers run in textual order. These two must stay below the static block, or
     * they would capture the table text before it is rewritten.
     */
    private static final String legacy_bubble_key = STRINGS[50];
    private static final String color_prefs = STRINGS[49];

    /**
     * @return true if the bubble changed and was updated
     */
    public final boolean updateSelectedBubble()
    {
        // With no selection, the default type is what gets saved.
        final BubbleType bubbleType;
        if (selectedBubble == null)
        {
            bubbleType = defaultType;
        }
        else
        {
            bubbleType = selectedBubble.getMode();
        }

        boolean updated;
        // Enum identity comparison. If the store already holds, say, BRIGHT_BLUE and the selection
        // is BRIGHT_BLUE, nothing is written and false is returned, so repeated calls are cheap.
        if (settings.getMode() != bubbleType)
        {
            settings.saveConfig(bubbleType);
            updated = true;
        }
        else
        {
            updated = false;
        }

        return updated;
    }

    public final List<ThemeColor> getBubbleColors(int modeValue) {
        final List<ThemeColor> bubbleColors;

        // modeValue is one-based: 1 picks ColorMode.values()[0]. A value of 0, a negative value,
        // or one past the constant count throws ArrayIndexOutOfBoundsException.
        switch (ColorMode.values()[modeValue - 1]) {
            case ColorMode.LIGHT:
                bubbleColors = lightBubbleColors;
                break;
            case ColorMode.DARK:
                bubbleColors = brightBubbleColors;
                break;
            default:
                bubbleColors = new ArrayList<>();
        }

        // A fresh ArrayList is returned so callers can sort or edit it without touching the
        // fixed-size palette lists. Any other mode gives an empty list.
        return new ArrayList<>(bubbleColors);
    }

    public final void setSelectedBubble(ThemeColor themeColor) {
        if (themeColor != null) {
            // Re-resolving through the palette makes the selection the canonical instance for that
            // type. A type in neither list clears the selection, and getCurrentBubble then returns
            // the fallback.
            selectedBubble = findBubbleColor(themeColor.getMode());
        }
    }

    /**
     * Light entries are checked before bright ones and the first match wins. Null comes back when
     * no entry carries the type.
     */
    final ThemeColor findBubbleColor(BubbleType bubbleType) {
        for (ThemeColor themeColor : lightBubbleColors) {
            if (themeColor.getMode() == bubbleType) {
                return themeColor;
            }
        }

        for (ThemeColor themeColor2 : brightBubbleColors) {
            if (themeColor2.getMode() == bubbleType) {
                return themeColor2;
            }
        }

        return null;
    }

    private static String readSavedBubbleName(Context context) {
        // Null when the legacy key is absent, which is what the constructor tests to decide
        // whether to migrate.
        return context.getSharedPreferences(color_prefs, Activity.MODE_PRIVATE).getString(legacy_bubble_key, null);
    }

    /**
     * ColorStateList for links
     */
    public final ColorStateList getLinkTextColors() {
        return linkTextColors;
    }

    /**
     * ThemeColor for default received messages bubble
     */
    public final ThemeColor getDefaultReceivedBubble() {
        return defaultReceivedBubble;
    }

    /**
     * ThemeColor for default sent messages bubble
     */
    public final ThemeColor getDefaultSentBubble() {
        return defaultSentBubble;
    }

    /**
     * @return the selected bubble color, or the fallback when none is selected
     */
    public final ThemeColor getCurrentBubble() {
        // The selection takes priority, so the fallback is only seen before a selection exists or
        // after it is cleared.
        return selectedBubble == null ? fallbackBubble : selectedBubble;
    }

}
