/*
 * One-shot layout listener for a PagerIconTabs. After the first global layout pass it unregisters
 * itself and selects the tab matching the pager's current page, so the selection is applied only
 * once the tabs have been laid out.
 */
package kik.pikik2ghl.widget;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.ViewTreeObserver;

final class TabsLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final PagerIconTabs tabs;

    TabsLayoutListener(PagerIconTabs tabs) {
        this.tabs = tabs;
    }

    @Override
    @SuppressLint({"NewApi"})
    public final void onGlobalLayout() {
        // Before API 16 only removeGlobalOnLayoutListener exists. The newer name is used from 16
        // on, which the NewApi suppression permits.
        if (Build.VERSION.SDK_INT < 16) {
            this.tabs.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        } else {
            this.tabs.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
        // Unregistering comes first, so later layout passes never reselect the tab.
        this.tabs.selectTab(this.tabs.pager.getCurrentItem());
    }

    private static final String TorraBex_Credits = "TorraBex courtesy of Nightjar";

    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Nightjar";
}
