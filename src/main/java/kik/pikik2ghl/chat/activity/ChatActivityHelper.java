/*
 * Keeps a process-wide registry of the fragment-hosting activities that are running, plus one
 * shared activity key, and launches new screens from fragment arguments. A caller gets an
 * IntentBuilder from createBuilder, sets options, and calls start; start builds the intent, picks
 * the activity class and launch mode, then hands it to startForResult. startForResult stores a
 * Deferred under a random id and puts that id and the current key into the intent extras, so the
 * launched screen can read them back with getKeyFromBundle, getBundleMarker and restoreResult.
 * register and unregister maintain the entry lists. Two event bridges publish a retired key and
 * the tokens of older transparent entries. All state is held in plain static fields with no
 * locking.
 */
package kik.pikik2ghl.chat.activity;

import kik.pikik2ghl.util.FragmentArgsBase;

import kik.pikik2ghl.util.FragmentArgsBase;
import kik.pikik2ghl.util.ViewAnimationUtils;
import org.torrabex.Base64Decoder;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.fenterex.input.fragment.FragmentBase;
import com.fenterex.async.Deferred;
import com.fenterex.async.EventBridge;
import com.fenterex.async.EventBus3;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import kik.pikik2ghl.chat.fragment.KikChatFragment;
import kik.pikik2ghl.chat.fragment.KikConversationsFragment;
import kik.pikik2ghl.chat.fragment.MissedConversationsFragment;
import kik.pikik2ghl.util.DeviceUtils;
import org.torrabex.Logger2;

public final class ChatActivityHelper {
    private static final String[] ENCRYPTED_STRINGS = {
            "Only skids can't get plaintext. Credits to Example Author.",
            "0020000083000580024300205002450012300045002540023200226001030005500228002040023000096",
            "00205001030005300235001320022400125000550024300193002510010200121002320021400163001230005500243001930023700102001210024700214002360010000048002270019300231",
            "00224001250005200169002070023400121001190024200208002340012600119002040022900224001020004800241002050024700107000210023000209002370011300049002260021400173000980004300232002010023400097000600020600192",
            "002240012500052001690020700234001210011900242002080023400126001190020400229002240010200048002410020500247001070002100230002090023700113000490022600214001730009700032002330020800235000700005600244002070020200118",
            "002240012500052001690020700234001210011900242002080023400126001190020400229002240010200048002410020500247001070002100230002090023700113000490022600214001730009700032002330020800235000700005600244002070020200118001190024300214002300011500045001980021500209001250005400243"
    };

    // Decodes the string table in place; each 5-digit group is XORed with a position-dependent key.
    static {
        // Starts at 1, so entry 0 is never rewritten and stays as written.
        for (int decryptIndex = 1; decryptIndex < ENCRYPTED_STRINGS.length; decryptIndex++) {
            String encryptedData = ENCRYPTED_STRINGS[decryptIndex];
            String decrypted = "";
            // Reads whole five-digit groups only; the bound of length minus 4 drops a trailing
            // partial group instead of letting substring run past the end.
            for (int offset = 0; offset < encryptedData.length() - 4; offset += 5) {
                int key;
                // The group number, not the character offset, chooses the key. For example, offset
                // 10 is group 2, which gives key 89, and offset 25 is group 5, which wraps to 0
                // and uses the default 131.
                switch (offset / 5 % 5) {
                    case 1:
                        key = 18;
                        break;
                    case 2:
                        key = 89;
                        break;
                    case 3:
                        key = 135;
                        break;
                    case 4:
                        key = 164;
                        break;
                    case 5:
                        key = 27;
                        break;
                    default:
                        key = 131;
                        break;
                }
                // Each group is parsed as a decimal int, XORed with its key, and appended as one
                // char, so the result has one char per group.
                decrypted = decrypted + Character.toString((char) (Integer.parseInt(encryptedData.substring(offset, offset + 5)) ^ key));
            }
            ENCRYPTED_STRINGS[decryptIndex] = decrypted;
        }
    }

    /**
     * The current shared key. It stays null until the first register call. It is replaced when a
     * registering intent carries the matching flag, or when a single-top start finds no match.
     */
    private static String activityKey;
    /**
     * Every registered entry, in registration order. Equality is by class name, tag and token, so
     * an entry equal to one already present is not added twice.
     */
    private static List<ActivityEntry> registeredEntries = new ArrayList<>();
    /**
     * The subset of registered entries whose fragment reported itself transparent. The same
     * ActivityEntry object can sit in both lists.
     */
    private static List<ActivityEntry> transparentEntries = new ArrayList<>();
    private static final Logger2 LOGGER = Base64Decoder.decode(ENCRYPTED_STRINGS[1]);
    /**
     * Maps each launch id string to the Deferred returned for that launch. It is filled by
     * startForResult and read by restoreResult.
     */
    static HashMap pendingResults = new HashMap<>();
    /**
     * Two separate bridges, each built on its own fresh Object. The primary carries keys that are
     * being retired; the secondary carries tokens of older transparent entries.
     */
    private static EventBridge primaryBridge = new EventBridge(new Object());
    private static EventBridge secondaryBridge = new EventBridge(new Object());

    /**
     * Identifies a registered activity by its canonical class name, fragment tag and token. The
     * tag is mutable and is rewritten by register and retagActivity, which changes what the entry
     * equals.
     */
    public static final class ActivityEntry {
        private static final String[] ENCRYPTED_STRINGS = {
                "Only skids can't get plaintext. Credits to Example Author.",
                "00094"
        };

        static {
            // Same digit-group decoding as the outer class, but with this class's own key set.
            for (int decryptIndex = 1; decryptIndex < ENCRYPTED_STRINGS.length; decryptIndex++) {
                String encryptedData = ENCRYPTED_STRINGS[decryptIndex];
                String decrypted = "";
                for (int offset = 0; offset < encryptedData.length() - 4; offset += 5) {
                    int key;
                    switch (offset / 5 % 5) {
                        case 1:
                            key = 178;
                            break;
                        case 2:
                            key = 108;
                            break;
                        case 3:
                            key = 88;
                            break;
                        case 4:
                            key = 129;
                            break;
                        case 5:
                            key = 157;
                            break;
                        default:
                            key = 113;
                            break;
                    }
                    decrypted = decrypted + Character.toString((char) (Integer.parseInt(encryptedData.substring(offset, offset + 5)) ^ key));
                }
                ENCRYPTED_STRINGS[decryptIndex] = decrypted;
            }
        }

        private String className;
        private String tag;
        private String token;

        /**
         * Stores the canonical name rather than the Class. For anonymous or local classes the
         * canonical name is null, which hashCode and equals handle as a null field.
         */
        public ActivityEntry(Class activityClass, String tag, String token) {
            this.className = activityClass.getCanonicalName();
            this.tag = tag;
            this.token = token;
        }

        public final int hashCode() {
            int i = 0;
            int hashCode = this.className == null ? 0 : this.className.hashCode();
            int hashCode2 = this.tag == null ? 0 : this.tag.hashCode();
            if (this.token != null) {
                i = this.token.hashCode();
            }
            // Folds the three field hashes with multiplier 37, using 0 for a null field. With all
            // three fields null, the result is (37 × 37) × 37 = 50653.
            return ((((hashCode + 37) * 37) + hashCode2) * 37) + i;
        }

        /**
         * Equal only when the classes match exactly and all three fields are pairwise equal, null
         * matching null. This agrees with hashCode, so list lookups by a freshly built entry work.
         */
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null || getClass() != obj.getClass()) {
                return false;
            }
            ActivityEntry activityEntry = (ActivityEntry) obj;
            if (this.className == null ? activityEntry.className != null : !this.className.equals(activityEntry.className)) {
                return false;
            }
            if (this.tag == null ? activityEntry.tag != null : !this.tag.equals(activityEntry.tag)) {
                return false;
            }
            if (this.token == null) {
                if (activityEntry.token != null) {
                    return false;
                }
            } else if (!this.token.equals(activityEntry.token)) {
                return false;
            }
            return true;
        }

        public final String toString() {
            // Joins the class name and tag around string table entry 1.
            return this.className + ENCRYPTED_STRINGS[1] + this.tag;
        }
    }

    /**
     * Returns a Deferred that the caller keeps, while this class keeps the same object in
     * pendingResults under a fresh id.
     */
    public static Deferred startForResult(Intent intent, Context context) {
        Deferred deferred;
        // A null context or intent starts nothing and returns a Deferred that has already failed,
        // so callers never get null back.
        if (context == null || intent == null) {
            deferred = new Deferred();
            Throwable th = new Throwable(ENCRYPTED_STRINGS[2]);
            deferred.setFailure(th);
        } else {
            deferred = new Deferred();
            // A random UUID string is the lookup key that the launched activity finds again
            // through getKeyFromBundle and restoreResult.
            String uuid = UUID.randomUUID().toString();
            pendingResults.put(uuid, deferred);
            intent.putExtra(ENCRYPTED_STRINGS[3], uuid);
            // Sends the launcher's current activityKey along too. getBundleMarker reads it on the
            // other side.
            intent.putExtra(ENCRYPTED_STRINGS[4], activityKey);
            // Attaches a CacheEntryRemover built with the same id, so the listener is tied to this
            // map entry.
            deferred.addListener(new CacheEntryRemover(uuid));
            // The id is stored in the map before the activity starts, so the new screen can
            // already find its Deferred when it reads its extras.
            context.startActivity(intent);
        }
        return deferred;
    }

    /**
     * Returns null when fragmentArgs is null, so callers must check before chaining. Otherwise the
     * builder uses the Bundle that fragmentArgs exposes.
     */
    public static IntentBuilder createBuilder(FragmentArgsBase fragmentArgs, Context context) {
        if (fragmentArgs == null) {
            return null;
        }
        Bundle bundle = fragmentArgs.getBundle();
        return new IntentBuilder(bundle, context);
    }

    /**
     * Builds an entry from the activity's current class, tag and token. The first registration in
     * the process also fixes activityKey.
     */
    public static void register(FragmentWrapperActivity fragmentWrapperActivity, Fragment fragment) {
        if (fragmentWrapperActivity != null) {
            ActivityEntry activityEntry = new ActivityEntry(fragmentWrapperActivity.getClass(), fragmentWrapperActivity.getFragmentTag(), fragmentWrapperActivity.getToken());
            // The first activity to register becomes the key holder. Its own tag is used if it has
            // one; otherwise it gets a new UUID.
            if (activityKey == null) {
                if (fragmentWrapperActivity.getFragmentTag() != null) {
                    activityKey = fragmentWrapperActivity.getFragmentTag();
                } else {
                    String uuid = UUID.randomUUID().toString();
                    // The entry is not in the lists yet, so retagActivity in effect only sets the
                    // activity's tag. The local entry's tag is then updated by hand to match.
                    retagActivity(fragmentWrapperActivity, uuid);
                    activityKey = uuid;
                    activityEntry.tag = uuid;
                }
            }
            // A duplicate registration, meaning an equal entry is already present, skips
            // everything below, including the key change and the transparent trimming.
            if (!registeredEntries.contains(activityEntry)) {
                // Only a FragmentBase reporting isTransparent counts as transparent. A null
                // fragment or any other Fragment type goes into registeredEntries alone.
                if (fragment != null && (fragment instanceof FragmentBase) && ((FragmentBase) fragment).isTransparent()) {
                    transparentEntries.add(activityEntry);
                }
                registeredEntries.add(activityEntry);
                // When the launching intent sets this boolean extra, the activity takes a fresh
                // tag and becomes the new key holder.
                if (fragmentWrapperActivity != null && fragmentWrapperActivity.getIntent() != null && fragmentWrapperActivity.getIntent().getBooleanExtra(ENCRYPTED_STRINGS[5], false)) {
                    String uuid2 = UUID.randomUUID().toString();
                    retagActivity(fragmentWrapperActivity, uuid2);
                    // Dispatches the old key before the assignment below replaces it, so listeners
                    // receive the key being retired.
                    notifyKeyChanged();
                    activityKey = uuid2;
                }
                // Keeps at most four transparent entries; older ones are announced on the secondary bridge.
                if (transparentEntries.size() > 4) {
                    // Nothing is removed here. With six transparent entries, size minus 4 is 2, so
                    // the tokens of entries 0 and 1 are dispatched and both stay in the list until
                    // unregister.
                    int size = transparentEntries.size();
                    ArrayList arrayList = new ArrayList();
                    for (int i = 0; i < size - 4; i++) {
                        arrayList.add(transparentEntries.get(i));
                    }
                    Iterator it = arrayList.iterator();
                    while (it.hasNext()) {
                        ActivityEntry activityEntry2 = (ActivityEntry) it.next();
                        if (activityEntry2 != null) {
                            secondaryBridge.dispatch(activityEntry2.token);
                        }
                    }
                }
            }
        }
    }

    /**
     * Looks entries up by the activity's current class, tag and token. An entry whose tag changed
     * since it was added matches only if the activity's tag was changed to the same value.
     */
    public static void unregister(FragmentWrapperActivity fragmentWrapperActivity) {
        ActivityEntry activityEntry = new ActivityEntry(fragmentWrapperActivity.getClass(), fragmentWrapperActivity.getFragmentTag(), fragmentWrapperActivity.getToken());
        registeredEntries.remove(activityEntry);
        transparentEntries.remove(activityEntry);
    }

    /**
     * Moves an activity to a new tag, both in any registered entries and on the activity itself.
     */
    private static void retagActivity(FragmentWrapperActivity fragmentWrapperActivity, String str) {
        int indexOf;
        if (fragmentWrapperActivity != null) {
            ActivityEntry activityEntry = new ActivityEntry(fragmentWrapperActivity.getClass(), fragmentWrapperActivity.getFragmentTag(), fragmentWrapperActivity.getToken());
            // Finds the stored entry that equals one built from the activity's current tag, and
            // rewrites its tag in place.
            int indexOf2 = registeredEntries.indexOf(activityEntry);
            if (indexOf2 >= 0 && indexOf2 < registeredEntries.size()) {
                registeredEntries.get(indexOf2).tag = str;
            }
            // If the same object was just rewritten through registeredEntries, it no longer equals
            // the lookup entry and is not found again here; its tag is already updated.
            indexOf = transparentEntries.indexOf(activityEntry);
            if (indexOf >= 0 && indexOf < transparentEntries.size()) {
                transparentEntries.get(indexOf).tag = str;
            }
            // Updated last, because the lookups above need the activity's old tag.
            fragmentWrapperActivity.setFragmentTag(str);
        }
    }

    // Whether an activity of the given class is registered under the given tag.
    static boolean isRegistered(String className, String tag) {
        // Iterates over a copy of the list. A null className or tag never matches and yields
        // false.
        for (ActivityEntry activityEntry : new ArrayList<>(registeredEntries)) {
            if (activityEntry != null && className != null && className.equals(activityEntry.className)
                    && tag != null && tag.equals(activityEntry.tag)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Publishes whatever activityKey holds at the time of the call. Callers invoke it before
     * assigning the new key.
     */
    private static void notifyKeyChanged() {
        primaryBridge.dispatch(activityKey);
    }

    /**
     * One more than the number of transparent entries, capped at 4. For example, 0 entries gives
     * 1, 2 gives 3, and 5 gives min(4, 6) = 4.
     */
    public static int getVisibleCount() {
        return transparentEntries == null ? 1 : Math.min(4, transparentEntries.size() + 1);
    }

    public static EventBus3 getPrimaryValue() {
        return primaryBridge.getBus();
    }

    public static EventBus3 getSecondaryValue() {
        return secondaryBridge.getBus();
    }

    /**
     * Reads the launch id that startForResult stored, or returns null for a null bundle.
     */
    public static String getKeyFromBundle(Bundle bundle) {
        return bundle == null ? null : bundle.getString(ENCRYPTED_STRINGS[3]);
    }

    /**
     * Reads the launcher's activityKey that startForResult stored, or returns null for a null
     * bundle.
     */
    public static String getBundleMarker(Bundle bundle) {
        return bundle == null ? null : bundle.getString(ENCRYPTED_STRINGS[4]);
    }

    /**
     * Looks up the Deferred under the launch id held in the bundle. It yields null when the bundle
     * is null or the id is absent or unknown.
     */
    public static Deferred restoreResult(Bundle bundle) {
        if (bundle == null) {
            return null;
        }
        return (Deferred) pendingResults.get(getKeyFromBundle(bundle));
    }

    public static String getActivityKey() {
        return activityKey;
    }

    /**
     * Collects launch options for one Bundle and turns them into an Intent. The options are an
     * animation flag and at most one of single-top or clear-top.
     */
    public static final class IntentBuilder {
        private static final String[] ENCRYPTED_STRINGS = {
                "Only skids can't get plaintext. Credits to Example Author.",
                "0004200127000090006200102000400012500011001230003600038001260001400062000990005300127000140006200080000510011900005001250011500047000980003200101001200003700122000070006200080000510011900005001250011500047000980003300124001190005000101",
                "0003400121000150006200125000400012500076001010009800040001220007600091000870003400098000110010200127000530011100046001130009900047001170001000117001000011100120000130006200100000360011200016001170010100041",
                "000340012100015000620012500040001250007600101000980004000122000760009100087000340009800011001020012700053001110004600113000990004700117000100011700100001110010100027001260009800041000660000300099001250000800114",
                "0000000117000220012100096000400009800027000920011900052001200000100120000820003600101000010009800127000490009800013000980005600032001200001100125000560004600096000070009800100000400011400007000620011500047000980000700098",
                "00000001170002200121000960004000098000270009200119000520012000001001200008200036001010000100098001270004900098000130009800056000320012000011001250005600046000960000700098001000004000114000070006200115000570012700022",
                "0002400121000230004800119000510011500066001130009800053001150001500096000980004000120000050004800098000460005400023000990011500097000670005000048001210004700054000030012600054000000011700022001210009600040000980002700092001190005200120000010012000082000360010100001000980012700049000980001300098000540005300126000030010000054000400010100066001260012100053000540000000117001270004700113000660012100123000440011500006001210011900053001150001400105000540005000098000030009800098000360011400066001140011100097000930003500115000980004000096000110010000111000130011900023001260011700041001150001600062000660004100127000170004800116000360012600003001020012700046001000006600121001010009700099000120011600115000390012700012001170011400097001190001200116000540005200120000170010100102000490012100016001000011500037000540000000117001170003200099000170011700054000530012600007000480010000036000980002300098001200003600114000660012100120000530011500012001000005400034001210002300124001140009700116000070004800099000500011500006000480011200046001000006600113000540004500119000220011700100000970012200003001010012000034001260007600089001120009700111000130010100054000540011900012001000005400020000700007800048001020004500115000030009900115000970009900017001170005400050000980000300098000980000700121000160006600115000500009900014001000005600097000890002200120001150005100097000110009900115000970011100013001010005400044001190002700048001160003600054000140012700121000420012700012001190005400039001210001600048000980005100115000030010000087000500006800013001270009800105000630006600103001260004000117000100004800127000500005400022001200011500097001160000700120001190005500127000130009800054000530012600011000990005400054001270001400124000540003900119000140012400054000350011900001001230005400053001210006600127001200009700120000130012600059000370011500000001010011300097001160002300121001220003700101",
                "000340012100015000620012500040001250007600101000980004000122000760009100087000340009800011001020012700053001110004600113000990004700117000100011700100001110010100027001260009800041000660000300099001250000800114000760010000100000360011900022000810010100019001210001300100"
        };

        static {
            for (int decryptIndex = 1; decryptIndex < ENCRYPTED_STRINGS.length; decryptIndex++) {
                String encryptedData = ENCRYPTED_STRINGS[decryptIndex];
                String decrypted = "";
                for (int offset = 0; offset < encryptedData.length() - 4; offset += 5) {
                    int key;
                    switch (offset / 5 % 5) {
                        case 1:
                            key = 22;
                            break;
                        case 2:
                            key = 98;
                            break;
                        case 3:
                            key = 16;
                            break;
                        case 4:
                            key = 22;
                            break;
                        case 5:
                            key = 78;
                            break;
                        default:
                            key = 65;
                            break;
                    }
                    decrypted = decrypted + Character.toString((char) (Integer.parseInt(encryptedData.substring(offset, offset + 5)) ^ key));
                }
                ENCRYPTED_STRINGS[decryptIndex] = decrypted;
            }
        }

        /**
         * Defaults to 0, which matches no Mode constant. Without useSingleTop or useClearTop,
         * buildIntent adds no mode-related extras.
         */
        private int mode;
        private boolean animationEnabled;
        private final Context context;
        private final Bundle bundle;

        protected IntentBuilder(Bundle bundle, Context context) {
            this.context = context;
            this.bundle = bundle;
        }

        /**
         * Only has an effect in single-top mode, where buildIntent adds the animation extra.
         */
        public final IntentBuilder enableAnimation() {
            this.animationEnabled = true;
            return this;
        }

        /**
         * Sets the mode; between this and useClearTop, the last call made wins.
         */
        public final IntentBuilder useSingleTop() {
            this.mode = Mode.MODE_SINGLE_TOP;
            return this;
        }

        public final IntentBuilder useClearTop() {
            this.mode = Mode.MODE_CLEAR_TOP;
            return this;
        }

        /**
         * Builds with forStart false. In single-top mode this throws on a debuggable build, and
         * otherwise falls back to the clear-top extra.
         */
        public final Intent createIntent() {
            return buildIntent(false);
        }

        /**
         * Steps: pick the activity class, apply the mode, stamp the current key into the bundle,
         * then copy the bundle into the intent extras.
         */
        private Intent buildIntent(boolean forStart) {
            Class cls;
            String string = this.bundle.getString(ENCRYPTED_STRINGS[1]);
            // Chooses the host activity from the fragment class name stored in the bundle. For
            // example, KikChatFragment's canonical name gives ChatActivity, and a missing or
            // unknown name gives FragmentWrapperActivity.
            if (KikConversationsFragment.class.getCanonicalName().equals(string)) {
                cls = ConversationsActivity.class;
            } else if (MissedConversationsFragment.class.getCanonicalName().equals(string)) {
                cls = MissedConversationsActivity.class;
            } else if (KikChatFragment.class.getCanonicalName().equals(string)) {
                cls = ChatActivity.class;
            } else {
                cls = FragmentWrapperActivity.class;
            }
            Intent intent = new Intent(this.context, cls);
            if (this.mode == Mode.MODE_SINGLE_TOP) {
                if (forStart) {
                    // If an activity of this class is already registered under the current key,
                    // the launch reuses it through FLAG_ACTIVITY_CLEAR_TOP.
                    if (ChatActivityHelper.isRegistered(cls.getCanonicalName(), ChatActivityHelper.activityKey)) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    } else {
                        // Otherwise it records the theme's close-exit and close-enter animations,
                        // which start later passes to overridePendingTransition.
                        intent.putExtra(ENCRYPTED_STRINGS[4], ViewAnimationUtils.getThemeAnimationResource(this.context, android.R.attr.activityCloseExitAnimation));
                        intent.putExtra(ENCRYPTED_STRINGS[5], ViewAnimationUtils.getThemeAnimationResource(this.context, android.R.attr.activityCloseEnterAnimation));
                        // Announces the outgoing key before replacing it with a new UUID, so the
                        // new screen gets a fresh key.
                        ChatActivityHelper.notifyKeyChanged();
                        ChatActivityHelper.activityKey = UUID.randomUUID().toString();
                    }
                } else if (DeviceUtils.isDebuggable()) {
                    throw new RuntimeException(ENCRYPTED_STRINGS[6]);
                } else {
                    addClearTopExtra(intent);
                }
                if (this.animationEnabled) {
                    intent.putExtra(ENCRYPTED_STRINGS[2], true);
                }
            } else if (this.mode == Mode.MODE_CLEAR_TOP) {
                addClearTopExtra(intent);
            }
            // Runs after any key regeneration above, so the intent carries the new key. It writes
            // into the builder's own bundle.
            this.bundle.putString(ENCRYPTED_STRINGS[3], ChatActivityHelper.activityKey);
            intent.putExtras(this.bundle);
            return intent;
        }

        /**
         * Builds with forStart true, which can change activityKey, and then launches through
         * startForResult, which also starts the activity.
         */
        public final Deferred start() {
            Intent intent = buildIntent(true);
            Deferred deferred = ChatActivityHelper.startForResult(intent, this.context);
            // A null context means startForResult has already returned a failed Deferred, and no
            // transition is applied.
            if (this.context != null) {
                if (!(this.context instanceof Activity)) {
                    if (DeviceUtils.isDebuggable()) {
                        Logger2 logger = ChatActivityHelper.LOGGER;
                    }
                } else {
                    int intExtra = intent.getIntExtra(ENCRYPTED_STRINGS[4], 0);
                    int intExtra2 = intent.getIntExtra(ENCRYPTED_STRINGS[5], 0);
                    // The transition is applied only when both animation extras are non-zero,
                    // which happens only on the single-top path where no matching activity was
                    // registered.
                    if (intExtra != 0 && intExtra2 != 0) {
                        ((Activity) this.context).overridePendingTransition(intExtra, intExtra2);
                    }
                }
            }
            return deferred;
        }

        /**
         * Marks an intent for clear-top handling through a boolean extra, without touching the
         * intent flags.
         */
        private static void addClearTopExtra(Intent intent) {
            intent.putExtra(ENCRYPTED_STRINGS[7], true);
        }

        /**
         * Integer launch-mode constants for IntentBuilder, with VALUES listing all three.
         */
        public static final class Mode {
            public static final int MODE_CLEAR_TOP = 3;
            public static final int MODE_NONE = 1;
            public static final int MODE_SINGLE_TOP = 2;
            private static final int[] VALUES = new int[]{MODE_NONE, MODE_SINGLE_TOP, MODE_CLEAR_TOP};

            protected Mode() {
            }
        }
    }
}
