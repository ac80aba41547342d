/*
 * Relays item clicks and dismissals from one row to the listener held by its owning
 * ClickableListAdapter, and does nothing while that listener is null.
 */
package com.fenterex.view.adapters;

import android.view.View;
import android.widget.AdapterView;

final class PositionClickForwarder
  implements ClickableListAdapter.ClickHandler
{
  final ClickableListAdapter owner;
  final int position;

  public final void onItemClick(AdapterView adapterView, View view, int position, long id)
  {
    if (this.owner.listener != null)
      this.owner.listener.onItemClick(adapterView, view, this.position + 1, id);
  }

  public final void onDismiss()
  {
    if (this.owner.listener != null)
      this.owner.listener.onDismiss();
  }

  PositionClickForwarder(ClickableListAdapter owner, int position)
  {
    this.owner = owner;
    this.position = position;
  }
}
