/*
 * Adapts the cards web-view fragment to the host app: it supplies the web-view config, message
 * bridge, guarded user-data API and settings, and answers plugin questions about popups, URL
 * permission and the status bar from the hosting FragmentWrapperActivity. getCredit shows a
 * confirm dialog and returns a Deferred that the listener objects attached to the dialog settle.
 * showStatus may show a progress dialog and registers a DownloadCallback, whose UI-thread
 * runnables report the outcome. browserHost is captured in onCreate, so it reads as null before
 * then or when the activity is of another type.
 */
package com.fenterex.cards;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.fenterex.async.Deferred;
import com.fenterex.cards.web.CardsWebViewFragment;
import com.fenterex.cards.web.config.PluginConfig;
import com.fenterex.cards.web.kik.MessageSender;
import com.fenterex.cards.web.kik.PluginBridge;
import com.fenterex.cards.web.userdata.UserDataApi;
import com.fenterex.cards.web.userdata.UserDataProvider;
import com.fenterex.cards.web.usermedia.MediaItem;
import com.fenterex.imageutil.AppInfo;

import kik.pikik2ghl.R;
import kik.pikik2ghl.chat.activity.FragmentWrapperActivity;
import kik.pikik2ghl.torrabex.CardsWebBridge;
import kik.pikik2ghl.torrabex.GuardedUserDataApi;
import kik.pikik2ghl.chat.fragment.KikDialogFragment;
import kik.pikik2ghl.chat.fragment.ProgressDialogFragment;
import kik.pikik2ghl.settings.FeatureManager;
import kik.pikik2ghl.settings.SettingsProvider;
import kik.pikik2ghl.util.PropertiesConfig;

public abstract class KikCardsWebViewFragment extends CardsWebViewFragment
  implements PluginConfig, PluginBridge, UserDataProvider
{
  private static final String TorraBex_Credits = "TorraBex courtesy of ExampleAuthor";

  private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something." +
          " Stealing credit is pathetic, you didn't make this or even contribute to it and you know it." +
          " Google and DuckDuckGo are amazing tools for searching." +
          " Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering?" +
          " TorraBex written by ExampleAuthor";

  /**
   * Read in onToggle: while true, the screen is kept awake even when the fragment reports ready.
   */
  private boolean reloadPending = false;
  /**
   * While false, isStatusBarShown returns true; the field is package-private, so classes in this
   * package can set it.
   */
  boolean loadFailed = false;
  // The activity that shows this fragment; it knows which fragment is in front and whether it is paused.
  private FragmentWrapperActivity browserHost;

  @Override
  public void onCreate(android.os.Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // Left null for any other activity type; isPopupShowing then returns false, and isUrlAllowed
    // rejects every URL.
    browserHost = getActivity() instanceof FragmentWrapperActivity ? (FragmentWrapperActivity) getActivity() : null;
  }

  @Override
  public final AppInfo createWebView()
  {
    return new PropertiesConfig(getHostContext());
  }

  @Override
  public void onToggle(boolean flag)
  {
    super.onToggle(flag);
    // Example: when the fragment is ready and no reload is pending, this passes false and the
    // screen may sleep; a not-ready fragment or a pending reload passes true.
    setKeepAwake(!isReady() || reloadPending);
  }

  @Override
  public final MessageSender resolveHandle()
  {
    return new CardsWebBridge(this);
  }

  @Override
  public final UserDataApi getApi()
  {
    // Built fresh on each call from the shared cardLoader and the current metadata plugin, so no
    // API object is kept between calls.
    return new GuardedUserDataApi(this, cardLoader, getMetadataPlugin());
  }

  @Override
  public final com.fenterex.async.Deferred getCredit(String s)
  {
    String s1 = getString(R.string.ok);
    String s2 = getString(R.string.title_cancel);
    Deferred deferred = new Deferred();
    KikDialogFragment kikdialogfragment = new KikDialogFragment();
    kikdialogfragment.setTitle(getString(R.string.title_confirm_download));
    // The body template is filled with s, the item name passed in.
    kikdialogfragment.setMessage(String.format(getString(R.string.body_confirm_download), new Object[] {
      s
    }));
    kikdialogfragment.setCancelable(true);
    // Dismissal fails the Deferred through DownloadErrorHandler, and the positive button resolves
    // it through ConfirmDownloadListener.
    kikdialogfragment.getDismissState().addListener(new DownloadErrorHandler(this, deferred));
    kikdialogfragment.setPositiveButton(s1, new ConfirmDownloadListener(this, deferred));
    kikdialogfragment.setNegativeButton(s2, new DialogConfirmListener(this, deferred));
    kikdialogfragment.setOnCancelListener(new DialogCancelListener(this, deferred));
    showDialog(kikdialogfragment);
    // Returned while the dialog is still open; callers must add listeners to the Deferred to learn
    // the answer.
    return deferred;
  }

  @Override
  public final boolean isPopupShowing()
  {
    if (browserHost != null)
    {
      Fragment fragment = browserHost.getCurrentFragment();
      // Any other fragment in front of this one counts as a popup; if this fragment is in front,
      // or none is, the method falls through to false.
      if (fragment != null && fragment != this)
      {
        return true;
      }
    }
    return false;
  }

  @Override
  public final boolean isStatusBarShown()
  {
    return !loadFailed;
  }

  @Override
  public final boolean isUrlAllowed(String url)
  {
    // With no browser host attached, every URL is rejected; so is any while the host is paused.
    return browserHost != null && !browserHost.isPaused();
  }

  @Override
  public final void setStatusBarShown(boolean flag)
  {
    View view = getView();
    FragmentActivity fragmentactivity = getActivity();
    if (view != null && fragmentactivity != null)
    {
      // Both tasks go on the view's message queue, so they run on the UI thread after this method
      // returns, with the reload task 500 ms later. Nothing is posted when the fragment has no
      // view or no activity.
      view.post(new FullscreenToggleTask(this, flag, fragmentactivity));
      view.postDelayed(new ReloadCardsTask(this), 500L);
    }
  }

  @Override
  public final void showStatus(MediaItem mediaitem)
  {
    String s = getString(R.string.ok);
    ProgressDialogFragment progressdialogfragment = null;
    // A cached item skips the progress dialog, so DownloadCallback receives null for it.
    if (!mediaitem.isCached())
    {
      progressdialogfragment = new ProgressDialogFragment(mediaitem.getUri(), false);
      progressdialogfragment.disableCancelOnTouchOutside();
      // Not cancelable and ignoring touches outside it, so the user cannot close the progress
      // dialog.
      progressdialogfragment.setCancelable(false);
      showDialog(progressdialogfragment);
    }
    // The OK label travels with the callback and becomes the result dialog's button text.
    mediaitem.addListener(new DownloadCallback(this, getActivity(), mediaitem, s, progressdialogfragment));
  }

  @Override
  public final SettingsProvider getSettings()
  {
      return FeatureManager.getInstance(getHostContext());
  }
}
