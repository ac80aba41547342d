/*
 * Hosts card web pages inside the chat screen. It wraps the inherited web content in a card
 * layout, reads a message and a URL from its arguments, and hands some URLs to an external
 * activity through an intent. Subscriptions on the page, external URL, load and navigation event
 * sources are attached in onCreateView and cleared in onDestroyView, so the four consumers only
 * get events while the view exists. Keys, tags and metric names are read by index from a string
 * table that the static initializer fills in when the class loads. Visited URLs are recorded as
 * metric events and opened in a new fragment built from fresh arguments.
 */
package kik.pikik2ghl.chat.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.google.inject.Inject;
import com.fenterex.android.MetricsStore;
import com.fenterex.async.EventBus2;
import com.fenterex.async.PairConsumer;
import com.fenterex.cards.KikCardsWebViewFragment;
import com.fenterex.cards.util.CardUtils;
import com.fenterex.cards.web.CardWebView;
import com.fenterex.cards.web.CardsWebViewFragment;
import com.fenterex.cards.web.kik.KikMessageParcelable;

import kik.pikik2ghl.R;
import kik.pikik2ghl.chat.activity.ChatActivityHelper;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class KikCardBrowserFragment extends KikCardsWebViewFragment
{
    private static final String Dont_Skid_Now_Go_Learn_Something="Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillfern";
    private static final String TorraBex_Credits ="TorraBex courtesy of Quillfern";
    /**
     * The table is read only by index. Entries from index 1 on are replaced with their decoded
     * text when the class loads, while index 0 stays as written.
     */
    private static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = {"Only skids can't get plaintext. Credits to Quillfern.",
            "00112002260018100233000280007300239001560021600018000760024800187002160005900073002340018500199000240008500255",
            "00118002380018600195000280002700223001720020300004000270020000191002160002500027002000017800197000140009400239",
            "0011400229001860020700005", "001140024800254002300002800085002390017300201000280007500238",
            "0012000234001720020600093001100021700146", "001050023800191002170001800085",
            "001200023100177002170002400095",
            "001210024900177002210001400094002490025400249000300007300238001870019600093001160025100187001960002400095",
            "00117002340016800195000260009000255001830019700019", "001100021700146", "001270022800179002030002000085",
            "0012700238001740022200021",
            "001200023400172002060004900090002540017600201000210009400249002400023900037001110021700159002450005400114001920012900231000560010400216001590023700056",
            "00120002340017200206000140010800238001880025200020000940025200152002160002800092002300018700196000090002100206001340025400047001220021200139002480004900100001920015500243",
            "0008800234001720020600071", "0008300255001700021800071", "00083002550017000218000710002000164",
            "0008300255001700021800014000010016400241", "00001",
            "0009000229001860021600018000820023900240001950001900079002380017600222000830009000232001700019500018000850016500136002270005600108",
            "000880023400172002060001400001", "000830025500170002180001400001",
            "001190022800191002060002000085002360025400249000130008200229001760020700015"};
    // Decodes every entry after the first in place: five digits per char, XOR-ed with a rotating key
    static
    {
        int step = 1;
        for (step=1;step<TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length;step++)
        {
            String t = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[step];
            String n = "";
            // Each group is five digits, so the bound length minus 4 stops once fewer than five
            // characters remain, and any trailing partial group is ignored.
            for (int stepi = 0;stepi<(t.length() - 4);)
            {
                char cc = (char) Integer.parseInt(t.substring(stepi,stepi+5));
                int chn;
                // The key depends on the group's position: stepi 0 is group 0 and takes 59, stepi
                // 10 is group 2 and takes 222, and stepi 25 is group 5, which wraps to 0 and takes
                // 59 again.
                int srand = (stepi/5 % 5);
                switch(srand)
                {
                    case 1: chn = 139;break;
                    case 2: chn = 222; break;
                    case 3: chn = 170; break;
                    case 4: chn = 125; break;
                    case 5: chn = 81; break;
                    default: chn = 59; break;
                }
                cc = (char) (cc ^ chn);
                n += Character.toString(cc);
                stepi += 5;
            }
            // Writing back into the same slot means every later lookup sees decoded text rather
            // than digits.
            TorraBex_Encrypted_Strings_Courtesy_of_Bitwise [step] = n;
        }
        // This runs after the loop, so the logger name comes from the already decoded entry 1.
        // Java allows the final field declared below to be assigned here.
        cardsConfig = LoggerFactory.getLogger(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1]);
    }
    private final static Logger cardsConfig;
    /**
     * Because this field is static, one pending window request is shared by all instances, and the
     * next fragment to build its view consumes it.
     */
    static Message pendingTransportMessage;
    ProgressDialogFragment progressDialog;
    /**
     * Set elsewhere when the dialog cannot be shown yet; onResume shows it and clears this flag.
     */
    private boolean progressDialogPending;
    /**
     * Holds the message read from the arguments only until it is queued in the same onCreateView
     * call.
     */
    private KikMessageParcelable pendingMessage;
    @Inject
    private MetricsStore cardService;
    /**
     * Collects every bus subscription so they can all be dropped in one call.
     */
    private EventBus2 webViewHelper = new EventBus2();
    private BrowserCallbacks browserCallbacks = new BrowserCallbacks();

    /**
     * Each of the four consumers receives this fragment and is registered on its event source in
     * onCreateView.
     */
    private PairConsumer webViewClient = new CardBackPressConsumer(this);

    private PairConsumer webChromeClient = new CardBrowserLinkHandler(this);


    private PairConsumer loadListener= new CardBrowserMessageHandler(this);

    private PairConsumer navigationListener = new CardBrowserActionCallback(this);

    @Override
    public View onCreateView(LayoutInflater inflater,ViewGroup fragContainer,Bundle savedState)
    {
        // The superclass view may already sit in another parent, and adding a view that has a
        // parent to a ViewGroup throws IllegalStateException, so it is detached first.
        View contentView = super.onCreateView(inflater, fragContainer, savedState);
        RelativeLayout baseLouts = (RelativeLayout) View.inflate(getActivity(), R.layout.card_fragment_layout, null);
        // Detach the web content from its old parent before placing it in the card layout
        if (contentView != null && contentView.getParent() != null && contentView.getParent() instanceof ViewGroup)
        {
            ((ViewGroup) contentView.getParent()).removeView(contentView);
        }
        // Index 0 places the web content first, so it is drawn beneath the card layout's other
        // children.
        baseLouts.addView(contentView, 0);

        Bundle arguments = getArguments();
        if (arguments != null)
        {
            // This cast assumes that any parcelable stored under this key is a
            // KikMessageParcelable.
            pendingMessage = (KikMessageParcelable) arguments.getParcelable(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[13]);
        }
        Bundle extras = getArguments();

        if (extras != null)
        {
            String url = extras.getString(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[14]);

            if (url != null)
            {
                // Rewrite the URL's prefix where needed, then hand some URLs to another activity
                if (url.startsWith(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[15]))
                   { url = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[16] + url.substring(5); }
                else if (url.startsWith(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[21]))
                   {url = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[22] + url.substring(6); }

                // A URL goes to another activity only when it starts with neither entry 17 nor
                // entry 18 and does not begin with entry 19. Afterwards the fragment still
                // registers its consumers and returns its view.
                if (!url.startsWith(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[17])
                        && !url.startsWith(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[18])
                        && url.indexOf(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[19])!=0)
                {
                    Intent browserIntent = new Intent(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[20], Uri.parse(url));
                    startActivity(browserIntent);
                }
            }
        }

        // Clearing first leaves each event source with exactly one registration per consumer, even
        // if the view is created again.
        webViewHelper.clearSubscriptions();
        webViewHelper.register(getPageBus(), webViewClient);
        webViewHelper.register(getExternalUrlBus(), webChromeClient);
        webViewHelper.register(getWebView().getLoadEvents(), loadListener);
        webViewHelper.register(getWebView().getNavigationEvents(), navigationListener);
        if (pendingMessage != null)
        {
            // The message is queued and then dropped, so a later view creation does not queue it a
            // second time.
            queueMessage(pendingMessage);
            pendingMessage = null;
        }

        // Hand this fragment's web view to a pending window request
        final Message message = pendingTransportMessage;
        // The static field is cleared before use, so the same window request is never answered
        // twice.
        pendingTransportMessage = null;
        if (message != null)
        {
            // The message's obj must be a WebViewTransport. sendToTarget then delivers this
            // fragment's web view to whoever asked for the window.
            final WebView.WebViewTransport webViewTransport = (WebView.WebViewTransport)message.obj;
            webViewTransport.setWebView(getWebView());
            message.sendToTarget();
        }
        return baseLouts;




    }
    @Override
    public final void onStart()
    {
        super.onStart();

        sendEvent(null);
        // The open metric is sent only when the chat is ready, after prepareChat, and it carries
        // the session id and chat context.
        if (KikChatFragment.isChatReady())
        {
            KikChatFragment.prepareChat();
            MetricsStore.MetricEvent event = this.cardService.event(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2]).put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[3], KikChatFragment.getChatSessionId());
            // An orientation of 2 is Configuration.ORIENTATION_LANDSCAPE, so this value is true
            // only in landscape.
            boolean landscape = getResources().getConfiguration().orientation == 2;
            event.put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[4], landscape).put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[5], KikChatFragment.getChatContext()).put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[6], TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[7]).send();
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Showing the dialog is deferred to onResume, and resetting the flag means each request
        // shows the dialog once.
        if (this.progressDialogPending)
        {
            this.progressDialog.show(this.getFragmentManager(), TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[23]);
            this.progressDialogPending = false;
        }

    }
    @Override
    public final void onToggle(boolean visisble)
    {
        // A redraw is posted only while a popup is showing, and then the toggle is passed to the
        // superclass.
        if (isPopupShowing())
        {
            this.getWebView().postInvalidate();
        }

        super.onToggle(visisble);
    }
    @Override
    public void onCreate(Bundle savedState)
    {
        // The arguments go into browserCallbacks before super.onCreate, so getArgs, which returns
        // that object, already carries them if the superclass reads them during creation.
        this.browserCallbacks.setBundle(this.getArguments());
        super.onCreate(savedState);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    public void onPause()
    {
        super.onPause();
    }

    @Override
    public void onDestroyView ()
    {
        // Subscriptions are dropped before the superclass tears down the view, so no consumer gets
        // events for a destroyed view.
        webViewHelper.clearSubscriptions();
        super.onDestroyView();
    }
        @Override
        public final boolean isLoaded()
        {
            // Runs the back handling and then always reports true to the caller.
            handleBack();
            return true;
        }
        public final boolean isCardsEnabled()
        {
            return true;
        }
        @Override
        protected final CardsWebViewFragment.Args getArgs()
        {
            // Returns the same instance that onCreate filled with the fragment's arguments.
            return this.browserCallbacks;
        }

        protected final void reportUrl(final String visitedUrl)
        {
            // Records the visit with the URL, the host taken from it and the visible count. It
            // then opens a new fragment whose arguments hold the URL, a label encoded from it, and
            // the current page URL.
            this.cardService.event(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[8]).put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[6], TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[9]).put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[10], visitedUrl).put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[11], CardWebView.extractHost(visitedUrl)).put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[12], ChatActivityHelper.getVisibleCount()).send();
            this.showFragment(new BrowserCallbacks().setUrl(visitedUrl).setLabel(CardUtils.encodeLabel(visitedUrl)).setPageUrl(this.getCurrentUrl()));
        }
        public final void loadUrl(String newUrl)
        {
            // The load runs on the UI thread, and only while the fragment is attached. The
            // runnable receives both this fragment and the URL.
            this.runOnUiThreadIfAttached(new ProgressDialogRunnable(this,newUrl));
        }
        public final void reload()
        {
            // A refresh is posted the same way, so nothing runs after the fragment detaches.
            this.runOnUiThreadIfAttached(new CardBrowserRefreshTask(this));
        }

        /**
         * Adds no behavior beyond constant fields, so the setters called on it in this fragment
         * come from CardsWebViewFragment.Args.
         */
        public static final class BrowserCallbacks extends CardsWebViewFragment.Args
        {
            private static final String TorraBex_Credits ="TorraBex courtesy of Quillfern";
            private static final String Dont_Skid_Now_Go_Learn_Something="Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillfern";
        }
}
