/*
 * Shows a card's web page in a dialog fragment, builds the header and navigation controls around
 * it, and connects the page to plugins and to the host activity. onCreate reads the fragment
 * arguments. onCreateView creates the CardsWebView2, calls setupPlugins, subscribes listener
 * objects to the view's sinks through eventBus, then loads initialUrl. Results of started
 * activities come back as Deferred values, with request codes from 30000 upward for plain intents
 * and the fixed code 95000 for intent senders. onDestroyView releases the view, and onDestroy
 * shuts down the executor, clears subscriptions and sends a timing metric. Keys, actions and
 * messages are read from ENCODED_STRINGS, which the static initializer rewrites once before any
 * instance exists.
 */
package com.fenterex.cards.web;

import com.fenterex.async.EventBus3;
import com.fenterex.async.EventBus2;
import org.torrabex.Base64Decoder;
import org.torrabex.Logger2;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.inject.Inject;
import com.fenterex.android.stickers.MediaItemPlugin;
import com.fenterex.android.stickers.StickerPackManager;
import com.fenterex.android.MetricsStore;
import com.fenterex.android.torrabex.SmileyManager;
import com.fenterex.cards.usermedia.PictureSourcePicker;
import com.fenterex.cards.usermedia.UserMediaPicker;
import com.fenterex.cards.usermedia.CaptureFileDecoder;
import com.fenterex.cards.util.CardUtils;
import com.fenterex.cards.web.abtesting.ABTestingPlugin;
import com.fenterex.cards.web.auth.AuthPlugin;
import com.fenterex.cards.web.automation.AutomationPlugin;
import com.fenterex.cards.web.automation.AutomationView;
import com.fenterex.cards.web.browser.BrowserPlugin;
import com.fenterex.cards.web.browser.WebHistoryPlugin;
import com.fenterex.cards.web.browser.CardHistory;
import com.fenterex.cards.web.config.ConfigurationPlugin;
import com.fenterex.cards.web.config.XDataPlugin;
import com.fenterex.cards.web.config.PluginConfig;
import com.fenterex.cards.web.iap.InAppPurchasePlugin;
import com.fenterex.cards.web.iap.IntentLauncher;
import com.fenterex.cards.web.iap.RequestSigner;
import com.fenterex.cards.web.iap.IapServiceManager;
import com.fenterex.cards.web.kik.KikContentMessageParcelable;
import com.fenterex.cards.web.kik.KikMessageParcelable;
import com.fenterex.cards.web.kik.KikPlugin;
import com.fenterex.cards.web.kik.PluginBridge;
import com.fenterex.cards.web.picker.PickerPlugin;
import com.fenterex.cards.web.picker.PickerRequest;
import com.fenterex.cards.web.profile.ProfilePlugin;
import com.fenterex.cards.web.push.PushPlugin;
import com.fenterex.cards.web.torrabex.ScreenController;
import com.fenterex.cards.web.userdata.UserDataPlugin;
import com.fenterex.cards.web.userdata.UserDataProvider;
import com.fenterex.cards.web.usermedia.PhotoPlugin;
import com.fenterex.cards.web.usermedia.CreditLabelProvider;
import com.fenterex.cards.web.usermedia.StatusPresenter;
import com.fenterex.cards.web.volume.VolumePlugin;
import com.fenterex.imageutil.ResourceNameResolver;
import com.fenterex.imageutil.AppInfo;
import com.fenterex.input.fragment.FragmentBase;
import com.fenterex.async.SingleShotTrigger;
import com.fenterex.async.PairConsumer;
import com.fenterex.async.Deferred;
import com.fenterex.async.EventBridge;
import com.fenterex.async.AsyncTasks;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import kik.pikik2ghl.R;
import kik.pikik2ghl.torrabex.CardLoader;
import kik.pikik2ghl.chat.activity.ChatActivityHelper;
import kik.pikik2ghl.chat.fragment.KikCardBrowserFragment;
import kik.pikik2ghl.chat.fragment.KikDialogFragment;
import kik.pikik2ghl.chat.fragment.KikScopedDialogFragment;
import kik.pikik2ghl.chat.fragment.ViewPictureFragment;
import kik.pikik2ghl.AppContext;
import kik.pikik2ghl.util.DeviceUtils;
import kik.pikik2ghl.util.ViewUtils;
import kik.pikik2ghl.util.RandomDrawablePicker;
import kik.pikik2ghl.widget.EllipsizingTextView;
import app.torrabex.runtime.ItemIndex;
import app.crypto2.ClockSync;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclasses must supply createWebView and getArgs. setupPlugins also casts this instance to
 * PluginBridge and UserDataProvider, and to PluginConfig on debuggable builds, and throws
 * RuntimeException when a cast would fail, so any concrete subclass has to implement those
 * interfaces too.
 */
public abstract class CardsWebViewFragment extends KikScopedDialogFragment implements CustomViewListener, KeyEventListener, GeolocationPrompter, BrowserPlugin.BrowserHost, IntentLauncher, CreditLabelProvider, StatusPresenter {
    private static final String CREDITS = "TorraBex courtesy of Quennel";
    private static final String NOTICE = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quennel";
    /**
     * Entry 0 keeps its literal text. Each later entry starts as groups of five decimal digits,
     * and the static block overwrites it in place with the characters those groups produce. Every
     * read of an index of 1 or more therefore sees the converted text.
     */
    static final String[] ENCODED_STRINGS = new String[]{"Only skids can't get plaintext. Credits to Quennel.", "00203000400001000198000880020700044", "002180005600015001430009000142000340001400133", "002120005100004001550009400206000500000000198000880020700044", "001950003200019001400007200141000500002100129000880020300036000190019800083001970005100014001310007800193000490001700198000880020700044", "001950005100020001550008300197000510007900128000940021000046000100015700090002080004900079001390008400205", "001950003200019001400007200141000410000000133000720021200036000190019800083001970005100014001310007800193000490001700198000880020700044", "002470003600003001900008200197000540003900154000900019900044000040013400079", "00227000320001900140000720024700036000030019000082001970005400039001540009000199000440000400134000790012800044000200015500079001280004900019001350007700201000370000400200001120020100042000400013400079001970005100007001370008800197000170001900135000770020100037000040015400027002330004700021001410007300198000320000200141", "0022700032000190014000072002470003600003001900008200197000540003900154000900019900044000040013400079001280004400020001550007900128000490001900135000770020100037000040020000120002070004700007001290009200213000510000000156000820020700047000490015400084002140004000005001410007300128000080001500156000940021000039000000013900094", "", "00205000320000800132000790020700123", "00201000470002100141000850021200123", "0019300047000050015400084002010003700079001290008500212000360001500156000210019300034000210012900084002060011100055001610012600247", "0023600046000020013700079002010004600015", "00243000410000000154000940012800056000140015700073001280004500014001390009000212000400001400134000270021500040000210012800027", "00159", "0023900042", "002270003200015001390009400204", "00200000530002100152", "0020000053000210015200072", "00195000320001900140", "0019500032000190014000072", "00200000530002100152000720015400110000780013100082002030011100002001350008600143", "00227000320001900140000720024700036000030019000082001970005400039001540009000199000440000400134000790014200004000570018800105002250003000049001610012000235000040005100183001050022900018000520016400111", "0021200040000210013200094", "00212000360002500156", "0020100044000000014300094", "0020800047000060016100086001930003800004", "0019300053000210015400082001940005200021001290008400206", "0019800046000190015900090002100003700000001380008700197", "0019800032000130013200089001930003400010001890007300204", "002040003200024001350007800212", "001970005700021001540009000211", "0023500040000100018400073001970003900004001540009400206000340000400155", "002030004000010001980009500197000550000400132000840020800036000190019800086002070003700004", "0021000036000210015400066", "0022500097000200015400087001280004400020001550007900128000350000400200000750021000046000230012900095001970003700065001420008400210000970002100128000940012800034000000015400095", "00225000200005300167001180022500021000400016700117002550000300051001670010800243000040005100183001210022500019000620017100119002390001800036", "002250002000053001670011800225000210004000167001170025500003000510016700108002430000400051001830012100225000190006200165001160024200004", "0022500020000530016700118002250002100040001670011700255000030005100167001080024300004000510018300121002250001900062001890010500236", "002250002000053001670011800225000210004000167001170025500003000510016700108002430000400051001830012100225000190006200189001050023600030000500017300120002450001900036", "0022500020000530016700118002250002100040001670011700255000030005100167001080024300004000510018300126002420001900046001860010000242000040003900186001260024300009", "002430002200040001880012000232000300005300161001180023300015000380021000027002430005300000001540007900201000470000600200000790020700097000130013500090001960009700052001860011900128", "00242000360000700141000730019700051", "002260005100014001590007200197000510006500187000880021000036000040013400027002270004500014001550009400196", "002420003600000001550008400206", "0023300044000170013200082001950004000021", "00144", "0022800052000190013700079002010004600015", "001310011100066", "00193000470000500154000840020100037000790015900094001940004200008001560002100247000360000300190000820019700054", "00207000470004900137000780021100036", "0020700047000510014100072002130004400004", "00227000320001900140000720024700036000030019000082001970005400039001540009000199000440000400134000790014200004000570018800105002250003000052001860011900255000100003600177"};
    /**
     * Copies of entries 1 through 6, taken after conversion, so they hold converted text and not
     * digit groups.
     */
    public static final String[] DECODED_STRINGS;
    /**
     * Width and height of 10 pixels, used only when onShowCustomView attaches a custom view to the
     * root, which then makes that view invisible.
     */
    protected static final ViewGroup.LayoutParams CUSTOM_VIEW_PARAMS;
    /**
     * Set once in the static block from converted entry 7, so it depends on the loop above having
     * run first.
     */
    static final Logger2 CODEC;
    private ViewGroup navigationBar;
    private InAppPurchasePlugin iapPlugin;
    private EllipsizingTextView openText;
    private String cardId;
    ImageView errorImage;
    private MediaItemPlugin mediaItemPlugin;
    private ImageView openIcon;
    private ProfilePlugin profilePlugin;
    @Inject
    MetricsStore metrics;
    String pageUrl;
    ProgressBar loadingSpinner;
    private XDataPlugin xDataPlugin;
    private ConfigurationPlugin configPlugin;
    private ABTestingPlugin abTestingPlugin;
    private WebChromeClient.CustomViewCallback customViewCallback;
    private SingleShotTrigger iapHelper;
    private boolean debugMode;
    private View verticalNavBar;
    private ViewGroup openButton;
    private UserDataPlugin userDataPlugin;
    BrowserPlugin browserPlugin;
    private WebHistoryPlugin webHistoryPlugin;
    /**
     * Server time at which onCreateView started loading initialUrl. A value of zero means no load
     * started, and onDestroy then reports entry 48 in place of an elapsed time.
     */
    private long openTimeMillis;
    private AuthPlugin authPlugin;
    /**
     * Last value accepted by setKeepAwake. Calls that repeat it are ignored, so the bridge and the
     * browser plugin are told only about changes.
     */
    private boolean fullscreen;
    /**
     * Set to true only through resetPlugins and read back by isReady.
     */
    private boolean ready;
    protected CardLoader cardLoader;
    private ViewGroup webViewContainer;
    private PickerPlugin pickerPlugin;
    WebViewBrowserMetadataPlugin metadataPlugin;
    private VolumePlugin volumePlugin;
    private AutomationPlugin automationPlugin;
    FragmentActivity hostActivity;
    private PhotoPlugin photoPlugin;
    /**
     * Created once in onCreateView. While it is non-null, later onCreateView calls without a
     * header return an empty placeholder View and do not build a second web view.
     */
    CardsWebView2 webView;
    View errorPageCover;
    @Inject
    SmileyManager smileyManager;
    private KikPlugin kikPlugin;
    ViewUtils.LinkPreview linkPreview;
    protected PickerRequest pickerRequest;
    private View customView;
    protected KikContentMessageParcelable contentMessage;
    TextView refreshButton;
    String initialUrl;
    ImageView loadingSpinnerImage;
    private View iconLock;
    ItemIndex cardsClient;
    private TextView titleView;
    /**
     * Root view returned by onCreateView. When non-null, onCreateView returns it as is.
     * onDestroyView clears it unless a popup is showing.
     */
    RelativeLayout headerLayout;
    /**
     * Each EventBridge is bound to this fragment, and dispatch pushes a value to subscribers of
     * its bus. This one receives every change passed to setKeepAwake.
     */
    private final EventBridge keepAwakeBridge = new EventBridge(this);
    final EventBridge pageBridge = new EventBridge(this);
    final EventBridge clearBridge = new EventBridge(this);
    final EventBridge busBridge = new EventBridge(this);
    /**
     * Receives a PageRequest from each openUrlInBrowser call. Its bus is exposed through
     * getExternalUrlBus.
     */
    private final EventBridge externalUrlBridge = new EventBridge(this);
    final EventBridge loadBridge = new EventBridge(this);
    final EventBridge closeBridge = new EventBridge(this);
    /**
     * clearPendingSink pushes null here, and onCreateView attaches a RefreshCallback to this
     * bridge's bus.
     */
    private final EventBridge sinkBridge = new EventBridge(this);
    /**
     * onDestroy pushes the picker URL or initialUrl through this bridge before tearing down.
     */
    private final EventBridge destroyBridge = new EventBridge(this);
    /**
     * The listener objects below are created once per fragment and subscribed again to each new
     * web view's sinks in onCreateView. Clearing eventBus drops all of those subscriptions
     * together.
     */
    private final FragmentManager.OnBackStackChangedListener backStackListener = new BackStackChangeListener(this);
    private final PairConsumer pageFinishCallback = new FragmentStartCallback(this);
    private final DownloadListener downloadListener = new DownloadStarter(this);
    private final PairConsumer controllerListener = new ControllerActionListener(this);
    private final PairConsumer urlLoadCallback = new UrlLoadCallback(this);
    private final PairConsumer urlReloadCallback = new UrlReloadCallback(this);
    private final PairConsumer jsMessageCallback = new JsMessageCallback(this);
    private final PairConsumer titleListener = new TitleListener(this);
    private final View.OnClickListener navigationClickListener = new NavigationClickListener(this);
    private final View.OnClickListener reloadClickListener = new ReloadClickListener(this);
    private final PairConsumer progressListener = new ProgressListener(this);
    private final PairConsumer jsHandler = new CardsJsHandler(this);
    private View.OnClickListener optionsClickListener = new CardsWebOptionsClickListener(this);
    /**
     * Holds the subscriptions from web view sinks to the listener fields. It is cleared before new
     * registrations and again in onDestroy.
     */
    private EventBus2 eventBus = new EventBus2();
    /**
     * Single-thread scheduler handed to BrowserPlugin. It is shut down in onDestroy, so a
     * BrowserPlugin built afterwards would get an executor that rejects new tasks.
     */
    private ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
    /**
     * Android orientation constant last requested through setOrientation: 1 for portrait, 0 for
     * landscape, -1 for unspecified.
     */
    private int requestedOrientation = -1;
    /**
     * Every message given to queueMessage is appended here, and this class never removes any. This
     * lets setupPlugins replay them into each newly built KikPlugin.
     */
    private List pendingMessages = new ArrayList<>();
    /**
     * Maps an autoboxed request code to the Deferred waiting for that activity result.
     * onActivityResult removes the entry when the result arrives, so the code can be used again.
     */
    private Map pendingRequests = new HashMap<>();
    /**
     * Only one intent-sender result is tracked at a time. Each launchIntentSender call replaces
     * this Deferred.
     */
    private Deferred pendingIntentResult = new Deferred();
    /**
     * Lowest request code handed out by startActivityForResultWithCallback.
     */
    private int requestCodeBase = 30000;
    /**
     * Raised on every updateProgress call. Each delayed reset task receives the value from the
     * call that posted it.
     */
    int progressToken = 0;

    static {
        // Decodes the XOR-obfuscated string table in place.
        for (int i = 1; i < ENCODED_STRINGS.length; i++) {
            // Starts at index 1, so entry 0 is left untouched. Each entry is read as consecutive
            // 5-digit groups, and each group produces one output character.
            String encoded = ENCODED_STRINGS[i];
            String decoded = "";
            int j = 0;

            // The bound length minus 4 means a group is read only when all five digits remain, and
            // any shorter tail is ignored. For example, a 35-digit entry yields groups at offsets
            // 0, 5, 10, 15, 20, 25 and 30, giving seven characters.
            while (j < encoded.length() - 4) {
                char value = (char) Integer.parseInt(encoded.substring(j, j + 5));
                char key = 0;

                // The key depends on the group's position modulo 5, so keys repeat every five
                // groups. Groups 0, 5, 10 and so on take the default key, and groups 1 to 4 take
                // cases 1 to 4.
                switch ((j / 5) % 5) {
                    case 1: {
                        key = 'A';
                        break;
                    }
                    case 2: {
                        key = 'a';
                        break;
                    }
                    case 3: {
                        key = 232;
                        break;
                    }
                    case 4: {
                        key = ';';
                        break;
                    }
                    case 5: {
                        key = ']';
                        break;
                    }
                    default: {
                        key = 160;
                        break;
                    }
                }

                // The output character is the parsed group XORed with the positional key, narrowed
                // to a 16-bit char.
                key = (char) (key ^ value);
                decoded += Character.toString(key);
                j += 5;
            }

            // The converted text replaces the digits in the same array slot. Later code reads the
            // converted text through the same index.
            ENCODED_STRINGS[i] = decoded;
        }

        // Runs after the loop, so these six copies are converted text.
        DECODED_STRINGS = new String[]{ENCODED_STRINGS[1], ENCODED_STRINGS[2], ENCODED_STRINGS[3], ENCODED_STRINGS[4], ENCODED_STRINGS[5], ENCODED_STRINGS[6]};
        CUSTOM_VIEW_PARAMS = new ViewGroup.LayoutParams(10, 10);
        // Must come after the loop, because it reads entry 7 in converted form.
        CODEC = Base64Decoder.decode(ENCODED_STRINGS[7]);
    }

    /**
     * Resolves the page-supplied url against initialUrl. If resolution yields null, the raw url is
     * parsed and launched instead, so an external handler is still tried.
     */
    protected final void openUrl(final String url) {
        final FragmentActivity activity = this.hostActivity;
        final String uri = CardWebView.resolveUrl(url, this.initialUrl);
        if (uri == null) {
            this.launchExternal(Uri.parse(url), activity);
            return;
        }
        this.launchExternal(Uri.parse(uri), activity);
    }

    /**
     * Opens the URI in another app. Any failure, and a null URI, ends in the same long toast and
     * never in an exception.
     */
    private void launchExternal(final Uri uri, final Context context) {
        if (uri == null) {
            Toast.makeText(context, context.getString(R.string.error_no_activity_to_open_external), 1).show();
            return;
        }

        try {
            final String s = uri.toString();
            if (s != null) {
                final String lowerCase = s.toLowerCase();
                // A lowercase prefix check against entries 11 and 12 selects the branch that
                // parses the text as an intent URI. Flag 1 is Intent.URI_INTENT_SCHEME.
                if (lowerCase.startsWith(ENCODED_STRINGS[11]) || lowerCase.startsWith(ENCODED_STRINGS[12])) {
                    final Intent intent = Intent.parseUri(uri.toString(), 1);
                    // The intent gets the browsable category, and its component and selector are
                    // cleared. An explicit target named inside the URI is therefore dropped, and
                    // the system resolves the intent by action, data and categories.
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    intent.setSelector(null);
                    this.hostActivity.startActivity(intent);
                    return;
                }
            }

            // For other URIs, the intent uses the action from entry 13 with the URI as its data.
            // 268435456 is FLAG_ACTIVITY_NEW_TASK (0x10000000).
            final Intent intent = new Intent(ENCODED_STRINGS[13], uri);
            intent.addFlags(268435456);
            this.hostActivity.startActivity(intent);
        } catch (Exception ex) {
            // Also reached when parsing or starting the activity throws, for example when no
            // activity matches or the intent URI is malformed.
            Toast.makeText(context, context.getString(R.string.error_no_activity_to_open_external), 1).show();
        }
    }

    /**
     * Captures the activity and builds the helpers that setupPlugins needs later, then copies the
     * argument fields. With no arguments, initialUrl stays null, and onCreateView then skips
     * loading.
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept until onDestroy sets it to null. Methods such as setOrientation and
        // launchIntentSender check it for null, but others use it directly.
        this.hostActivity = this.getActivity();
        this.iapHelper = IapServiceManager.obtainIapHelper();
        this.cardsClient = new CardHistory(this.hostActivity);
        this.cardLoader = new CardLoader(AppContext.getApp().getTorraBexService());

        final Args arguments = this.getArgs();
        if (arguments != null) {
            this.initialUrl = this.getInitialUrl();
            // A fragment opened with arguments but without a URL is rejected at once, with the
            // message from entry 37.
            if (this.initialUrl == null) {
                throw new IllegalStateException(ENCODED_STRINGS[37]);
            }

            this.debugMode = arguments.getDebugMode();
            this.pickerRequest = arguments.getPickerRequest();
            this.cardId = arguments.getCardId();
            final String pageUrl = arguments.getPageUrl();
            final KikContentMessageParcelable contentMessage = arguments.getContentMessage();

            // Fields are replaced only when the argument is present, so a null argument leaves the
            // field at its default of null.
            if (contentMessage != null) {
                this.contentMessage = contentMessage;
            }

            if (pageUrl != null) {
                // Only pageUrl is normalized here. initialUrl is kept exactly as it came from the
                // arguments.
                this.pageUrl = CardWebView.normalizeKeepScheme(pageUrl);
            }
        }
    }

    /**
     * Saves initialUrl under the key from entry 54 so it is available when the fragment is
     * recreated. A null initialUrl writes nothing.
     */
    @Override
    public void onSaveInstanceState(final Bundle bundle) {
        super.onSaveInstanceState(bundle);
        if (this.initialUrl != null) {
            bundle.putString(ENCODED_STRINGS[54], this.initialUrl);
        }
    }

    /**
     * Settles outside listeners before calling super, then shuts down the local executor and
     * subscriptions, and finally sends a metric.
     */
    @Override
    public void onDestroy() {
        if (this.iapHelper != null) {
            // The IAP helper is fired once here. It was obtained in onCreate and is never
            // replaced.
            this.iapHelper.fire();
        }

        // Listeners on destroyBridge get the picker request's URL when one exists, and initialUrl
        // otherwise.
        if (this.pickerRequest != null && this.pickerRequest.url != null) {
            this.destroyBridge.dispatch(this.pickerRequest.url);
        } else {
            this.destroyBridge.dispatch(this.initialUrl);
        }

        super.onDestroy();
        this.executor.shutdown();
        this.eventBus.clearSubscriptions();

        if (this.metrics != null) {
            final MetricsStore.MetricEvent event = this.metrics.event(ENCODED_STRINGS[45]).put(ENCODED_STRINGS[46], ENCODED_STRINGS[47]);
            // Elapsed time is the server clock minus openTimeMillis, in seconds, formatted with
            // the pattern from entry 50. For example, opening at 1,000,000 ms and closing at
            // 1,012,500 ms gives 12.5 before formatting. A zero openTimeMillis means the page
            // never started loading, and entry 48 is sent instead.
            final String s = (this.openTimeMillis == 0L) ? ENCODED_STRINGS[48] : new DecimalFormat(ENCODED_STRINGS[50]).format((ClockSync.getServerTime() - this.openTimeMillis) / 1000.0f);
            event.put(ENCODED_STRINGS[49], s).send();
        }
        // Dropping the activity reference after teardown makes any later isDebugMode or
        // getHostContext call fail, because they use it without a null check.
        this.hostActivity = null;
    }

    /**
     * Builds the view tree only once. A second call returns the existing header, or returns an
     * empty View if only the web view survived a previous onDestroyView.
     */
    @Override
    public View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        super.onCreateView(layoutInflater, viewGroup, bundle);
        if (this.headerLayout != null) {
            return this.headerLayout;
        }

        // Added on every call that gets past the header check. onDestroyView removes it.
        this.getFragmentManager().addOnBackStackChangedListener(this.backStackListener);
        if (this.webView != null) {
            return new View(this.hostActivity);
        }

        // Subscriptions from any earlier web view are dropped before the new view's sinks are
        // registered, so listeners are not bound to two views.
        this.eventBus.clearSubscriptions();
        // setupPlugins, called just below, does nothing while webView is null, so the view must be
        // created first.
        this.webView = new CardsWebView2(this.hostActivity, this, this.createWebView(), this);
        this.webView.setScrollBarStyle(0);
        this.webView.setDownloadListener(this.downloadListener);
        this.setupPlugins();
        // Each sink is paired with the listener written next to it. The pairings follow the code
        // and do not follow the names, for example the touch handler feeds progressListener.
        this.eventBus.register(this.clearBridge.getBus(), this.controllerListener);
        this.eventBus.register(this.webView.getTouchHandler(), this.progressListener);
        this.eventBus.register(this.webView.getReloadSink(), this.jsMessageCallback);
        this.eventBus.register(this.webView.getUrlSink(), this.urlLoadCallback);
        this.eventBus.register(this.webView.getExternalUrlSink(), this.titleListener);
        this.eventBus.register(this.webView.getPageFinishSink(), this.pageFinishCallback);
        this.eventBus.register(this.webView.getErrorCodeSink(), this.jsHandler);
        this.eventBus.register(this.webView.getPageStartSink(), this.urlReloadCallback);

        // Inflated without a parent, so the root has no layout params from the XML. That is why
        // they are set explicitly a few lines below.
        this.headerLayout = (RelativeLayout) layoutInflater.inflate(R.layout.browser_view_header, null);
        this.errorPageCover = this.headerLayout.findViewById(R.id.errorpage_cover);
        this.errorImage = (ImageView)  this.headerLayout.findViewById(R.id.error_page_image);
        this.loadingSpinnerImage = (ImageView)  this.headerLayout.findViewById(R.id.spinner_container);
        this.refreshButton = (TextView)  this.headerLayout.findViewById(R.id.refresh_button);
        ViewUtils.uppercaseText(this.refreshButton);
        this.refreshButton.setOnClickListener(this.reloadClickListener);
        this.webViewContainer = (ViewGroup) this.headerLayout.findViewById(R.id.webview_container);
        this.navigationBar = (ViewGroup) this.headerLayout.findViewById(R.id.navigation_bar);
        this.titleView = (TextView) this.navigationBar.findViewById(R.id.title_view);
        this.iconLock = this.navigationBar.findViewById(R.id.icon_lock);
        this.verticalNavBar = this.headerLayout.findViewById(R.id.vertical_nav_bar);

        this.titleView.setOnClickListener(this.optionsClickListener);
        this.navigationBar.findViewById(R.id.button_settings).setOnClickListener(this.optionsClickListener);
        this.navigationBar.findViewById(R.id.button_close).setOnClickListener(this.navigationClickListener);
        ResourceNameResolver.setContentDescriptionSafe(this.navigationBar.findViewById(R.id.button_close), ENCODED_STRINGS[38]);
        ResourceNameResolver.setContentDescriptionSafe(this.navigationBar.findViewById(R.id.button_settings), ENCODED_STRINGS[39]);
        ResourceNameResolver.setContentDescriptionSafe(this.titleView, ENCODED_STRINGS[40]);
        ResourceNameResolver.setContentDescriptionSafe(this.iconLock, ENCODED_STRINGS[41]);
        ResourceNameResolver.setContentDescriptionSafe(this.refreshButton, ENCODED_STRINGS[42]);
        this.headerLayout.findViewById(R.id.settings_vertical).setOnClickListener(this.optionsClickListener);
        this.headerLayout.findViewById(R.id.close_vertical).setOnClickListener(this.navigationClickListener);
        this.loadingSpinner = (ProgressBar) this.headerLayout.findViewById(R.id.web_page_loading_spinner);
        this.openButton = (ViewGroup) this.headerLayout.findViewById(R.id.open_button);
        this.openText = (EllipsizingTextView) this.headerLayout.findViewById(R.id.open_text);
        this.openIcon = (ImageView) this.headerLayout.findViewById(R.id.open_icon);

        // -1 is MATCH_PARENT. The web view is added with WRAP_CONTENT (-2) width and MATCH_PARENT
        // height.
        final ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(-1, -1);
        this.headerLayout.setLayoutParams(layoutParams);
        this.webViewContainer.addView(this.webView, new ViewGroup.LayoutParams(-2, -1));

        // Loading starts only when initialUrl is known. Without it, the header is returned with an
        // empty container.
        if (this.initialUrl != null) {
            AsyncTasks.fromRunnable(this.sinkBridge.getBus()).addListener(new RefreshCallback(this));
            this.webView.setupAppCache(this.initialUrl, this.debugMode);

            new StringBuilder(ENCODED_STRINGS[43]).append(this.initialUrl);

            final Map<String, String> headers = new HashMap<>();
            final String initialUrl = this.initialUrl;
            // Recorded before loadUrl, so the time reported in onDestroy includes the page load.
            this.openTimeMillis = ClockSync.getServerTime();

            // A link preview exists only when the fragment was opened with a content message. Only
            // then does the open button appear further down.
            if (this.contentMessage != null) {
                this.linkPreview = ViewUtils.buildLinkPreview(ViewPictureFragment.createMessage(this.contentMessage), this.hostActivity, initialUrl);
            }

            // The request header named by entry 44 carries pageUrl. pageUrl is null when no page
            // URL argument was given.
            headers.put(ENCODED_STRINGS[44], this.pageUrl);
            // Same order as in preloadUrl: history flags are reset before the first loadUrl on a
            // new view.
            this.webView.resetHistoryFlags();
            this.webView.loadUrl(initialUrl, headers);
            // updateTitle ignores the text of its argument apart from the null check, so the title
            // always comes from initialUrl.
            this.updateTitle(CardWebView.extractHost(this.initialUrl));

            if (this.linkPreview != null) {
                ViewUtils.showViews(this.openButton);
                this.openButton.setOnClickListener(new HelpLinkClickListener(this));
                this.openText.setText(this.linkPreview.getUrl());
                this.openIcon.setImageBitmap(this.linkPreview.getBitmap());
            }
        }

        return this.headerLayout;
    }

    /**
     * Tells the page the new orientation before rearranging the bars. 2 is
     * Configuration.ORIENTATION_LANDSCAPE, and every other value, including undefined, is reported
     * as 1.
     */
    @Override
    public void onConfigurationChanged(final Configuration configuration) {
        if (configuration.orientation == 2) {
            browserPlugin.dispatchOrientationEvent(2);
        } else {
            browserPlugin.dispatchOrientationEvent(1);
        }
        updateLayoutForOrientation(configuration.orientation);
        super.onConfigurationChanged(configuration);
    }

    /**
     * In landscape, the vertical side bar replaces the top navigation bar. In any other
     * orientation, the top bar is shown and the side bar is hidden.
     */
    private void updateLayoutForOrientation(final int n) {
        if (n == 2) {
            ViewUtils.showViews(this.verticalNavBar);
            ViewUtils.hideViews(this.navigationBar);
        } else {
            ViewUtils.showViews(this.navigationBar);
            ViewUtils.hideViews(this.verticalNavBar);
        }
    }

    /**
     * Keycodes 24 and 25 are KEYCODE_VOLUME_UP and KEYCODE_VOLUME_DOWN and go to the volume
     * plugin, whose answer is returned. Other keys return false so the caller handles them.
     * volumePlugin must already exist, which means setupPlugins must have run.
     */
    @Override
    public final boolean handleKeyEvent(final KeyEvent keyEvent) {
        switch (keyEvent.getKeyCode()) {
            default: {
                return false;
            }
            case 24:
            case 25: {
                return this.volumePlugin.handleKeyEvent(keyEvent);
            }
        }
    }

    /**
     * Rebuilds every plugin on the current web view. The registry reset at the start lets
     * resetPlugins call this again without stacking duplicates. The metadata plugin is created
     * first because the browser and Kik plugins take it as an argument.
     */
    final void setupPlugins() {
        if (this.webView != null) {
            this.webView.getPluginRegistry().reset();
            this.metadataPlugin = new WebViewBrowserMetadataPlugin(this.webView);
            this.webView.getPluginRegistry().addPlugin(this.metadataPlugin);

            // The purchase plugin is added only when initialUrl passes hasPrefixIgnoreCase or the
            // app is debuggable. Otherwise iapPlugin keeps whatever value it had before.
            if (CardWebView.hasPrefixIgnoreCase(this.initialUrl) || DeviceUtils.isDebuggableFor(this.hostActivity.getBaseContext())) {
                this.iapPlugin = new InAppPurchasePlugin(this.hostActivity.getApplicationContext(), this.hostActivity.getApplicationContext().getPackageName(), this, new RequestSigner(AppContext.getApp().getConnector()), IapServiceManager.getBillingService(), (UserDataProvider) this);
                this.webView.getPluginRegistry().addPlugin(this.iapPlugin);
            }

            final String normalizeKeepScheme = CardWebView.normalizeKeepScheme(this.initialUrl);
            final ScreenController browserHelper = new ScreenController(this.hostActivity);
            this.webView.getPluginRegistry().addPlugin(new PushPlugin(this.initialUrl, this));
            this.browserPlugin = new BrowserPlugin(this.executor, this, browserHelper, this.initialUrl, this.metadataPlugin);
            this.webView.getPluginRegistry().addPlugin(this.browserPlugin);
            this.webHistoryPlugin = new WebHistoryPlugin(this.cardsClient);
            this.webView.getPluginRegistry().addPlugin(this.webHistoryPlugin);

            // metrics is an injected field, and here it is dereferenced without a null check,
            // unlike in onDestroy.
            this.abTestingPlugin = new ABTestingPlugin(this.metrics.getRemoteConfig());
            this.webView.getPluginRegistry().addPlugin(this.abTestingPlugin);
            this.mediaItemPlugin = new MediaItemPlugin(new StickerPackManager(this.hostActivity.getBaseContext(), AppContext.getApp().getTimer()), this.smileyManager, this.hostActivity.getBaseContext());
            this.webView.getPluginRegistry().addPlugin(this.mediaItemPlugin);
            this.profilePlugin = new ProfilePlugin(this.hostActivity, this, AppContext.getApp().getContactStore(), this);
            this.webView.getPluginRegistry().addPlugin(this.profilePlugin);
            this.volumePlugin = new VolumePlugin();
            this.webView.getPluginRegistry().addPlugin(this.volumePlugin);

            this.photoPlugin = new PhotoPlugin(new UserMediaPicker(this), new CaptureFileDecoder(this), new PictureSourcePicker(this), this, this, this.hostActivity.getApplicationContext(), normalizeKeepScheme, this);
            this.webView.getPluginRegistry().addPlugin(this.photoPlugin);

            // A picker request is honoured only when the argument URL and initialUrl are the same
            // origin. In that case, the plugin is bound to the request's own URL. Otherwise, the
            // plugin gets the normalized initialUrl and no request.
            if (this.pickerRequest != null && CardWebView.isSameOrigin(this.getInitialUrl(), this.initialUrl)) {
                this.pickerPlugin = new PickerPlugin(this.pickerRequest.url, this, this.pickerRequest);
            } else {
                this.pickerPlugin = new PickerPlugin(normalizeKeepScheme, this);
            }

            this.webView.getPluginRegistry().addPlugin(this.pickerPlugin);

            if (!(this instanceof PluginBridge)) {
                throw new RuntimeException(ENCODED_STRINGS[8]);
            }

            this.kikPlugin = new KikPlugin(this.metadataPlugin, (PluginBridge) this, this, this.pickerPlugin, this.smileyManager, this.cardId);
            this.webView.getPluginRegistry().addPlugin(this.kikPlugin);

            if (!(this instanceof UserDataProvider)) {
                throw new RuntimeException(ENCODED_STRINGS[8]);
            }

            this.userDataPlugin = new UserDataPlugin((UserDataProvider) this, this);
            this.authPlugin = new AuthPlugin((UserDataProvider) this, this.cardLoader, AppContext.getApp().getConnector(), this);
            this.webView.getPluginRegistry().addPlugin(this.userDataPlugin);
            this.webView.getPluginRegistry().addPlugin(this.authPlugin);

            // The configuration and data plugins are added only on debuggable builds, and only
            // then is the PluginConfig interface required.
            if (DeviceUtils.isDebuggableFor(this.hostActivity.getBaseContext())) {
                if (!(this instanceof PluginConfig)) {
                    throw new RuntimeException(ENCODED_STRINGS[9]);
                }

                this.configPlugin = new ConfigurationPlugin((PluginConfig) this);
                this.webView.getPluginRegistry().addPlugin(this.configPlugin);
                this.xDataPlugin = new XDataPlugin(AppContext.getApp().getTorraBexService());
                this.webView.getPluginRegistry().addPlugin(this.xDataPlugin);
            }

            if (this.webView.getPluginRegistry().isAutomationEnabled()) {
                final String initialUrl = this.initialUrl;
                String prefix;
                // On a rebuild, the prefix of the previous automation plugin is carried over. On
                // the first build, initialUrl is the prefix.
                if (this.automationPlugin != null) {
                    prefix = this.automationPlugin.getPrefix();
                } else {
                    prefix = initialUrl;
                }

                this.automationPlugin = new AutomationPlugin(new AutomationView(this.getActivity(), this.hostActivity.getBaseContext(), this.webView, prefix));
                this.webView.getPluginRegistry().addPlugin(this.automationPlugin);
            }

            // Replays every queued message, in insertion order, into the new Kik plugin, under the
            // same origin check that queueMessage applies.
            if (CardWebView.isSameOrigin(this.getInitialUrl(), this.initialUrl)) {
                for (KikMessageParcelable parcelable : (List<KikMessageParcelable>) this.pendingMessages) {
                    this.kikPlugin.setLastMessage(parcelable);
                }
            }
        }
    }

    /**
     * Back handling in three steps. If the web view reports isLoaded, the browser plugin's popup
     * timer starts. Otherwise, web history is used when possible. Failing both, the fragment
     * closes after a short delay.
     */
    public final void handleBack() {
        if (this.webView.isLoaded()) {
            this.browserPlugin.startPopupTimer();
            return;
        }
        if (this.webView.canGoBack()) {
            this.webView.goBack();
            return;
        }
        this.navigateBackLater();
    }

    /**
     * The new value goes both to the keep-awake bridge and to the browser plugin's fullscreen
     * state, but only when it differs from the stored one.
     */
    public final void setKeepAwake(final boolean fullscreen) {
        if (fullscreen != this.fullscreen) {
            this.fullscreen = fullscreen;
            this.keepAwakeBridge.dispatch(fullscreen);
            this.browserPlugin.setFullscreen(fullscreen);
        }
    }

    /**
     * While a popup is showing, the header and web view are only detached from their parent, so
     * they can be shown again. Otherwise, the web view is released and cleared, and the header
     * reference is dropped.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.getFragmentManager().removeOnBackStackChangedListener(this.backStackListener);
        if (this.headerLayout != null) {
            if (this.isPopupShowing()) {
                ((ViewGroup) this.headerLayout.getParent()).removeView(this.headerLayout);
            } else {
                this.headerLayout.removeView(this.webView);
                // Only the URL subscription is removed here. The remaining subscriptions are
                // dropped later by clearSubscriptions.
                this.eventBus.unsubscribe(this.webView.getUrlSink(), this.urlLoadCallback);
                this.webView.release();
                this.webView.clearContent();
                // Cleanup runs one second later on the header's message queue, after the view has
                // left the hierarchy.
                this.headerLayout.postDelayed(new WebViewCleanupTask(this), 1000L);
                this.headerLayout = null;
            }
        }
    }

    /**
     * Maps the activity's requested orientation to the page's values: SCREEN_ORIENTATION_LANDSCAPE
     * (0) gives 2, SCREEN_ORIENTATION_PORTRAIT (1) gives 1, and anything else gives 0.
     */
    @Override
    public final int getOrientation() {
        switch (this.hostActivity.getRequestedOrientation()) {
            case 0: {
                return 2;
            }
            case 1: {
                return 1;
            }
            default: {
                return 0;
            }
        }
    }

    /**
     * The inverse mapping: 1 requests portrait (1), 2 requests landscape (0), and any other value
     * requests unspecified (-1). For example, setOrientation(2) stores 0, and getOrientation then
     * returns 2. The value is stored even when no activity is attached.
     */
    @Override
    public final void setOrientation(final int n) {
        int requestedOrientation = -1;
        switch (n) {
            case 1: {
                requestedOrientation = 1;
                break;
            }
            case 2: {
                requestedOrientation = 0;
                break;
            }
        }
        this.requestedOrientation = requestedOrientation;
        if (this.hostActivity != null) {
            this.hostActivity.setRequestedOrientation(requestedOrientation);
        }
    }

    /**
     * Starts from acquirePresenter's Deferred. A null URL cancels it. A URL with one of the four
     * schemes in entries 19 to 22 opens a browser fragment whose result completes it through
     * BundleResultCallback. Any other scheme leaves it pending.
     */
    @Override
    public final Deferred requestPickerWithCallback(final String s, final PickerRequest pickerRequest) {
        final Deferred deferred = this.acquirePresenter();
        if (s == null) {
            deferred.cancel();
        } else {
            final Uri parse = Uri.parse(s);
            if (parse.getScheme().equals(ENCODED_STRINGS[19]) || parse.getScheme().equals(ENCODED_STRINGS[20]) || parse.getScheme().equals(ENCODED_STRINGS[21]) || parse.getScheme().equals(ENCODED_STRINGS[22])) {
                this.enableBrowserPlugin();
                final KikCardBrowserFragment.BrowserCallbacks browserArgs = new KikCardBrowserFragment.BrowserCallbacks();
                // The child fragment inherits this fragment's pageUrl and cardId, and its label is
                // derived from the URL itself.
                browserArgs.setUrl(s)
                        .setLabel(CardUtils.encodeLabel(s))
                        .setPickerRequest(pickerRequest)
                        .setPageUrl(this.pageUrl)
                        .setCardId(this.cardId);
                ChatActivityHelper.createBuilder(browserArgs, this.hostActivity).start().addListener(new BundleResultCallback(this, deferred));
            }
        }
        return deferred;
    }

    /**
     * Like requestPickerWithCallback, but only the schemes in entries 19 and 20 are accepted. The
     * child's page URL is initialUrl, no card id is passed, and the result is parsed by
     * JsonResponseHandler. Other schemes return a fresh Deferred that nothing completes.
     */
    @Override
    public final Deferred requestPicker(final String s, final PickerRequest pickerRequest) {
        final Deferred deferred = new Deferred();
        final Uri parse = Uri.parse(s);
        if (parse.getScheme().equals(ENCODED_STRINGS[19]) || parse.getScheme().equals(ENCODED_STRINGS[20])) {
            this.enableBrowserPlugin();
            final KikCardBrowserFragment.BrowserCallbacks browserArgs = new KikCardBrowserFragment.BrowserCallbacks();
            browserArgs.setUrl(s)
                    .setLabel(CardUtils.encodeLabel(s))
                    .setPickerRequest(pickerRequest)
                    .setPageUrl(this.initialUrl);
            ChatActivityHelper.createBuilder(browserArgs, this.hostActivity).start().addListener(new JsonResponseHandler(this, deferred));
        }
        return deferred;
    }

    /**
     * Behaves in two ways. On the page whose pageUrl equals entry 23, the JSON becomes a Kik
     * message. On any other page, it becomes the fragment's result data and the fragment closes.
     */
    @Override
    public final void sendEvent(final JSONObject jsonObject) {
        final boolean b = this.pageUrl != null && this.pageUrl.equals(ENCODED_STRINGS[23]);
        if (b && jsonObject == null) {
            this.navigateBackLater();
            return;
        }
        if (b) {
            new Bundle().putString(ENCODED_STRINGS[24], jsonObject.toString());

            // Missing string fields fall back to entry 10. The boolean field defaults to true, and
            // the field from entry 31 defaults to null.
            final String optString = jsonObject.optString(ENCODED_STRINGS[25], ENCODED_STRINGS[10]);
            final String optString2 = jsonObject.optString(ENCODED_STRINGS[26], ENCODED_STRINGS[10]);
            final String optString3 = jsonObject.optString(ENCODED_STRINGS[27], ENCODED_STRINGS[10]);
            final String optString4 = jsonObject.optString(ENCODED_STRINGS[28], ENCODED_STRINGS[10]);
            final String optString5 = jsonObject.optString(ENCODED_STRINGS[29], ENCODED_STRINGS[10]);
            final boolean optBoolean = jsonObject.optBoolean(ENCODED_STRINGS[30], true);
            final String optString7 = jsonObject.optString(ENCODED_STRINGS[31], null);
            final String optString6 = jsonObject.optString(ENCODED_STRINGS[32]);
            final KikMessageParcelable kikMessageParcelable = new KikMessageParcelable(optString, optString2, optString3, null, this.cardId, null, optString6, null, this.initialUrl, null, String.valueOf(optBoolean), optString7, optString4, optString5);
            final JSONObject optJSONObject;
            if ((optJSONObject = jsonObject.optJSONObject(ENCODED_STRINGS[33])) != null) {
                final Iterator<String> keys = optJSONObject.keys();
                long n = 0L;
                while (keys.hasNext()) {
                    final String s = keys.next();
                    String s2 = ENCODED_STRINGS[10];
                    try {
                        s2 = optJSONObject.getString(s);
                    } catch (JSONException ex) {
                        ex.printStackTrace();
                    }
                    // Keeps a running total of key length plus value length. The pair that first
                    // pushes the total past 10240 characters is not stored, and the loop stops.
                    // For example, pairs totalling 6000 and then 5000 characters store only the
                    // first, because 11000 is over the limit.
                    n = n + s.length() + s2.length();
                    if (n > 10240L) {
                        break;
                    }
                    kikMessageParcelable.extras.put(s, s2);
                }
            }

            // The message is handed on only after the metadata plugin's settings resolve, through
            // FragmentMetadataCallback. The fragment stays open.
            this.metadataPlugin.getSettings().addListener(new FragmentMetadataCallback(this, kikMessageParcelable));
            return;
        }
        else {
            final Bundle set2 = new Bundle();
            JSONObject jsonObject2;

            // A null event is sent back as an empty JSON object, so the result bundle always holds
            // a JSON string under entry 24.
            if (jsonObject == null) {
                jsonObject2 = new JSONObject();
            } else {
                jsonObject2 = jsonObject;
            }

            set2.putString(ENCODED_STRINGS[24], jsonObject2.toString());
            this.setResultData(set2);
            this.navigateBackLater();
        }
    }

    /**
     * Closing is posted 100 ms later on the web view's queue, not done inline. Without a web view,
     * nothing happens.
     */
    public final void navigateBackLater() {
        if (this.webView != null) {
            this.webView.postDelayed(new FragmentRefreshTask(this), 100L);
        }
    }

    /**
     * Delivers the message at once when the Kik plugin exists and the origins match. In every
     * case, the message is also stored so a later setupPlugins can replay it.
     */
    public final void queueMessage(final KikMessageParcelable kikMessageParcelable) {
        if (this.kikPlugin != null && CardWebView.isSameOrigin(this.getInitialUrl(), this.initialUrl)) {
            this.kikPlugin.setLastMessage(kikMessageParcelable);
        }

        this.pendingMessages.add(kikMessageParcelable);
    }

    /**
     * Code 95000 belongs to launchIntentSender, and every other code is looked up in
     * pendingRequests. RESULT_OK (-1) succeeds with the returned intent, and any other non-zero
     * result fails with null. RESULT_CANCELED (0) cancels a request entry, but for 95000 it is
     * reported as success.
     */
    @Override
    public void onActivityResult(final int n, final int n2, final Intent intent) {
        super.onActivityResult(n, n2, intent);
        if (n != 95000) {
            // Codes with no waiting Deferred, such as ones started elsewhere, are ignored.
            final Deferred deferred = (Deferred) this.pendingRequests.remove(n);
            if (deferred != null) {
                if (n2 == -1) {
                    deferred.setSuccess(intent);
                } else if (n2 == 0) {
                    deferred.cancel();
                } else {
                    deferred.setFailure(null);
                }
            }
        } else if (n == 95000) {
            final Deferred deferred = this.pendingIntentResult;
            if (deferred != null) {
                if (n2 == -1) {
                    deferred.setSuccess(intent);
                } else if (n2 == 0) {
                    // For intent senders, a cancellation reaches the caller as a successful Intent
                    // carrying a true boolean extra under entry 36, not as a cancelled Deferred.
                    final Intent cancelled = new Intent();
                    cancelled.putExtra(ENCODED_STRINGS[36], true);
                    deferred.setSuccess(cancelled);
                } else {
                    deferred.setFailure(null);
                }
            }
        }
    }

    /**
     * Takes the lowest free code from 30000 upward. For example, with 30000 and 30001 pending, the
     * next request uses 30002. Codes freed in onActivityResult are used again.
     */
    public final Deferred startActivityForResultWithCallback(final Intent intent) {
        final Deferred deferred = new Deferred();
        int n = this.requestCodeBase;
        while (this.pendingRequests.containsKey(n)) {
            ++n;
        }
        this.pendingRequests.put(n, deferred);
        this.startActivityForResult(intent, n);
        return deferred;
    }

    @Override
    public final Deferred launchIntentSender(final IntentSender intentSender) {
        final Deferred deferred = new Deferred();
        this.pendingIntentResult = deferred;
        try {
            if (this.hostActivity != null) {
                this.hostActivity.startIntentSenderForResult(intentSender, 95000, new Intent(), 0, 0, 0);
            } else {
                deferred.setFailure(null);
            }
        } catch (IntentSender.SendIntentException exception) {
            deferred.setFailure(null);
        }
        return deferred;
    }

    /**
     * The argument only gates the update when it is null. The text shown is the host of the
     * normalized initialUrl, and the lock icon shows only when that normalized URL passes
     * hasPrefixIgnoreCase.
     */
    final void updateTitle(final String anObject) {
        if (anObject == null || this.titleView == null) {
            return;
        }
        final String normalizeScheme = CardUtils.normalizeScheme(this.initialUrl);
        if (CardWebView.hasPrefixIgnoreCase(normalizeScheme)) {
            ViewUtils.showViews(this.iconLock);
        }
        else {
            ViewUtils.hideViews(this.iconLock);
        }
        this.titleView.setText(CardWebView.extractHost(normalizeScheme));
    }

    @Override
    public final void onShowCustomView(final View customView, final WebChromeClient.CustomViewCallback customViewCallback) {
        // Only one custom view is shown at a time. A second request is told at once that its view
        // is hidden. The accepted view is attached small and invisible, and OpenUrlRunnable is
        // posted on it.
        if (this.customView != null) {
            customViewCallback.onCustomViewHidden();
            return;
        }
        ((ViewGroup)this.getView()).addView(customView, CardsWebViewFragment.CUSTOM_VIEW_PARAMS);
        this.customView = customView;
        ViewUtils.makeInvisible(customView);
        this.customViewCallback = customViewCallback;
        customView.post(new OpenUrlRunnable(this));
    }

    @Override
    public final void onHideCustomView() {
        // Does nothing unless a custom view is attached. Otherwise, it notifies WebView before
        // detaching the view and forgetting it.
        if (!this.hasCustomView()) {
            return;
        }
        this.customViewCallback.onCustomViewHidden();
        ((ViewGroup)this.getView()).removeView(this.customView);
        this.customView = null;
    }

    /**
     * Calls, by reflection, the no-argument method named in entry 53 of the class named in entry
     * 51 on the web view. Any exception, including a missing class or method, is swallowed, so
     * resume always continues to the layout update.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            Class.forName(ENCODED_STRINGS[51]).getMethod(ENCODED_STRINGS[53], (Class[])null).invoke(this.webView, (Object[])null);
        }
        catch (Exception ex) {}
        this.updateLayoutForOrientation(this.getResources().getConfiguration().orientation);
    }

    @Override
    public void onPause() {
        // A custom view is hidden before the reflective call named in entry 52, and before
        // super.onPause.
        if (this.hasCustomView()) {
            this.onHideCustomView();
        }
        try {
            Class.forName(ENCODED_STRINGS[51]).getMethod(ENCODED_STRINGS[52], (Class[])null).invoke(this.webView, (Object[])null);
        }
        catch (Exception ex) {}
        super.onPause();
    }

    /**
     * Hiding an open custom view counts as handled and returns true without consulting super. Only
     * when no custom view exists does the super result decide.
     */
    @Override
    public boolean isLoaded() {
        boolean b = false;
        if (this.hasCustomView()) {
            this.onHideCustomView();
            b = true;
        }
        if (!b) {
            b = super.isLoaded();
        }
        return b;
    }

    /**
     * Falls back to the first tab type when the fragment has no arguments.
     */
    public final int getResolvedStyle() {
        final Args arguments = this.getArgs();
        return arguments != null ? arguments.getTab() : FragmentBase.TabHolder.TabType.FIRST;
    }

    /**
     * Order matters. Orientation 0 maps to an unspecified request (-1) in setOrientation, ready is
     * set, and only then are the plugins rebuilt.
     */
    static void resetPlugins(final CardsWebViewFragment fragment) {
        fragment.setOrientation(0);
        fragment.setReady(true);
        fragment.setupPlugins();
    }

    /**
     * The message is entry 15, then the origin, then entry 16. The grant, deny and cancel
     * listeners each get the same callback and origin, so whichever fires answers the one
     * permission request.
     */
    static void showGeolocationDialog(final CardsWebViewFragment fragment, final String s, final GeolocationPermissions.Callback callback) {
        fragment.showDialog(new KikDialogFragment.Builder()
                .setTitle(ENCODED_STRINGS[14])
                .setMessage(new StringBuilder(ENCODED_STRINGS[15]).append(s).append(ENCODED_STRINGS[16]).toString())
                .setCancelable(true)
                .setPositiveButton(ENCODED_STRINGS[17], new GeolocationPromptListener(fragment, callback, s))
                .setNegativeButton(ENCODED_STRINGS[18], new GeoPermissionDenyListener(fragment, callback, s))
                .setOnCancelListener(new GeolocationCancelListener(fragment, callback, s))
                .create());
    }

    /**
     * Pushes null into clearBridge, whose bus feeds controllerListener as registered in
     * onCreateView.
     */
    static void dispatchClear(final CardsWebViewFragment fragment) {
        fragment.clearBridge.dispatch(null);
    }

    final void setReady(final boolean ready) {
        this.ready = ready;
    }

    public final boolean isReady() {
        return this.ready;
    }

    private boolean hasCustomView() {
        return this.customView != null;
    }

    /**
     * The argument URL is compared with the initialUrl field by the isSameOrigin checks. Without
     * arguments, entry 10 is returned.
     */
    private String getInitialUrl() {
        final Args arguments = this.getArgs();
        if (arguments != null) {
            return arguments.getInitialUrl();
        }
        return ENCODED_STRINGS[10];
    }

    /**
     * Loads a URL in a detached view with JavaScript off. The page-finish callback or the error
     * callback settles the Deferred. Callers receive the wrapper from AsyncTasks.scheduleDelayed
     * with a 15000 ms delay, and that wrapper runs ClearCacheAction on the local registry when it
     * completes.
     */
    public static Deferred preloadUrl(final String s, final Context context) {
        final Deferred deferred = new Deferred();
        final EventBus2 registry = new EventBus2();
        final CardWebView webView = new CardsWebView(context);
        webView.getSettings().setJavaScriptEnabled(false);
        webView.setupAppCache(s, false);
        registry.register(webView.getPageFinishSink(), new ResultDispatchCallback(deferred));
        registry.register(webView.getErrorCodeSink(), new ErrorThrowingCallback(deferred));
        final Deferred listener = AsyncTasks.scheduleDelayed(deferred, 15000L);
        listener.addListener(new ClearCacheAction(registry));
        webView.resetHistoryFlags(); // as the browser does: a new view's first page is otherwise the one it skips
        webView.loadUrl(s);
        return listener;
    }

    /**
     * Below 100, the bar is shown with the given progress. At 100 or above, it is filled and a
     * reset is posted 200 ms later with this call's token. Any later update has raised
     * progressToken past that token by the time the reset runs.
     */
    static void updateProgress(final CardsWebViewFragment fragment, final int progress) {
        final int token = ++fragment.progressToken;
        if (progress < 100) {
            ViewUtils.showViews(fragment.loadingSpinner);
            fragment.loadingSpinner.setMax(100);
            fragment.loadingSpinner.setProgress(progress);
        } else {
            fragment.loadingSpinner.setMax(100);
            fragment.loadingSpinner.setProgress(100);
            fragment.loadingSpinner.postDelayed(new ProgressResetRunnable(fragment, token), 200L);
        }
    }

    /**
     * Replaces the refresh button with the animated spinner. The drawable is loaded again and
     * started on every call, and nothing happens when the spinner image is absent.
     */
    static void showLoadingSpinner(final CardsWebViewFragment fragment) {
        if (fragment.loadingSpinnerImage != null) {
            ViewUtils.showViews(fragment.loadingSpinnerImage);
            ViewUtils.hideViews(fragment.refreshButton);
            final AnimationDrawable drawable = (AnimationDrawable) fragment.loadingSpinnerImage.getResources()
                    .getDrawable(R.xml.register_textfield_spinner);
            fragment.loadingSpinnerImage.setImageDrawable(drawable);
            drawable.start();
        }
    }

    /**
     * Shows the error cover at once. A reload is posted after 500 ms only if the spinner image
     * exists, and the error picture is chosen by RandomDrawablePicker.
     */
    static void showErrorPage(final CardsWebViewFragment fragment) {
        ViewUtils.showViews(fragment.errorPageCover);
        if (fragment.loadingSpinnerImage != null) {
            fragment.loadingSpinnerImage.postDelayed(new FragmentReloadRunnable(fragment), 500L);
        }
        if (fragment.errorImage != null) {
            fragment.errorImage.setImageResource(RandomDrawablePicker.pickDrawableId());
        }
    }

    static void postHeaderTask(final CardsWebViewFragment fragment) {
        if (fragment.headerLayout != null) {
            fragment.headerLayout.post(new FragmentRefreshRunnable(fragment));
        }
    }

    /**
     * Resets the app cache with true before a fresh reload. Without a web view, nothing happens.
     */
    static void reloadPage(final CardsWebViewFragment fragment) {
        if (fragment.webView != null) {
            fragment.webView.setupAppCache(fragment.initialUrl, true);
            fragment.webView.reloadFresh();
        }
    }

    /**
     * Reverses showLoadingSpinner and showErrorPage: the cover and spinner are hidden and the
     * refresh button is shown.
     */
    static void hideErrorPage(final CardsWebViewFragment fragment) {
        ViewUtils.hideViews(fragment.errorPageCover);
        ViewUtils.hideViews(fragment.loadingSpinnerImage);
        ViewUtils.showViews(fragment.refreshButton);
    }

    /**
     * Requests the whole card list and passes the given string to CardListCallback. A null string
     * or a missing client skips the request.
     */
    static void lookupItem(final CardsWebViewFragment fragment, final String s) {
        if (s != null && fragment.cardsClient != null) {
            fragment.cardsClient.getAll().addListener(new CardListCallback(fragment, s));
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Reads a boolean from the private preference file named in entry 34, under the key in entry
     * 35, defaulting to false. This is separate from the debugMode field set from the arguments.
     */
    @Override
    public final boolean isDebugMode() {
        return this.hostActivity.getSharedPreferences(ENCODED_STRINGS[34], 0).getBoolean(ENCODED_STRINGS[35], false);
    }

    public final EventBus3 getExternalUrlBus() {
        return this.externalUrlBridge.getBus();
    }

    public final void enableBrowserPlugin() {
        this.browserPlugin.setFullscreen(true);
    }

    @Override
    public final void closePage() {
        this.navigateBackLater();
    }

    /**
     * Unlike openUrl, this does not launch anything. The resolved URL and flag go to
     * externalUrlBridge subscribers, and the resolved URL may be null when resolution fails.
     */
    @Override
    public final void openUrlInBrowser(final String s, final boolean b) {
        final String resolveUrl = CardWebView.resolveUrl(s, this.initialUrl);
        this.externalUrlBridge.dispatch(new CardWebView.PageRequest(resolveUrl, b));
    }

    /**
     * The null pushed here reaches the RefreshCallback attached to sinkBridge's bus in
     * onCreateView.
     */
    public final void clearPendingSink() {
        this.sinkBridge.dispatch(null);
    }

    @Override
    public final int getStatusBarColor() {
        // -16777216 is 0xFF000000, fully opaque black.
        return -16777216;
    }

    protected abstract AppInfo createWebView();

    @Override
    public final void launchExternalUrl(final String s) {
        this.openUrl(s);
    }

    /**
     * Returns the URL the fragment was opened with. initialUrl is assigned only in onCreate, so
     * navigation inside the page does not change it.
     */
    public final String getCurrentUrl() {
        return this.initialUrl;
    }

    protected abstract Args getArgs();

    /**
     * True only when the fragment was opened with a picker request. Web history plays no part.
     */
    @Override
    public final boolean canGoBack() {
        return this.pickerRequest != null;
    }

    public final EventBus3 getPageBus() {
        return this.busBridge.getBus();
    }

    /**
     * The card lookup for the origin decides the answer. PermissionGrantCallback receives the
     * result together with the WebView callback and origin.
     */
    @Override
    public final void showPrompt(final String s, final GeolocationPermissions.Callback callback) {
        this.cardLoader.loadCardFiltered(s).addListener(new PermissionGrantCallback(this, callback, s));
    }

    public final CardsWebView2 getWebView() {
        return this.webView;
    }

    public final Context getHostContext() {
        return this.hostActivity.getBaseContext();
    }

    public final WebBridge getMetadataPlugin() {
        return this.metadataPlugin;
    }

    /**
     * Wraps a Bundle of fragment arguments. Every key comes from this class's own ENCODED_STRINGS,
     * which uses the same 5-digit-group scheme with a different key cycle. Setters return this so
     * calls can be chained.
     */
    public abstract static class Args extends FragmentBase.TabHolder
    {
        private static final String CREDITS = "TorraBex courtesy of Quennel";
        private static final String NOTICE = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quennel";
        private static final String[] ENCODED_STRINGS;

        static {
            // Entry 0 is skipped by the loop below. Every other entry is replaced with its
            // converted text before any setter or getter runs.
            ENCODED_STRINGS = new String[] { "Only skids can't get plaintext. Credits to Quennel.", "001000018400069000800003900112001880008500098000610006600174001130007000053000640018000082000900003200009001560011100096000060010200134001160012300026001150015600121000960001100106001560010000103000210009600156", "0010000184000690008000039001120018800085000980006100066001740011300070000530006400180000820009000032000090015600111000960000600102001340010300125000230010800156001010010700006000980013600098001130000700115", "00068001840006900080", "00079001730006700068", "00100001840006900080000390011200188000850009800061000660017400113000700005300064001800008200090000320000900156001110009600006001020013400098001020002400120001460011400109", "00100001840006900080000390011200188000850009800061000660017400113000700005300064001800008200090000320000900156001110009600006001020013400099001170001900120001460011400109", "001000018400069000800003900112001880008500098000610006600174001130007000053000640018000082000900003200009001560011100096000060010200134001160012000017001020013900104001190002100100001450011400107000310009800128", "0010000184000690008000039001120018800085000980006100066001740011300070000530006400180000820009000032000090015600111000960000600102001340010100113000180009800139001140010200011001140013900123", "0010000184000690008000039001120018800085000980006100066001740011300070000530006400180000820009000032000090015600111000960000600102001340011600123000260011300150001040012500016", "001000018400069000800003900112001880008500098000610006600174001130007000053000640018000082000900003200009001590010100123000250012000148001140011200029001020013400099001020002100126" };
            for (int i = 1; i < Args.ENCODED_STRINGS.length; ++i) {
                final String s = Args.ENCODED_STRINGS[i];
                String string = "";
                // As in the outer class, only complete 5-digit groups are read, and each yields
                // one character.
                for (int j = 0; j < s.length() - 4; j += 5) {
                    final char char1 = (char)Integer.parseInt(s.substring(j, j + 5));
                    char c = '\0';
                    // Groups in positions 0, 5, 10 and so on take the default key, and groups 1 to
                    // 4 take cases 4 to 1.
                    switch ((j / 5) % 5) {
                        case 4: {
                            c = 'T';
                            break;
                        }
                        case 3: {
                            c = '4';
                            break;
                        }
                        case 2: {
                            c = '7';
                            break;
                        }
                        case 1: {
                            c = '\u00d9';
                            break;
                        }
                        case 5: {
                            c = '\u0017';
                            break;
                        }
                        default: {
                            c = '\'';
                            break;
                        }
                    }
                    final char char2 = (char)(c ^ char1);
                    string += Character.toString(char2);
                }
                Args.ENCODED_STRINGS[i] = string;
            }
        }

        /**
         * A null URL is not stored. Entry 3 and entry 4 are each four characters long, that is
         * four 5-digit groups. A URL starting with entry 3 has those four characters replaced by
         * entry 4, for example a 30-character URL becomes entry 4 plus its last 26 characters.
         */
        public final Args setUrl(final String s) {
            if (s != null) {
                String string = s;
                if (s.startsWith(Args.ENCODED_STRINGS[3])) {
                    string = Args.ENCODED_STRINGS[4] + s.substring(4);
                }
                this.putString2(Args.ENCODED_STRINGS[5], string);
            }
            return this;
        }

        /**
         * Uses the same key as setPickerRequest, so the parcelable stored there is returned here.
         */
        protected final PickerRequest getPickerRequest() {
            return (PickerRequest) this.getParcelable(Args.ENCODED_STRINGS[2]);
        }

        public final Args setPickerRequest(final PickerRequest pickerRequest) {
            this.putParcelable(Args.ENCODED_STRINGS[2], pickerRequest);
            return this;
        }

        public final Args setLabel(final String s) {
            this.putString2(Args.ENCODED_STRINGS[6], s);
            return this;
        }

        public final Args setCardId(final String s) {
            this.putString2(Args.ENCODED_STRINGS[9], s);
            return this;
        }

        public final Args setPageUrl(final String s) {
            this.putString2(Args.ENCODED_STRINGS[8], s);
            return this;
        }

        /**
         * Shares its key, entry 8, with setPageUrl.
         */
        protected final String getPageUrl() {
            return this.getString2(Args.ENCODED_STRINGS[8]);
        }

        public final Args setShowTitle() {
            this.putBoolean(Args.ENCODED_STRINGS[10], true);
            return this;
        }

        public final Args setContentMessage(final KikContentMessageParcelable kikContentMessageParcelable) {
            this.putParcelable(Args.ENCODED_STRINGS[1], kikContentMessageParcelable);
            return this;
        }

        protected final KikContentMessageParcelable getContentMessage() {
            return (KikContentMessageParcelable) this.getParcelable(Args.ENCODED_STRINGS[1]);
        }

        /**
         * Shares its key, entry 9, with setCardId.
         */
        protected final String getCardId() {
            return this.getString2(Args.ENCODED_STRINGS[9]);
        }

        /**
         * Reads key entry 5, the key setUrl writes, so the value includes any prefix replacement
         * made there.
         */
        protected final String getInitialUrl() {
            return this.getString2(Args.ENCODED_STRINGS[5]);
        }

        /**
         * Reads key entry 7. The result is a boxed Boolean and may be null when nothing was
         * stored.
         */
        protected final Boolean getDebugMode() {
            return this.getBoolean2(Args.ENCODED_STRINGS[7]);
        }
    }

}
