/*
 * Shows a row of tab views bound to a ViewPager whose adapter also supplies the tab views, with
 * one child per page, a sliding underline indicator and optional dividers. setViewPager must be
 * called first. It installs the inner forwarder as the pager's page-change listener and builds the
 * tabs. The forwarder records the scroll position and fraction, marks the nearest tab as selected
 * and triggers a redraw for onDraw. It then passes each event on to the optional listener from
 * setPageChangeListener. Dark mode adds a custom drawable state and is pushed down to icon
 * children.
 */
package kik.pikik2ghl.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.fenterex.sdkutils.AndroidVersion;
import com.fenterex.view.adapters.TabViewProvider;

import kik.pikik2ghl.R;
import kik.pikik2ghl.chat.KikApplication;

public class PagerIconTabs extends LinearLayout {
    private static final String TorraBex_Credits = "TorraBex courtesy of Kestrel";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Kestrel";
    private static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = {"Only skids can't get plaintext. Credits to Kestrel.","00087000420001500087001060011500060000780007400107001010005800078000730011300098001100001200066000620012000059000020007500062001190003200010000070011500099000610002600007001190012300062000020006600115001150003200026000070008700123000470000900066000780011900041000110008500095001140004700030000830012300100"};
    static {for(int i = 1; i < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length; i++) {String str = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i]; String newStr = ""; for(int c = 0; c < str.length() - 4; ) {char chr = (char)Integer.parseInt(str.substring(c, c + 5)); int code; switch((c/5)%5+1) {case 1: code=22;break; case 2: code=78;break; case 3: code=110;break; case 4: code=39;break; case 5: code=30;break; default: code=45;break; }newStr = newStr + Character.toString((char)(chr ^ code)); c += 5; }TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i] = newStr;}};
    /**
     * Merged into the drawable state only while darkMode is on.
     */
    private static final int[] DARK_STATE_SET;
    static {DARK_STATE_SET = new int[] { R.attr.state_dark };};
    ViewPager pager;
    private final PageChangeForwarder pageChangeForwarder = new PageChangeForwarder();
    /**
     * Optional outside listener that receives every pager event after this view handles it; when
     * null, events stop here.
     */
    private ViewPager.OnPageChangeListener pageChangeListener;
    /**
     * Pixel sizes are computed once, when the class loads; DIVIDER_MARGIN insets each vertical
     * divider from both the top and bottom edges.
     */
    private static final int DIVIDER_WIDTH = KikApplication.dpToPx(1);
    private static final int INDICATOR_HEIGHT = KikApplication.dpToPx(4);
    private static final int DIVIDER_MARGIN = KikApplication.dpToPx(12);
    /**
     * Stays 0 until populateTabs runs, which makes onDraw skip drawing.
     */
    private int tabCount;
    /**
     * Only written by the clamping in populateTabs.
     */
    private int selectedTab;
    /**
     * Page index and fraction from the latest onPageScrolled, read by onDraw to place the
     * indicator.
     */
    private int scrollPosition = 0;
    private float scrollOffset = 0;
    private boolean dividersEnabled = true;
    private boolean darkMode = false;
    private View.OnClickListener tabClickListener = new TabClickListener(this);
    private Paint paint;
    private Paint dividerPaint;

    public PagerIconTabs(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @TargetApi(11)
    public PagerIconTabs(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);

        dividerPaint = new Paint();
        dividerPaint.setAntiAlias(true);
        dividerPaint.setStyle(Paint.Style.FILL);

        // Touches are not split across children, so two tabs cannot be pressed at the same time;
        // the guard is needed because this method needs API 11.
        if (AndroidVersion.isSdkAtLeast(11)) {
             setMotionEventSplittingEnabled(false);
        }
    }

    public PagerIconTabs(Context context) {
        this(context, null);
    }

    /**
     * Passing null only drops the pager reference and leaves the existing tabs in place.
     */
    public final void setViewPager(ViewPager pager) {
        this.pager = pager;
        if (pager != null) {
            PagerAdapter adapter = this.pager.getAdapter();
            // populateTabs casts the adapter to TabViewProvider, so any other adapter is rejected
            // here rather than failing later.
            if (adapter == null || !(adapter instanceof TabViewProvider)) {
                throw new IllegalArgumentException(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1]);
            }
            // This replaces any listener already on the pager, so outside code should register
            // through setPageChangeListener instead.
            this.pager.setOnPageChangeListener(pageChangeForwarder);
            populateTabs();
        }
    }

    private void populateTabs() {
        // Clears the old children first, so calling this again rebuilds the tabs instead of adding
        // duplicates.
        removeAllViews();
        tabCount = pager.getAdapter().getCount();
        // Clamps the index into range: with 3 pages, 5 becomes 2; with 0 pages it becomes -1 here
        // and then 0 below.
        if (selectedTab >= tabCount) {
            selectedTab = tabCount - 1;
        }
        if (selectedTab < 0) {
            selectedTab = 0;
        }

        TabViewProvider provider = (TabViewProvider) pager.getAdapter();

        for (int i = 0; i < tabCount; i++) {
            View tab = provider.getTabView(i, this);
            // Each tab view keeps its page index as its tag.
            tab.setTag(i);
            tab.setOnClickListener(tabClickListener);
            addView(tab);
        }

        getViewTreeObserver().addOnGlobalLayoutListener(new TabsLayoutListener(this));
    }

    /**
     * Scrolls to the page with animation; does nothing before a pager is set.
     */
    void setCurrentPage(int position) {
        if (pager != null) {
            pager.setCurrentItem(position, true);
        }
    }

    /**
     * An out-of-range position makes getChildAt return null, so the call does nothing, as it also
     * does while the view has no parent. Otherwise every child is deselected and then the one tab
     * is selected, so at most one is selected, and dark mode is applied again to each icon child.
     */
    void selectTab(int position) {
        View tab = getChildAt(position);
        ViewGroup content = (ViewGroup) getParent();
        if (tab == null || content == null) {
            return;
        }
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childView = getChildAt(i);
            childView.setSelected(false);

            if (childView instanceof TabIconImageView) {
                ((TabIconImageView)childView).setDark(darkMode);
            }
        }
        tab.setSelected(true);
    }

    protected int[] onCreateDrawableState(int extraSpace) {
        final int[] drawableState;
        if (darkMode) {
            // One extra slot is reserved because mergeDrawableStates writes into the spare space
            // of this array; without it the dark state would not fit.
            drawableState = super.onCreateDrawableState(extraSpace + 1);
            mergeDrawableStates(drawableState, DARK_STATE_SET);
        } else {
            drawableState = super.onCreateDrawableState(extraSpace);
        }
        return drawableState;
    }

    public final void setDarkMode(boolean darkModeEnabled) {
        // An unchanged value returns early and skips the loop and the drawable refresh.
        if (darkMode == darkModeEnabled) {
            return;
        }
        darkMode = darkModeEnabled;

        final int childCount = this.tabCount;
        for (int i = 0; i < childCount; i++) {
            final View child = getChildAt(i);
            if (child instanceof TabIconImageView) {
                ((TabIconImageView)child).setDark(darkModeEnabled);
            }
        }

        // This makes Android call onCreateDrawableState again, which adds or drops the dark state.
        refreshDrawableState();
    }

    /**
     * No redraw is requested, so the dividers disappear on the next draw.
     */
    public final void hideDividers() {
        dividersEnabled = false;
    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no tabs, getChildAt would return null below.
        if (isInEditMode() || tabCount == 0) {
            return;
        }
        int height = this.getHeight();

        // draw indicator line
        View currentView = getChildAt(scrollPosition);
        float lineLeft = currentView.getLeft();
        float lineRight = currentView.getRight();

        // if there is an offset, pick up a portion of the next view so it scrolls nicely
        if (scrollOffset > 0 && scrollPosition < tabCount - 1) {
            View nextView = getChildAt(scrollPosition + 1);
            float nextLeft = nextView.getLeft();
            float nextRight = nextView.getRight();

            // Blends the current and next tab edges by the scroll fraction: with offset 0.25, a
            // left edge at 0 and the next left edge at 100 give 0.75*0 + 0.25*100 = 25.
            lineLeft = (scrollOffset * nextLeft + (1f - scrollOffset) * lineLeft);
            lineRight = (scrollOffset * nextRight + (1f - scrollOffset) * lineRight);
        }

        paint.setColor(getResources().getColor(R.color.settings_item_blue));
        canvas.drawRect(lineLeft, height - INDICATOR_HEIGHT,
            lineRight, height, paint);

        if (dividersEnabled) {
            // draw underline at the bottom of the entire view
            paint.setColor(getResources().getColor(R.color.find_people_dividor));
            // Drawn at y = height, the view's bottom edge.
            canvas.drawLine(0, height, getWidth(), height, paint);

            // draw a vertical div between each tab
            dividerPaint.setColor(getResources().getColor(R.color.find_people_dividor));
            // Draws a divider at the right edge of every tab but the last: 3 tabs give 2 dividers.
            for (int i = 0; i < tabCount - 1; i++) {
                View tab = getChildAt(i);
                canvas.drawRect(tab.getRight(), DIVIDER_MARGIN,
                    tab.getRight() + DIVIDER_WIDTH, height - DIVIDER_MARGIN, dividerPaint);
            }
        }
    }

    public final void setPageChangeListener(final ViewPager.OnPageChangeListener pageChangeListener) {
        this.pageChangeListener = pageChangeListener;
    }

    /**
     * Shares the outer view's fields, so its updates feed straight into onDraw and selectTab.
     */
    private final class PageChangeForwarder implements ViewPager.OnPageChangeListener {
        private static final String TorraBex_Credits = "TorraBex courtesy of Kestrel";
        private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Kestrel";
        public final void onPageScrollStateChanged(int state) {
            // Once scrolling settles, the tab of the pager's current page is selected, so the
            // final tab always matches the final page.
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                selectTab(pager.getCurrentItem());
            }
            if (pageChangeListener != null) {
                pageChangeListener.onPageScrollStateChanged(state);
            }
        }
        public final void onPageScrolled(int position, float frac, int offset) {
            scrollPosition = position;
            scrollOffset = frac;
            // The nearer page wins: position 1 with frac 0.6 selects tab 2, and with frac 0.4 it
            // selects tab 1.
            if (frac > 0.5f) {
                selectTab(position + 1);
            } else {
                selectTab(position);
            }
            // Asks for a redraw so the indicator follows the finger.
            invalidate();
            if (pageChangeListener != null) {
                pageChangeListener.onPageScrolled(position, frac, offset);
            }
        }
        /**
         * Only forwards the event; tab selection comes from the scroll callbacks above.
         */
        public final void onPageSelected(int position) {
            if (pageChangeListener != null) {
                pageChangeListener.onPageSelected(position);
            }
        }
    }
}
