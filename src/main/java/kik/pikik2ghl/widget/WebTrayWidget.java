/*
 * A fragment that shows a grid of tray entries from EncryptedStrings.getEntries() inside a
 * WindowAttachReporter and forwards item selections to a ChatMessageHandler as Bundle data.
 * onPageChanged keeps the expanded flag in step with the tray, and onFragmentReady reports that
 * flag to the injected metrics store. Calls must come in order: onCreateView stores the inflater
 * that AppAdapter.getView uses, and setHandler must run before sendOpenMessage, which dereferences
 * message and handler. onDestroy shrinks the tray container to zero height.
 */
package kik.pikik2ghl.widget;

import android.graphics.Rect;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.google.inject.Inject;
import com.google.inject.name.Named;
import com.fenterex.android.MetricsStore;
import com.fenterex.torrabex.PageListener;
import com.fenterex.cache.ImageLoader;
import com.fenterex.cache.ImageRequest2;

import java.util.List;

import app.crypto.Task;
import kik.pikik2ghl.R;
import kik.pikik2ghl.torrabex.EncryptedStrings;
import kik.pikik2ghl.chat.fragment.KikChatFragment;
import kik.pikik2ghl.chat.fragment.KikFragmentBase;
import kik.pikik2ghl.util.ChatMessageHandler;

public class WebTrayWidget extends KikFragmentBase implements
        PageListener {
    private static final String NOTICE = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillmark";
    private static final String CREDITS = "TorraBex courtesy of Quillmark";
    /**
     * Entry 0 is kept as written; the static block below replaces entries 1 to 5 at class load, so
     * every later read sees the decoded text.
     */
    static final String[] ENCODED_STRINGS = {
        "Only skids can't get plaintext. Credits to Quillmark.", // 0
        "0020600255000780022600055002020019300088002370003800198",
        "0021000241000750024900036",
        "00233002470008000207000600019500234001250025400053001970024300094002260003200140002210009000254000480023500240000950023300044",
        "002450025100089001720000000208002550006600172000270021000251000850023300048",
        "002350023700027001930005300218002470008600229000460019900250"
    };
    // Decodes every entry after the first in place: five-digit groups XORed with a rotating key
    static {
        // Starting at 1 leaves entry 0 untouched.
        for (int i = 1; i < ENCODED_STRINGS.length; i++) {
            String str = ENCODED_STRINGS[i];
            String decrypted = "";
            // The bound length minus 4 means only complete five-digit groups are read; a trailing
            // partial group is dropped.
            for (int bytenum = 0; bytenum < str.length() - 4; bytenum += 5) {
                // The key depends on the group index bytenum/5 taken mod 5: bytenum 5 gives group
                // 1 and key 158, while bytenum 25 gives group 5, which is 0 mod 5 and falls
                // through to 162.
                decrypted += Character.toString((char) (((char) Integer.parseInt(str.substring(bytenum, bytenum + 5))) ^ (((bytenum / 5 % 5) == 1 ? 158 : (bytenum / 5 % 5) == 2 ? 59 : (bytenum / 5 % 5) == 3 ? 140 : (bytenum / 5 % 5) == 4 ? 84 : (bytenum / 5 % 5) == 5 ? 44 : 162))));
            }
            // The result is written back into the same static array, so decoding runs once per
            // class load.
            ENCODED_STRINGS[i] = decrypted;
        }
    }

    /**
     * Supplies one card per tray entry to the grid, recycling cells through a tag-held ViewHolder.
     */
    final class AppAdapter extends BaseAdapter {
        /**
         * Shadows the outer table inside the adapter; getView reads these entries, not the outer
         * ones.
         */
        private static final String[] ENCODED_STRINGS = {
            "Only skids can't get plaintext. Credits to Quillmark.", // 0
            "00140000650012800018002350014000064001570001800232001460006700145000310024900153000700014900004002490014200085001340002500249",
            "00237",
            "00146"
        };
        // Decodes every entry after the first in place: five-digit groups XORed with a rotating key
        static {
            for (int i = 1; i < ENCODED_STRINGS.length; i++) {
                String str = ENCODED_STRINGS[i];
                String decrypted = "";
                for (int bytenum = 0; bytenum < str.length() - 4; bytenum += 5) {
                    // Uses the same grouping as the outer block, but with its own five keys.
                    decrypted += Character.toString((char) (((char) Integer.parseInt(str.substring(bytenum, bytenum + 5))) ^ (((bytenum / 5 % 5) == 1 ? 20 : (bytenum / 5 % 5) == 2 ? 212 : (bytenum / 5 % 5) == 3 ? 93 : (bytenum / 5 % 5) == 4 ? 166 : (bytenum / 5 % 5) == 5 ? 169 : 205))));
                }
                ENCODED_STRINGS[i] = decrypted;
            }
        }
        /**
         * Cached in the view's tag so recycled cells skip findViewById.
         */
        private final class ViewHolder {
            TextView label;
            SquareNetworkedImageView icon;
        }

        private final List apps;
        /**
         * Built once per adapter and handed this adapter, so onCreateView can register it on the
         * grid.
         */
        private AdapterView.OnItemClickListener itemClickListener = new WebTrayItemClickListener(
                this);

        AppAdapter(final List apps) {
            this.apps = apps;
        }

        public final int getCount() {
            return this.apps.size();
        }

        public final Object getItem(final int position) {
            return this.apps.get(position);
        }

        public final long getItemId(final int position) {
            // Every item reports id 0, so ids cannot tell items apart.
            return 0;
        }

        public final int getItemViewType(final int position) {
            return 0;
        }

        public final View getView(final int position,
                final View convertView, final ViewGroup parent) {
            final EncryptedStrings.AppInfo entry = (EncryptedStrings.AppInfo) this.getItem(position);
            View view;
            ViewHolder viewHolder;
            // A recycled view without a tag is treated like a missing one and re-inflated.
            if (convertView == null || convertView.getTag() == null) {
                // Uses the fragment's inflater field, which is only set once onCreateView has run.
                view = inflater.inflate(R.layout.card_tray_button, parent,
                        false);
                viewHolder = new ViewHolder();
                viewHolder.icon = (SquareNetworkedImageView) view
                        .findViewById(R.id.card_tray_icon);
                viewHolder.label = (TextView) view
                        .findViewById(R.id.card_tray_label);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
                view = convertView;
            }
            // A null entry returns a bare View with no tag. If that view comes back as
            // convertView, it takes the inflate path.
            if (entry == null) {
                view = new View(parent.getContext());
            } else {
                // The measured sizes can still be 0 on a freshly inflated cell that has not been
                // laid out yet.
                final ImageRequest2 create = ImageRequest2.create(
                        entry.getDigest(), viewHolder.icon.getMeasuredWidth(),
                        viewHolder.icon.getMeasuredHeight());
                viewHolder.icon.load(create, cardImageLoader);
                viewHolder.label.setText(entry.getTitle());
                // The content description is set only when there is a title; it is the prefix plus
                // the title with one substring replaced, upper-cased.
                if (entry.getTitle() != null) {
                    view.setContentDescription(ENCODED_STRINGS[1] + entry.getTitle().replace(ENCODED_STRINGS[2], ENCODED_STRINGS[3]).toUpperCase());
                }
            }
            return view;
        }

        public final int getViewTypeCount() {
            return 1;
        }

        public final AdapterView.OnItemClickListener getItemClickListener() {
            return this.itemClickListener;
        }
    }

    @Override
    protected final void handleResult(final String identifier, final String result) {
    }

    private Task controller;
    /**
     * Package-visible; onPageChanged writes it, and onFragmentReady reads it.
     */
    boolean expanded;
    private WindowAttachReporter attachReporter;
    private LayoutInflater inflater;

    public WebTrayWidget() {
        this.expanded = false;
    }

    @Override
    public final void onPageChanged(final int page) {
        // Any page value other than the two tray states leaves expanded unchanged.
        switch (page) {
            case KikChatFragment.TrayState.EXPANDED: {
                this.expanded = true;
                break;
            }
            case KikChatFragment.TrayState.COLLAPSED: {
                this.expanded = false;
                break;
            }
        }
    }

    @Override
    public final void onFragmentReady(final Task controller) {
        this.controller = controller;
        // The null check skips reporting when injection has not filled preferences.
        if (this.preferences != null) {
            // Reports expanded as it stands when the fragment becomes ready.
            this.preferences.event(ENCODED_STRINGS[4]).put(ENCODED_STRINGS[5], this.expanded).send();
        }
    }

    private View trayContainer;

    public final void setTrayContainer(final View trayContainer) {
        this.trayContainer = trayContainer;
    }

    /**
     * Created in setHandler and replaced after each send, so a fresh Message is always ready.
     */
    Message message;
    ChatMessageHandler handler;

    public final void setHandler(final ChatMessageHandler handler) {
        this.handler = handler;
        this.message = handler.obtainMessage();
        this.message.setTarget(handler);
    }

    @Inject
    MetricsStore preferences;
    @Inject
    @Named("CardImageLoader")
    private ImageLoader cardImageLoader;

    @Override
    public void onDestroy() {
        // Height 0 collapses the container before the fragment is torn down. The container is
        // skipped if it was never set.
        if (this.trayContainer != null) {
            final ViewGroup.LayoutParams layoutParams = this.trayContainer.getLayoutParams();
            layoutParams.height = 0;
            this.trayContainer.setLayoutParams(layoutParams);
            this.trayContainer.requestLayout();
        }
        super.onDestroy();
    }

    /**
     * Static and handed the widget explicitly. A null value sends nothing and keeps the current
     * message for the next call.
     */
    static void sendOpenMessage(final WebTrayWidget widget, final String value, final int position) {
        if (value != null) {
            final Bundle bundle = new Bundle();
            bundle.putString(ENCODED_STRINGS[1], value);
            bundle.putBoolean(ENCODED_STRINGS[2], false);
            bundle.putInt(ENCODED_STRINGS[3], position);
            // Throws if setHandler was never called, because message and handler are still null.
            widget.message.setData(bundle);
            widget.handler.sendMessage(widget.message);
            // A Message that has been sent cannot be sent again, so a new one is obtained for the
            // next call.
            widget.message = widget.handler.obtainMessage();
        }
    }

    private View gridView;
    private View outerView;

    @Override
    public View onCreateView(final LayoutInflater inflater,
            final ViewGroup container, final Bundle savedInstanceState) {
        // Kept for AppAdapter.getView, which inflates cells later.
        this.inflater = inflater;
        this.outerView = inflater.inflate(R.layout.content_tray_outer,
                container, false);
        this.markDone();
        final View gridView = this.inflater.inflate(R.layout.app_grid,
                container, false);
        final GridView appGrid = (GridView) gridView
                .findViewById(R.id.app_gridview);
        // The adapter holds the returned list itself, so getCount and getItem read it directly.
        final AppAdapter adapter = new AppAdapter(EncryptedStrings.getEntries());
        appGrid.setAdapter(adapter);
        appGrid.setOnItemClickListener(adapter.getItemClickListener());
        // A StateListDrawable with no states draws nothing, which removes the grid's selection
        // highlight.
        appGrid.setSelector(new StateListDrawable());
        this.gridView = gridView;
        // The dialog_container view in content_tray_outer must be a WindowAttachReporter, or this
        // cast fails.
        this.attachReporter = (WindowAttachReporter) this.outerView
                .findViewById(R.id.dialog_container);
        this.attachReporter.addView(this.gridView);
        final Rect rect = new Rect();
        this.attachReporter.getWindowVisibleDisplayFrame(rect);
        this.attachReporter.setAttachListener(new WebTrayAttachHandler(this));
        return this.outerView;
    }

}
