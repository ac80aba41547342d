package com.fenterex.cards.web;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import org.torrabex.Base64Decoder;
import org.torrabex.Logger2;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.StatFs;
import android.view.SurfaceView;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebBackForwardList;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.fenterex.cards.util.UrlUtils;
import com.fenterex.sdkutils.AndroidVersion;
import com.fenterex.async.PairConsumer;
import com.fenterex.async.EventBus2;
import com.fenterex.async.EventBridge;
import com.fenterex.async.EventBus3;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import kik.pikik2ghl.R;
import kik.pikik2ghl.chat.KikApplication;
import com.fenterex.cards.web.CardWebViewLoader;
import kik.pikik2ghl.util.DeviceUtils;
import kik.pikik2ghl.util.ActivityIntentChecker;

import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

public abstract class CardWebView extends WebView {
  private static final String[] encryptedStrings = { "Only skids can't get plaintext. Credits to Harlan Vey.", "0020300117001190018700018002040005500071", "00197000320008400137000210022600014000730018700007", "0022500054000680017200031002330006000014001690002100226000510007300170000940021500061000660014100021002440004400073001760002300243", "0024300061000840014200028002450006300073001760000300197000540006500188000280022900060", "00227000570008200186000030019300040000800015700017002270004800069", "001980005700073001780002100228001200008400177000800022700042000690019100004002290012000068001910000400225000580006500173000210016000060000730017200092001600005200079001890001700236001200008300170000310024200057000710018700080002470004900076001780008000236000490007500187000280024900120000780017700004001600004000069001720000300233000430008400254000190023900042000820018700019002440005200089", "0022500040000800015700017002270004800069", "", "0019300040000800025400019002250005900072001870008000242000550007900170000800023800055000840025400017001600006000073001720002100227000440007900172000090016000057000780018600080002270005700078002490000400160000580006900254000190024200061000650017000021002280011800000001590000000240000270006500189000240022900120000870018300028002360012000076001830002700229000520008900254000300023900044000000016900031002420005100014", "00225000580007900171000040018600054000790017600021", "0022500058000790017100004001860005800076001910003000235", "00228000570008400191000740024400061000880017000095002320004400077001780009200227000480008200177000290022900047000690018800020002250004400065", "002270005500077002400001700228000550006600187000940023000052000650017300024002400005200065001670002100242001180010200178000170024300048001120019100025002380004400115001710000200230000570006700187", "0018800121001000014500051002120000100112001550008000232000440007700178000780018800048000840017900028001600005200065001760002300189001220006900176000820019000100000150018200004002370005200030", "002440006100088001700009500232000440007700178", "0021300012001020024300072", "002120001700109001550008000196000490008300174000280022500033000000018200025002380004400000", "00214000170011500151000500020400029", "002000001700100001540005300206", "0020100054000840018700002002380005700076002540002100242000420007900172000800022500044000840018700029002400004400073001760002300160000440007900254000030024400055000800025400028002390005700068001830003000231" };
  protected static final Logger2 LOG;
  static final Logger2 errorReporter;
  private static int instanceCount;
  static final LinkedHashMap loadedAppCaches;
  private String currentUrl;
  private boolean errorOccurred;
  private String lastErrorUrl;
  private final EventBridge errorCodeSink;
  private final EventBridge pageStartSink;
  private final EventBridge pageFinishSink;
  private final EventBridge unusedSink;
  private final EventBridge reloadSink;
  private final EventBridge urlSink;
  private final EventBridge externalUrlSink;
  private final EventBridge rejectedUrlSink;
  private final EventBridge unusedSink2;
  private boolean pageLoaded;
  private final PairConsumer connectivityListener;
  ValueCallback uploadCallback;
  private int instanceId;
  private EventBus2 connectionRegistry;
  long loadStartTime;
  long cacheSpaceLimit;
  private String expectedUrl;
  private boolean historyCleared;
  private boolean clearHistoryOnLoad;
  ArrayList history;
  private boolean initialScaleApplied;
  private ConnectivityMonitor networkMonitor;
  private CardWebViewClient webClient;
  File appCacheDir;

  static {
    // Each five-digit group is XOR-ed with a key chosen by its position.
    for (int i = 1; i < CardWebView.encryptedStrings.length; ++i) {
      final String s = CardWebView.encryptedStrings[i];
      String decoded = "";
      // Only whole five-digit groups are read, so a shorter tail is dropped. The outer loop leaves
      // element 0 untouched.
      for (int pos = 0; pos < s.length() - 4; pos += 5) {
        final char c = (char)Integer.parseInt(s.substring(pos, pos + 5));
        int key;
        switch (pos / 5 % 5) {
          case 1: {
            key = 88;
            break;
          }
          case 2: {
            key = 32;
            break;
          }
          case 3: {
            key = 222;
            break;
          }
          case 4: {
            key = 112;
            break;
          }
          case 5: {
            key = 18;
            break;
          }
          default: {
            key = 128;
            break;
          }
        }
        decoded = decoded + Character.toString((char)(key ^ c));
      }
      CardWebView.encryptedStrings[i] = decoded;
    }
    LOG = Base64Decoder.decode(CardWebView.encryptedStrings[1]);
    errorReporter = Base64Decoder.decode(CardWebView.encryptedStrings[2]);
    instanceCount = 0;
    // The third argument puts the map in access order, so a get or a repeated put moves an entry
    // to the end.
    loadedAppCaches = new LinkedHashMap(16, 0.75f, true);
  }
  
  public CardWebView(final Context context) {
    super(context);
    this.errorCodeSink = new EventBridge((Object)this);
    this.pageStartSink = new EventBridge((Object)this);
    this.pageFinishSink = new EventBridge((Object)this);
    this.unusedSink = new EventBridge((Object)this);
    this.reloadSink = new EventBridge((Object)this);
    this.urlSink = new EventBridge((Object)this);
    this.externalUrlSink = new EventBridge((Object)this);
    this.rejectedUrlSink = new EventBridge((Object)this);
    this.unusedSink2 = new EventBridge((Object)this);
    this.connectivityListener = (PairConsumer)new NetworkAvailabilityCallback(this);
    this.uploadCallback = new CreditsCleanupCallback(this);
    // Ids start at 1 and grow with each instance created.
    this.instanceId = ++CardWebView.instanceCount;
    this.connectionRegistry = new EventBus2();
    this.loadStartTime = 0L;
    this.cacheSpaceLimit = 0L;
    this.clearHistoryOnLoad = true;
    this.webClient = new CardWebViewClient();
    this.setWebViewClient((WebViewClient)this.webClient);
    // WebView timers are shared by every WebView in the process, so this resumes them for all
    // instances.
    this.resumeTimers();
    (this.networkMonitor = new ConnectivityMonitor(context)).register();
    this.connectionRegistry.register(this.networkMonitor.getAvailabilityState(), (PairConsumer)this.connectivityListener);
    // The view starts with the current state instead of waiting for a change.
    this.setNetworkAvailable(this.networkMonitor.isNetworkAvailable());
    final WebSettings settings = this.getSettings();
    settings.setUserAgentString(KikApplication.buildUserAgent(settings.getUserAgentString()));
    settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
    settings.setLoadWithOverviewMode(true);
    settings.setUseWideViewPort(true);
    settings.setBuiltInZoomControls(true);
    settings.setSupportZoom(true);
    if (settings != null && AndroidVersion.isSdkAtLeast(14)) {
      settings.setDisplayZoomControls(false);
    }
    settings.setJavaScriptEnabled(true);
    settings.setJavaScriptCanOpenWindowsAutomatically(true);
    settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
    settings.setDomStorageEnabled(true);
    settings.setPluginState(WebSettings.PluginState.ON);
    if (AndroidVersion.isSdkBefore(14)) {
      // On older platforms a boolean setting is switched on through reflection.
      try {
        Class.forName(CardWebView.encryptedStrings[3]).getMethod(CardWebView.encryptedStrings[4], Boolean.TYPE).invoke(settings, true);
      }
      catch (Exception ex) {
        // A reflection failure aborts construction only on debuggable builds. Elsewhere the
        // setting is skipped without notice.
        if (DeviceUtils.isDebuggable()) {
          throw new RuntimeException(ex);
        }
      }
    }
    settings.setDatabaseEnabled(true);
    final File dir = this.getContext().getApplicationContext().getDir(CardWebView.encryptedStrings[5], 0);
    // Without a directory, the database path keeps the platform default and the failure is
    // reported.
    if (dir == null) {
      CardWebView.errorReporter.log(CardWebView.encryptedStrings[6]);
    }
    else {
      settings.setDatabasePath(dir.getPath());
    }
    this.requestFocusFromTouch();
    this.appCacheDir = new File(this.getContext().getCacheDir(), CardWebView.encryptedStrings[7]);
  }
  
  protected final String getEffectiveUrl() {
    final String currentUrl;
    // Prefers the URL recorded by the client callbacks and falls back to the WebView's own.
    return ((currentUrl = this.currentUrl) == null) ? this.getUrl() : currentUrl;
  }
  
  public void reload() {
    super.reload();
    // The event carries forceReload false and is skipped when there is no URL. reloadFresh sends
    // no such event.
    if (this.getUrl() != null) {
      this.reloadSink.dispatch((Object)new PageRequest(this.getUrl(), false));
    }
  }
  
  @SuppressLint({ "NewApi" })
  public final void setupAppCache(final String s, final boolean b) {
    // The cache size is kept between 22 MiB and 50 MiB and limited by the free space.
    double n4 = 23068672.0;
    // A failed mkdirs is only logged, and the cache path is still set to this directory.
    if (!this.appCacheDir.isDirectory() && !this.appCacheDir.mkdirs()) {
      CardWebView.LOG.log(CardWebView.encryptedStrings[9]);
    }
    final String firstTokenWithScheme = CardWebView.firstTokenWithScheme(s);
    if (firstTokenWithScheme != null) {
      CardWebView.loadedAppCaches.put(firstTokenWithScheme, firstTokenWithScheme);
    }
    this.getSettings().setAppCacheEnabled(true);
    final StatFs statFs = new StatFs(this.appCacheDir.getAbsolutePath());
    final long n2 = (long)statFs.getBlockSize() * statFs.getAvailableBlocks();
    final long directorySize = CardWebViewLoader.getDirectorySize(this.appCacheDir);
    // The target is 1% of free plus used space, but never below the current size. Example: 10 GiB
    // free and 100 MiB used give about 103 MiB, which is clamped to 50 MiB. 1 GiB free and 30 MiB
    // used give about 10.5 MiB, so the current 30 MiB is kept.
    final double max = Math.max((n2 + directorySize) * 0.01, directorySize);
    if (max > 52428800.0) {
      n4 = 52428800.0;
    }
    else if (!(max < 23068672.0)) {
      n4 = max;
    }
    // The limit also leaves 1 MiB of the volume free, so on a nearly full disk it can fall below
    // the 22 MiB floor.
    final long n5 = directorySize + n2 - 1048576L;
    final long n6 = (long)((n4 > n5) ? n5 : n4);
    this.getSettings().setAppCacheMaxSize(n6);
    this.getSettings().setAppCachePath(this.appCacheDir.getAbsolutePath());
    // Above 90% of the limit, cacheSpaceLimit is set to three quarters of it before the origins
    // are listed through UsageMapCallback. A 50 MiB limit gives 37.5 MiB.
    if (directorySize > n6 * 0.9) {
      final WebStorage instance = WebStorage.getInstance();
      this.cacheSpaceLimit = n6 * 3L / 4L;
      instance.getOrigins(new UsageMapCallback(this, instance));
    }
    // 2 is LOAD_NO_CACHE and -1 is LOAD_DEFAULT.
    if (b) {
      this.getSettings().setCacheMode(2);
    }
    else {
      this.getSettings().setCacheMode(-1);
    }
  }
  
  public final void applyInitialScale() {
    // Runs once per instance, and later calls do nothing. setInitialScale(0) selects the WebView
    // default scale.
    if (!this.initialScaleApplied) {
      this.initialScaleApplied = true;
      this.setInitialScale(0);
      this.setVerticalScrollBarEnabled(false);
    }
  }
  
  protected void onDisplayHint(final int i) {
    new StringBuilder(CardWebView.encryptedStrings[17]).append((i == 0) ? CardWebView.encryptedStrings[18] : CardWebView.encryptedStrings[19]);
    super.onDisplayHint(i);
  }
  
  public final void clearContent() {
    // Listeners and the monitor are released before the page is stopped, so no connectivity
    // callback reaches a view being cleared. JavaScript is turned off before the replacement data
    // loads.
    this.connectionRegistry.clearSubscriptions();
    this.networkMonitor.unregister();
    final WebSettings settings = this.getSettings();
    if (settings != null) {
      settings.setJavaScriptEnabled(false);
    }
    this.stopLoading();
    this.loadData(CardWebView.encryptedStrings[14], CardWebView.encryptedStrings[15], CardWebView.encryptedStrings[16]);
  }
  
  public void addView(final View view, final int n) {
    // Matching is by exact class name, so subclasses are not affected. setZOrderOnTop(false) keeps
    // the surface from drawing above the window.
    if (view.getClass().getName().equals(CardWebView.encryptedStrings[13])) {
      ((SurfaceView)view).setZOrderOnTop(false);
    }
    super.addView(view, n);
  }
  
  public void stopLoading() {
    try {
      // A NullPointerException from the platform is logged as fatal and swallowed, so clearContent
      // still goes on to load its data.
      super.stopLoading();
    }
    catch (NullPointerException ex) {
      CardWebView.LOG.fatal(CardWebView.encryptedStrings[20], (Throwable)ex);
    }
  }
  
  /**
   * Returns false only for a non-null URL that is none of the three fixed strings and differs from
   * a recorded expectedUrl. Otherwise a non-fixed URL becomes the recorded one, so the first URL
   * seen after a reset is stored and reported as true. The client callbacks act only on false.
   */
  public final boolean shouldTrackUrl(final String s) {
    boolean b3 = true;
    if (s != null) {
      if (!s.equals(CardWebView.encryptedStrings[10])) {
        if (!s.equals(CardWebView.encryptedStrings[11])) {
          if (!s.equals(CardWebView.encryptedStrings[12])) {
            if (this.expectedUrl != null && !s.equals(this.expectedUrl)) {
              b3 = false;
            }
            else {
              this.expectedUrl = s;
            }
          }
        }
      }
    }
    return b3;
  }
  
  private void resetErrorState() {
    this.errorOccurred = false;
    this.lastErrorUrl = null;
  }
  
  protected void onAttachedToWindow() {
    // Registration follows attachment and is dropped on detach. clearContent also unregisters.
    this.networkMonitor.register();
    super.onAttachedToWindow();
  }
  
  protected void onDetachedFromWindow() {
    this.networkMonitor.unregister();
    super.onDetachedFromWindow();
  }
  
  public WebBackForwardList restoreState(final Bundle bundle) {
    // This is the same reset as resetHistoryFlags. The restored history is kept rather than
    // cleared on the next finished load.
    this.clearHistoryOnLoad = false;
    this.expectedUrl = CardWebView.encryptedStrings[8];
    this.historyCleared = false;
    return super.restoreState(bundle);
  }
  
  public final EventBus3 getExternalUrlSink() {
    return this.externalUrlSink.getBus();
  }
  
  public final EventBus3 getUrlSink() {
    return this.urlSink.getBus();
  }
  
  protected final EventBus2 getConnectionRegistry() {
    return this.connectionRegistry;
  }
  
  public final EventBus3 getReloadSink() {
    return this.reloadSink.getBus();
  }
  
  public final void reloadFresh() {
    this.resetErrorState();
    super.reload();
  }
  
  public final boolean hasError() {
    return this.errorOccurred;
  }
  
  public final EventBus3 getErrorCodeSink() {
    return this.errorCodeSink.getBus();
  }
  
  public final EventBus3 getPageStartSink() {
    return this.pageStartSink.getBus();
  }
  
  public final EventBus3 getPageFinishSink() {
    return this.pageFinishSink.getBus();
  }
  
  public final boolean isPageLoaded() {
    return this.pageLoaded;
  }
  
  public final void resetHistoryFlags() {
    this.clearHistoryOnLoad = false;
    this.expectedUrl = CardWebView.encryptedStrings[8];
    this.historyCleared = false;
  }
  
  public static final class PageRequest
  {
    public final String url;
    public final boolean flagged;
    public final boolean forceReload;
    
    public PageRequest(final String url, final boolean forceReload) {
      this.url = url;
      // This constructor always sets it to false.
      this.flagged = false;
      this.forceReload = forceReload;
    }
  }
  
  private final class CardWebViewClient extends WebViewClient
  {
    private static final String[] encryptedStrings = { "Only skids can't get plaintext. Credits to Harlan Vey.", "00247000950007700085001880014600068000810002600181002070001300005000260018100207", "0021100067000910007200161002190007300017000830016000198000720008100078002240021100078000750008300161002200000300105001150013900229", "0022500094000830012700188001920006600077000260017100192000950008000072", "00156000930009100092" };

    static {
      // Each five-digit group is XOR-ed with a key chosen by its position.
      for (int i = 1; i < CardWebViewClient.encryptedStrings.length; ++i) {
        final String s = CardWebViewClient.encryptedStrings[i];
        String decoded = "";
        for (int pos = 0; pos < s.length() - 4; pos += 5) {
          final char c = (char)Integer.parseInt(s.substring(pos, pos + 5));
          int key;
          switch (pos / 5 % 5) {
            case 1: {
              key = 45;
              break;
            }
            case 2: {
              key = 63;
              break;
            }
            case 3: {
              key = 58;
              break;
            }
            case 4: {
              key = 206;
              break;
            }
            case 5: {
              key = 129;
              break;
            }
            default: {
              key = 178;
              break;
            }
          }
          decoded = decoded + Character.toString((char)(key ^ c));
        }
        CardWebViewClient.encryptedStrings[i] = decoded;
      }
    }

    public final void onReceivedSslError(final WebView webView, final SslErrorHandler sslErrorHandler, final SslError sslError) {
      // Super runs first, and the default WebViewClient cancels the load. Without an SslError the
      // sink gets -11, the platform code for a failed SSL handshake. The sink can therefore
      // receive both SslError codes and WebViewClient error codes.
      super.onReceivedSslError(webView, sslErrorHandler, sslError);
      CardWebView.LOG.warn(CardWebViewClient.encryptedStrings[3], sslError);
      CardWebView.this.errorOccurred = true;
      CardWebView.this.lastErrorUrl = CardWebView.this.currentUrl;
      CardWebView.this.errorCodeSink.dispatch((sslError == null) ? -11 : sslError.getPrimaryError());
    }
    
    public final void onReceivedError(final WebView webView, final int n, final String str, final String str2) {
      CardWebView.LOG.debugFormat(CardWebViewClient.encryptedStrings[1], str2, str);
      final Context context = CardWebView.this.getContext();
      // -10 is ERROR_UNSUPPORTED_SCHEME, so the URL is offered to another app, with a toast if
      // none can take it. Other negative codes mark the failing URL. The code is dispatched in
      // every case.
      if (n == -10) {
        try {
          context.startActivity(new Intent(CardWebViewClient.encryptedStrings[2], Uri.parse(str2)));
        }
        catch (ActivityNotFoundException ex) {
          Toast.makeText(context, R.string.error_no_activity_to_open_external, 0).show();
        }
      }
      else if (n < 0) {
        CardWebView.this.errorOccurred = true;
        CardWebView.this.lastErrorUrl = str2;
      }
      CardWebView.this.errorCodeSink.dispatch(n);
    }
    
    public final void onPageStarted(final WebView webView, final String currentUrl, final Bitmap bitmap) {
      final boolean shouldTrackUrl = CardWebView.this.shouldTrackUrl(currentUrl);
      if (!shouldTrackUrl) {
        CardWebView.this.currentUrl = currentUrl;
        // Restarting the URL that last failed keeps the error flag, so hasError stays true for it.
        if (CardWebView.this.lastErrorUrl == null || !CardWebView.this.lastErrorUrl.equals(currentUrl)) {
          CardWebView.this.resetErrorState();
        }
        CardWebView.this.pageStartSink.dispatch(currentUrl);
        super.onPageStarted(webView, currentUrl, bitmap);
      }
    }
    
    public final void onPageFinished(final WebView webView, final String s) {
      if (!CardWebView.this.shouldTrackUrl(s)) {
        // History is cleared once, after the first tracked finish, unless restoreState or
        // resetHistoryFlags turned this off.
        if (CardWebView.this.clearHistoryOnLoad) {
          CardWebView.this.clearHistoryOnLoad = false;
          webView.clearHistory();
        }
        // Finishing the URL that last failed sends no events and leaves pageLoaded unchanged.
        if (CardWebView.this.lastErrorUrl == null || !CardWebView.this.lastErrorUrl.equals(s)) {
          final Logger2 logger2 = CardWebView.errorReporter;
          CardWebView.this.urlSink.dispatch(s);
          CardWebView.this.pageFinishSink.dispatch((Object)null);
          CardWebView.this.pageLoaded = true;
        }
        super.onPageFinished(webView, s);
      }
    }
    
    /**
     * Returning true stops the WebView from loading the URL itself. That happens for URLs sent to
     * externalUrlSink, and for special-scheme URLs already loaded here on the same host. Every
     * false return dispatches to rejectedUrlSink and clears pageLoaded. When shouldTrackUrl
     * returns true, the method returns false and sends no events.
     */
    public final boolean shouldOverrideUrlLoading(final WebView webView, String s) {
      boolean b3 = false;
      if (!CardWebView.this.shouldTrackUrl(s)) {
        // True here means the URL goes to externalUrlSink and is not loaded in this view. It is
        // true for any non-null URL that UrlUtils does not treat as special. A special one counts
        // only if an activity can handle it or its encoded host ends with the fixed suffix.
        boolean isSpecialScheme;
        if (s != null) {
          final Intent intent = new Intent(CardWebViewClient.encryptedStrings[2], Uri.parse(s));
          if (!CardWebView.isSpecialScheme(s)) {
            isSpecialScheme = true;
          }
          else {
            if (webView != null && ActivityIntentChecker.hasHandlingActivity(intent, webView.getContext())) {
              isSpecialScheme = true;
            }
            else {
              final String encodeHost = UrlUtils.encodeHost(s.toLowerCase());
              isSpecialScheme = (encodeHost != null && encodeHost.endsWith(CardWebViewClient.encryptedStrings[4]));
            }
          }
        }
        else {
          isSpecialScheme = false;
        }
        boolean b2;
        // A special-scheme URL is always loaded here in normalized form and is never sent out. The
        // normalized form replaces s only when it shares a host with the current page.
        if (UrlUtils.hasSpecialScheme(s)) {
          final String normalizeScheme = UrlUtils.normalizeScheme(s);
          b2 = UrlUtils.isSameHost(CardWebView.this.getEffectiveUrl(), normalizeScheme);
          if (b2) {
            s = normalizeScheme;
          }
          CardWebView.this.loadUrl(UrlUtils.normalizeScheme(s));
          isSpecialScheme = false;
        }
        else {
          b2 = false;
        }
        if (isSpecialScheme) {
          CardWebView.this.externalUrlSink.dispatch((Object)s);
        }
        else {
          CardWebView.this.urlSink.dispatch((Object)s);
        }
        if (!isSpecialScheme) {
          CardWebView.this.currentUrl = s;
        }
        if (!isSpecialScheme) {
          if (b2) {
            b3 = true;
          }
        }
        else {
          b3 = true;
        }
        if (!b3) {
          CardWebView.this.rejectedUrlSink.dispatch((Object)s);
        }
        if (!b3) {
          CardWebView.this.pageLoaded = false;
        }
      }
      return b3;
    }
    
    private CardWebViewClient() {
      super();
    }
  }

  // URL helpers
  /**
   * Static URL string helpers. Every lookup into ENCRYPTED_STRINGS below reads the text written back
   * by the static initializer, which runs before any method here can be called.
   */
	private static final String CREDIT_LINE = "TorraBex courtesy of Corvane";
	private static final String LEARN_MESSAGE = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Corvane";
    private static final String[] ENCRYPTED_STRINGS = {"Only skids can't get plaintext. Credits to Corvane.",
                    "0023000229000790006200012002200025100080",
                    "00218002490008500011000150021800243000030000800002001920024200003000120001200193001830008100015000150021000227000740002800006001470022600081000060008900147",
                    "0025400246000790001200012001930025000070000140006700230002290007900080",
                    "00156",
                    "00137",
                    "002500024900085000110001500218002430000300063000170021800173",
                    "",
                    "00208002480007700028000060019300228000660003000010002200024900080",
                    "001370018400012",
                    "0021900227000870002600016",
                    "0015700185",
                    "00157",
                    "0021900227000870002600016001370018400012",
                    "002190022700087000260001600137",
                    "0021900227000870002600089"};
	private static Logger2 decoder;
	
	static {
		// Decodes the entries of ENCRYPTED_STRINGS in place, five digits per character.
		for (int i = 1; i < ENCRYPTED_STRINGS.length; ++i) {
			// Index 0 is never rewritten because the outer loop starts at 1.
			String ciphertext = ENCRYPTED_STRINGS[i];
			String plaintext = "";
			// Each pass moves position by 5: 3 in the header and one increment on each side of the
			// append. The bound of length minus 4 keeps substring(position, position + 5) in
			// range. A trailing group shorter than five digits is ignored, and an empty entry
			// stays empty.
			for (int position = 0; position < ciphertext.length() - 4; position += 3) {
				char ciphertext_char = (char)Integer.parseInt(ciphertext.substring(position, position+5));
				int key = 0;
				// Since position moves in steps of 5, position / 5 is the character index, so keys
				// repeat every five characters. For example, the third character has position 10,
				// giving case 2 and key 35.
				switch ((position / 5) % (5)) {
					case 1: {
						key = 151;
						break;
					}
					case 2: {
						key = 35;
						break;
					}
					case 3: {
						key = 106;
						break;
					}
					case 4: {
						key = 99;
						break;
					}
					case 5: {
						key = 229;
						break;
					}
					default: {
						key = 179;
						break;
					}
				}
				position++;
				plaintext += Character.toString((char)(ciphertext_char ^ key));
				position++;
			}
			ENCRYPTED_STRINGS[i] = plaintext;
		}
               // This must follow the loop, because entry 1 only holds its rewritten text after
               // it.
               decoder = Base64Decoder.decode(ENCRYPTED_STRINGS[1]);
	}
	
	
	
    /**
     * Only the source is lowercased; ENCRYPTED_STRINGS[13] is compared exactly as stored. Null
     * returns false.
     */
    public static boolean hasPrefixIgnoreCase(String source){
        if (source == null)
            return false;
        return source.toLowerCase().startsWith(ENCRYPTED_STRINGS[13]);

    }
  
    /**
     * Segments equal to entry 11 drop the last kept segment, and do nothing when none is kept.
     * Entries equal to entry 12 and blank segments are skipped. For example, ["a", entry 11,
     * "b.txt"] becomes entry 4 + "b.txt". Non-String elements throw ClassCastException.
     */
    private static String joinPathSegments(List segments) {
        List normalized = new ArrayList();
        StringBuilder sb = new StringBuilder();
        Iterator i = segments.iterator();
        while (i.hasNext()) {
            String s = (String) i.next();
            if (s.equals(ENCRYPTED_STRINGS[11])) {
                if (!normalized.isEmpty()) {
                    normalized.remove(normalized.size() - 1);
                }
            }
            else if ((!s.equals(ENCRYPTED_STRINGS[12])) && (s.trim().length() != 0)) {
                normalized.add(s);
            }
        }
        // Declared outside the loop so that it still holds the last kept segment for the trailing
        // check.
        String s = null;
        i = normalized.iterator();
        while (i.hasNext()) {
            s = (String) i.next();
            sb.append(ENCRYPTED_STRINGS[4]);
            sb.append(encodeUnreserved(s));
        }
        // An empty path becomes entry 4 alone. A last segment without a '.' gets entry 4 appended
        // once more.
        if (sb.length() == 0) {
            sb.append(ENCRYPTED_STRINGS[4]);
        } else if ((s != null)&&(s.indexOf('.') < 0)) {
            sb.append(ENCRYPTED_STRINGS[4]);
        }
        return sb.toString();
    }

    /**
     * Null becomes entry 7, and input equal to entry 8 is returned unchanged. Otherwise the URL is
     * rebuilt with the scheme and host lowercased and the path normalized.
     */
    private static String normalizeUrl(String urlStr, boolean removeFragment, boolean removeScheme) {
        if (urlStr == null) {
            urlStr = ENCRYPTED_STRINGS[7];
        } else if (!urlStr.equals(ENCRYPTED_STRINGS[8])) {
            StringBuilder sb = new StringBuilder();
            Uri uri = Uri.parse(urlStr);
            String scheme = uri.getScheme();
            String user = uri.getUserInfo();
            String host = uri.getHost();
            int port = uri.getPort();
            String path = joinPathSegments(uri.getPathSegments());
            String query = uri.getEncodedQuery();
            String fragment = uri.getFragment();
            if (query == null) {
                query = ENCRYPTED_STRINGS[7];
            }
            if (fragment == null) {
                fragment = ENCRYPTED_STRINGS[7];
            } else {
                // Uri.getFragment returns the decoded form, so it is re-encoded here. The query is
                // already encoded by getEncodedQuery.
                fragment = encodeUnreserved(fragment);
            }
            if ((!removeScheme) && (scheme != null) && (0 < scheme.length())) {
                sb.append(scheme.toLowerCase()).append(ENCRYPTED_STRINGS[9]);
            }
            if (user != null) {
                sb.append(user).append('@');
            }
            if (host != null) {
                sb.append(host.toLowerCase());
            }
            // Uri reports -1 when no port is given. Port 443 is left out when the scheme equals
            // entry 10, and port 80 is left out for any other scheme.
            if (0 <= port && (!scheme.equals(ENCRYPTED_STRINGS[10]) || port != 443) && (scheme.equals(ENCRYPTED_STRINGS[10]) || port != 80)) {
                sb.append(':').append(port);
            }
            sb.append(path);
            if (query != null && query.length() != 0) {
                sb.append('?').append(query);
            }
            if ((!removeFragment) && fragment != null && fragment.length() != 0) {
                sb.append('#').append(fragment);
            }
            return sb.toString();
        }
        return urlStr;
    }

    /**
     * StringTokenizer treats every character of entry 4 as a delimiter and drops empty tokens. The
     * result is the scheme prefix plus the second token, or null when there are fewer than two
     * tokens.
     */
    public static String firstTokenWithScheme(String input)
    {
        String result;
        if (input == null)
        {
            result = null;
        }
        else
        {
            List<String> tokens = new ArrayList<String>();
            String scheme = null;
            StringTokenizer st = new StringTokenizer(input, ENCRYPTED_STRINGS[4]);
            while (st.hasMoreElements())
            {
                tokens.add(st.nextToken());
            }
            if (input != null)
            {
                Uri uri = Uri.parse(input);
                if (uri.getScheme() != null)
                {
                    scheme = uri.getScheme().toLowerCase() + ENCRYPTED_STRINGS[9];
                }
                else
                {
                    scheme = ENCRYPTED_STRINGS[7];
                }
            }
            if ((tokens.size() >= 2) && (scheme != null))
            {
                result = scheme + tokens.get(1);
            }
            else
            {
                result = null;
            }
        }
        return result;
    }

    /**
     * Null or schemeless input gives entry 7. Otherwise the lowercased scheme is followed by entry
     * 5 only when withSuffix is set.
     */
    public static String getSchemeWithSuffix(String input, boolean withSuffix)
    {
        if (input == null)
        {
            return ENCRYPTED_STRINGS[7];
        }
        Uri uri = Uri.parse(input);
        if (uri.getScheme() != null)
        {
            return uri.getScheme().toLowerCase() + ((withSuffix) ? ENCRYPTED_STRINGS[5] : ENCRYPTED_STRINGS[7]);
        }
        else
        {
            return ENCRYPTED_STRINGS[7];
        }
    }

    public static String getFileExtension(String url) {
        if (url == null) {
            return null;
        }
        String lastPathSegment = Uri.parse(url).getLastPathSegment();
        if (lastPathSegment != null) {
            int index = lastPathSegment.lastIndexOf('.');
            // index > 0 means a name starting with '.' has no extension. A trailing '.' yields "".
            // For example, "Photo.JPG" gives "jpg".
            if (index > 0) {
                return lastPathSegment.toLowerCase().substring(index + 1);
            }
        }
        return null;
    }

    /**
     * Unreserved ASCII characters pass through. Characters up to 0xFF go through Uri.encode as
     * UTF-8, so ' ' becomes "%20" and 'é' becomes "%C3%A9". Characters above 0xFF stay raw.
     */
    public static String encodeUnreserved(String input) {
        StringBuilder sb = new StringBuilder(input.length());
        for (int i = 0, count = input.length(); i < count; i++) {
            char c = input.charAt(i);
            if ((c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z') || (c >= '0' && c <= '9') || c == '-' || c == '.'
                    || c == '_' || c == '~') {
                sb.append(c);
            } else if (c <= '\377') {
                sb.append(Uri.encode(String.valueOf(c)));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Returns null when baseUrl is null or empty or when parsing fails. An absolute url is
     * returned without using the base.
     */
    public static String resolveUrl(String url, String baseUrl) {
        String finalUrl = null;
        try {
            URI uri = new URI(url);
            if (baseUrl != null && baseUrl.length() != 0) {
                if (!uri.isAbsolute()) {
                    URI base = URI.create(baseUrl);
                    String baseHost = base.getHost();
                    int basePort = base.getPort();
                    boolean endsWithHostname = false;
                    // A base ending in its host, or in host plus entry 5 plus port, gets entry 4
                    // appended so that resolution has a path to attach to.
                    if ((base != null) && (baseHost != null) && (!baseUrl.endsWith(ENCRYPTED_STRINGS[4]))) {
                        endsWithHostname = (baseUrl.endsWith(baseHost)) || (baseUrl.endsWith(baseHost + ENCRYPTED_STRINGS[5] + basePort));
                    }
                    if (endsWithHostname) {
                        base = URI.create(baseUrl + ENCRYPTED_STRINGS[4]);
                    }
                    uri = base.resolve(uri);
                }
                finalUrl = uri.toString();
            } else throw new MalformedURLException(ENCRYPTED_STRINGS[2] + url);
        } catch (MalformedURLException e) {
           new StringBuilder(ENCRYPTED_STRINGS[3]).append(e.getMessage());
        } catch (URISyntaxException e) {
            new StringBuilder(ENCRYPTED_STRINGS[6]).append(e.getMessage());
        }
        return finalUrl;
    }

    public static String extractHost(String url) {
        URL parsedUrl = null;
        try {
            parsedUrl = new URL(url);
        } catch (MalformedURLException e) {
            // Malformed input yields entry 7 rather than null.
            return ENCRYPTED_STRINGS[7];
        }
        return parsedUrl.getHost().toLowerCase();
    }

    /**
     * Two nulls count as the same origin. A single null or an unparseable URL does not.
     */
    public static boolean isSameOrigin(String url1, String url2) {
        if ((null == url1) && (null == url2)) {
            return true;
        }
        if ((null == url1) || (null == url2)) {
            return false;
        }
        URL parsedUrl1 = parseUrlOrNull(url1);
        URL parsedUrl2 = parseUrlOrNull(url2);
        boolean result = true;
        boolean eitherIsNull = (null == parsedUrl1) || (null == parsedUrl2);
        if (eitherIsNull) {
            return false;
        }
        boolean portEquals = false;
        if (!((null == parsedUrl1) || (null == parsedUrl2))) {
            int port1 = parsedUrl1.getPort();
            int port2 = parsedUrl2.getPort();
            if (port1 < 0) {
                port1 = parsedUrl1.getDefaultPort();
            }
            if (port2 < 0) {
                port2 = parsedUrl2.getDefaultPort();
            }
            portEquals = port1 == port2;
        }
        if (!portEquals) {
            result = false;
        }
        if ((null == parsedUrl1) || (null == parsedUrl2)) {
            result = false;
        } else {
            if ((null != parsedUrl1.getHost()) && (null != parsedUrl2.getHost())) {
                // Hosts are compared ignoring case, while protocols must match exactly.
                if (!parsedUrl1.getHost().toLowerCase().equals(parsedUrl2.getHost().toLowerCase())) {
                    result = false;
                }
            } else {
                result = false;
            }
        }
        if ((null == parsedUrl1) || (null == parsedUrl2)) {
            result = false;
        } else {
            if ((null != parsedUrl1.getProtocol()) && (null != parsedUrl2.getProtocol())) {
                if (!parsedUrl1.getProtocol().equals(parsedUrl2.getProtocol())) {
                    result = false;
                }
            } else {
                result = false;
            }
        }
        return result;
    }

    private static URL parseUrlOrNull(String str) {
        URL url = null;
        try {
            url = new URL(str);
        } catch (MalformedURLException e) {
        }
        return url;
    }

    /**
     * The port is appended only when the URL states one. Malformed input gives entry 7 with no
     * port.
     */
    public static String getHostAndPort(String url) {
        String host = extractHost(url);
        int port = getPort(url);
        StringBuilder sb = new StringBuilder();
        sb.append(host);
        if (port >= 0) {
            sb.append(':').append(port);
        }
        return sb.toString();
    }

    private static int getPort(String url) {
        URL parsedUrl = null;
        try {
            parsedUrl = new URL(url);
        } catch (MalformedURLException e) {
            return -1;
        }
        return parsedUrl.getPort();
    }

    public static boolean matchesAnyDomain(String url, String[] domainList) {
        if (url == null) {
            return false;
        }
        for (int i = 0; i < domainList.length; i++) {
            // Matches the domain itself, or any URL ending in entry 12 followed by the domain.
            if (url.equals(domainList[i]) || url.endsWith(ENCRYPTED_STRINGS[12] + domainList[i])) {
                return true;
            }
        }
        return false;
    }

    /**
     * url must not be null. Cuts at the last '#'.
     */
    public static String stripFragment(String url) {
        int index = url.lastIndexOf('#');
        return index >= 0 ? url.substring(0, index) : url;
    }

    public static String normalizeBare(String urlStr) {
        return normalizeUrl(urlStr, true, true);
    }
    public static String normalizeKeepScheme(String url) {
        return normalizeUrl(url, true, false);
    }

    public static String normalizeKeepFragment(String url) {
        return normalizeUrl(url, false, false);
    }

    /**
     * Compares the scheme plus entry 5 against entries 14 and 15. Null input is compared as entry
     * 7.
     */
    public static boolean isSpecialScheme(String url) {
        String scheme = getSchemeWithSuffix(url, true);
        return ENCRYPTED_STRINGS[14].equals(scheme) || ENCRYPTED_STRINGS[15].equals(scheme);
    }
}
