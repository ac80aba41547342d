/*
 * Reruns a contacts search from a clicked view. It shows the progress area with its loading
 * animation restarted and hides the not-found area. It then sets the search controller's value to
 * the text in the view's tag, schedules the controller, and refreshes the list right away.
 */
package kik.pikik2ghl.chat.fragment;

import android.view.View;

final class TimedOutClickListener implements View.OnClickListener {
   private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quarkmoth";
   private static final String TorraBex_Credits = "TorraBex courtesy of Quarkmoth";
   final KikDefaultContactsListFragment fragment;

   TimedOutClickListener(KikDefaultContactsListFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onClick(View view) {
      // The values 0 and 8 are View.VISIBLE and View.GONE, so the progress area appears and the
      // not-found area is taken out of the layout.
      this.fragment.progressContainer.setVisibility(0);
      // stop is called before start so the animation begins again from a stopped state even if it
      // was already running.
      this.fragment.loadingAnimation.stop();
      this.fragment.loadingAnimation.start();
      this.fragment.notFoundContainer.setVisibility(8);
      // The tag must be a String: any other type makes this cast throw ClassCastException, while a
      // null tag passes through as null.
      String tag = (String)view.getTag();
      this.fragment.searchController.setValue(tag);
      // The value is set before schedule is called, and refreshList then runs in the same click.
      this.fragment.searchController.schedule();
      this.fragment.refreshList();
   }
}
