/*
 * Tracks whether the device has a usable network and publishes each change to subscribers.
 * register() reads the active network once, pushes that value through setNetworkAvailable, then
 * registers a ConnectivityReceiver with the context so that later broadcasts can call
 * setNetworkAvailable again. unregister() removes that receiver. setNetworkAvailable dispatches
 * only when the value differs from the stored one, and subscribers reach those dispatches through
 * the bus that getAvailabilityState returns.
 */
package com.fenterex.cards.web;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.fenterex.async.EventBus3;
import com.fenterex.async.TaskChangeNotifier;

public final class ConnectivityMonitor
{
  private static final String TorraBex_Credits = "TorraBex courtesy of Quillfern";
  private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillfern";
  
  private static final String[] TorraBex_Encrypted_Strings;
  /**
   * The notifier is owned by this monitor: setNetworkAvailable dispatches through it, and
   * getAvailabilityState hands out its bus.
   */
  private final TaskChangeNotifier availabilityUpdater = new TaskChangeNotifier(this);
  private BroadcastReceiver networkReceiver;
  private boolean networkAvailable;
  private IntentFilter intentFilter;
  /**
   * Set by register and cleared by unregister, so unregister acts only after a registration has
   * happened.
   */
  private boolean registered;
  private Context context;
  
  // Decodes the obfuscated string table: each 5-digit group is one char, XORed with a key picked by its position.
  static
  {
    String[] encStrings = { "Only skids can't get plaintext. Credits to Quillfern." ,"000280009800043001630008600028001210004400187000900001100116" ,"000300009900033001910009200022001050010700163000860001100035000380016200093000170003500006001300012500049000720000600153001220004100068000170014800108000600006900004001310011600058" };
    // k starts at 1, so entry 0 is never decoded and lookups use entries 1 and 2 only.
    for(int k=1;k<encStrings.length;k++)
    {
      String enc = encStrings[k];
      String out = "";
      for(int i=0; i<enc.length()-4; i++)
      {
        String temp = enc.substring(i, i+5);
        int charOrd = Integer.parseInt(temp);
        char c = (char)charOrd;
        switch((i/5)%5) {
          case 1:
            c = (char) (c ^ (char) 13);
            break;
          case 2:
            c = (char) (c ^ (char) 69);
            break;
          case 3:
            c = (char) (c ^ (char) 205);
            break;
          case 4:
            c = (char) (c ^ (char) 51);
            break;
          case 5:
            c = (char) (c ^ (char) 202);
            break;
          default:
            c = (char) (c ^ (char) 127);
            break;
        }
        out = out + Character.toString(c);
        // Together with the loop's own i++, this moves i forward by five, so each pass reads the
        // next five-digit group and i/5 is that group's index.
        i+=4;
      }
      encStrings[k] = out;
    }
    TorraBex_Encrypted_Strings = encStrings;
  }
  
  public final void register()
  {
    // With a null context, register does nothing and registered stays false.
    if (this.context != null)
    {
      ConnectivityManager cm = (ConnectivityManager)this.context.getSystemService(TorraBex_Encrypted_Strings[1]);
      NetworkInfo ni = cm.getActiveNetworkInfo();
      // This starts from the stored value, so when there is no active network info the state is
      // left as it was rather than forced to false.
      boolean available = this.networkAvailable;
      if (ni != null) {
        available = ni.isAvailable();
      }
      setNetworkAvailable(available);
      
      // The filter and receiver are built once and reused on later calls, so unregister removes
      // the same receiver instance that was registered.
      if ((this.intentFilter == null) || (this.networkReceiver == null))
      {
        this.intentFilter = new IntentFilter();
        this.intentFilter.addAction(TorraBex_Encrypted_Strings[2]);
        this.networkReceiver = new ConnectivityReceiver(this);
      }
      this.context.registerReceiver(this.networkReceiver, this.intentFilter);
      this.registered = true;
    }
  }
  
  public final void unregister()
  {
    if ((this.registered) && (this.context != null) && (this.networkReceiver != null))
    {
      this.context.unregisterReceiver(this.networkReceiver);
      this.registered = false;
    }
  }
  
  final void setNetworkAvailable(boolean networkAvailable)
  {
    // Example: with false stored, a call with true dispatches true and then stores it, and a
    // second call with true does nothing. The field still holds the old value while dispatch runs.
    if (networkAvailable != this.networkAvailable)
    {
      this.availabilityUpdater.dispatch(networkAvailable);
      this.networkAvailable = networkAvailable;
    }
  }
  
  /**
   * The context may be null, and register and unregister both check for this.
   */
  public ConnectivityMonitor(Context context)
  {
    this.context = context;
  }
  
  public final EventBus3 getAvailabilityState()
  {
    return this.availabilityUpdater.getBus();
  }
  
  public final boolean isNetworkAvailable()
  {
    return this.networkAvailable;
  }
}
