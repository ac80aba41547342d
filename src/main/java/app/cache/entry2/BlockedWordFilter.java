/*
 * Takes a path string as the second argument of accept, looks it up through the shared manager,
 * and asks that manager's key encoder to resolve each key it does not yet accept as a token. A
 * missing or unnamed entry makes the path itself the only key. Otherwise the keys come from the
 * entry's item list.
 */
package app.cache.entry2;

import kik.app.model.Entry;

import com.fenterex.async.PairConsumer;

import java.util.List;

import app.model.Coordinate;
/* Package-private. */
final class BlockedWordFilter
extends PairConsumer
{
  private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Tessellate";
  private static final String TorraBex_Credits = "TorraBex courtesy of Tessellate";

  /* Package-private. */
  BlockedWordFilter(PresenceSubscriptionManager paramPresenceSubscriptionManager)
  {
    config = paramPresenceSubscriptionManager;
  }

  /* Package-private. */
  final PresenceSubscriptionManager config;


  @Override public final void accept(final Object sender, final Object value)
  {
    String bundlePath = (String)value;
    // The false flag is passed through unchanged; the result may be null, and the next check
    // handles that.
    Entry filterSetting = config.resolvePath(bundlePath,
        false);
    // With no usable entry there is no item list, so the raw path is treated as a single key.
    if (filterSetting == null || filterSetting.hasNoName())
    {
      if (!this.config.keyEncoder.checkToken(bundlePath)) {
        this.config.keyEncoder.resolveTarget(Coordinate.parse(bundlePath));
      }
    }
    else
    {
      List items = filterSetting.getItems();
      for (int i = 0; i < items.size(); i++)
      {
        // Items are cast to String, so a list holding any other type throws ClassCastException
        // here.
        String itemKey = (String)items.get(i);
        if (!this.config.keyEncoder.checkToken(itemKey)) {
          this.config.keyEncoder.resolveTarget(Coordinate.parse(itemKey));
        }
      }
    }
  }
}
