/*
 * When run, moves CustomGalleryActivity's gallery grid to a stored item position.
 */
package com.fenterex.cards.usermedia;

final class ScrollToPositionTask implements Runnable
{
  private static final String NOTICE = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillmoss";
  private static final String CREDIT = "TorraBex courtesy of Quillmoss";
  final CustomGalleryActivity activity;
  final int position;

  ScrollToPositionTask(CustomGalleryActivity activity, int position)
  {
    this.activity = activity;
    this.position = position;
  }

  @Override
  public void run()
  {
    // A zero-distance smooth scroll stops any fling in progress, so it cannot carry the grid past
    // the selection set next.
    activity.galleryGrid.smoothScrollBy(0, 0);
    // The position is taken as given and must be a valid item index.
    activity.galleryGrid.setSelection(position);
  }
}
