package kik.pikik2ghl.chat.fragment;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.inject.Inject;
import com.fenterex.android.MetricsStore;
import com.fenterex.input.fragment.FragmentBase;
import com.fenterex.crashreport.form.PreferenceKeys;
import com.fenterex.torrabex.bundle.codec.BubbleTypes;
import com.fenterex.view.adapters.SectionedListAdapter;

import java.util.List;

import kik.pikik2ghl.R;
import kik.pikik2ghl.chat.KikApplication;
import kik.pikik2ghl.chat.theme.BubbleColorManager;
import kik.pikik2ghl.chat.theme.ThemeColor;
import kik.pikik2ghl.notifications.NotificationCenter;
import app.crypto2.ClockSync;

/**
 * Dialog that lists chat bubble colours in two sections, bright then pastel, marks the current
 * one, and records the chosen colour to metrics and analytics when it is destroyed.
 */
public class ChatBubbleSelectionFragment extends KikScopedDialogFragment {

    private static final String TorraBex_Credits = "TorraBex courtesy of Quillmark";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillmark";
    private static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise;
    private BubbleColorAdapter brightAdapter;
    private NotificationCenter chatComponent;
    private BubbleColorAdapter pastelAdapter;
    @Inject
    BubbleColorManager repository;
    @Inject
    MetricsStore store;
    private SectionedListAdapter sectionedAdapter;
    @InjectView(R.id.bubble_list)
    ListView _bubbleList;
    @InjectView(R.id.title_view)
    TextView _title;

    static {
        // Starting at 1 leaves entry 0 exactly as written; only entries 1 to 4 are read, in
        // onDestroy.
        int index = 1;
        TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = new String[]{"Only skids can't get plaintext. Credits to Quillmark.",
                "0021400084001830012300018002150007300180001090009400240000280014900096000940025000073001640004700113002530009300184001040008700241",
                "00219000930018700106", "00215000730018000109000940024000028001490009600094002500007300164", "00230"};
        // Decodes every entry after the first: five-digit groups, each XORed with a key chosen by its position.
        for (; index < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length; index++) {
            String encoded = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[index];
            String decoded = "";
            int next;
            // Each pass moves pos forward by five (next is pos + 3, plus 2). The length - 4 bound
            // drops any trailing group shorter than five digits, so a 22-digit entry yields four
            // characters.
            for (int pos = 0; pos < encoded.length() - 4; pos = next + 1 + 1) {
                // Five digits parse to 0..99999, and the char cast keeps only the low 16 bits.
                char code = (char) Integer.parseInt(encoded.substring(pos, pos + 5));
                int step = pos + 1;
                int key;
                // The group number modulo 5 picks the key, so keys repeat every five groups. For
                // example, the group at pos 35 is group 7 and takes case 2.
                switch (pos / 5 % 5) {
                    case 1:
                        key = 60;
                        break;
                    case 2:
                        key = 214;
                        break;
                    case 3:
                        key = 15;
                        break;
                    case 4:
                        key = 50;
                        break;
                    case 5:
                        key = 10;
                        break;
                    default:
                        key = 149;
                        break;
                }
                next = step + 1 + 1;
                decoded = decoded + Character.toString((char) (key ^ code));
            }
            // Entries are replaced in place, so every later read sees decoded text.
            TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[index] = decoded;
        }
    }

    public static final class FragmentArgs extends FragmentBase.TabHolder {
        private static final String TorraBex_Credits = "TorraBex courtesy of Quillmark";
        private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillmark";
    }

    /**
     * Adapter for one section of colours. selectedColor is written directly by
     * updateSelectedColor, and a row is marked only when it holds that same instance.
     */
    private static final class BubbleColorAdapter extends BaseAdapter {
        private static final String TorraBex_Credits = "TorraBex courtesy of Quillmark";
        private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillmark";

        private List colors;
        private final LayoutInflater inflater;
        private ThemeColor selectedColor;

        private static final class ViewHolder {
            private static final String TorraBex_Credits = "TorraBex courtesy of Quillmark";
            private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillmark";
            public ImageView swatch;
            public TextView nameView;
        }

        public BubbleColorAdapter(Context context, List colorList) {
            colors = colorList;
            inflater = LayoutInflater.from(context);
        }

        /**
         * Returns null instead of throwing for an index outside the list.
         */
        private ThemeColor getColorAt(int index) {
            return ((index < 0) || (index >= colors.size())) ? null : (ThemeColor) colors.get(index);
        }

        public final int getCount() {
            return colors.size();
        }

        public final Object getItem(int index) {
            return getColorAt(index);
        }

        /**
         * Every row reports id 0, so ids cannot tell rows apart.
         */
        public final long getItemId(int index) {
            return 0;
        }

        /**
         * Reuses convertView and its ViewHolder tag when given, and inflates a new row only when
         * convertView is null.
         */
        public final View getView(int index, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.list_entry_bubble_color, parent, false);
                viewHolder = new ViewHolder();
                viewHolder.nameView = (TextView) convertView.findViewById(R.id.color_name);
                viewHolder.swatch = (ImageView) convertView.findViewById(R.id.color_swatch);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            ThemeColor bubbleColor = getColorAt(index);
            if (bubbleColor != null) {
                viewHolder.nameView.setText(bubbleColor.getLabel());
                ImageView imageView = viewHolder.swatch;
                int resolveColor = bubbleColor.resolveColor();
                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setShape(GradientDrawable.OVAL);
                gradientDrawable.setColor(resolveColor);
                imageView.setBackgroundDrawable(gradientDrawable);
                // -16777216 is 0xFF000000, opaque black, which gets the black selector artwork;
                // every other colour gets the white one.
                if (bubbleColor.getArgb() == -16777216) {
                    viewHolder.swatch.setImageResource(R.drawable.color_picker_black_selector);
                } else {
                    viewHolder.swatch.setImageResource(R.drawable.color_picker_white_selector);
                }
                // This is a reference comparison, so an equal ThemeColor that is a different
                // object is not marked as selected.
                if (selectedColor == bubbleColor) {
                    if (bubbleColor.getArgb() == -16777216) {
                        viewHolder.swatch.setImageResource(R.drawable.color_selector_black_on);
                    } else {
                        viewHolder.swatch.setImageResource(R.drawable.color_selector_white_on);
                    }
                }
            }
            // The tag is set on every pass, so fresh and reused rows both carry their holder.
            convertView.setTag(viewHolder);
            return convertView;
        }
    }

    /**
     * Does nothing until onCreateView has built both adapters. sectionedAdapter is created before
     * them, so it is non-null here. The ListView observes the sectioned adapter, which is why it
     * is notified last.
     */
    final void updateSelectedColor(ThemeColor theme) {
        if (brightAdapter != null && pastelAdapter != null) {
            brightAdapter.selectedColor = theme;
            brightAdapter.notifyDataSetChanged();
            pastelAdapter.selectedColor = theme;
            pastelAdapter.notifyDataSetChanged();
            sectionedAdapter.notifyDataSetChanged();
        }
    }

    public void onDestroy() {
        super.onDestroy();
        // Metrics and analytics are written only when updateSelectedBubble() returns true.
        if (repository.updateSelectedBubble()) {
            String hexValue = this.repository.getCurrentBubble().getHexValue();
            // The session name, property key, event key and analytics label are entries 1 to 4 of
            // the decoded array.
            store.getSession(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1]).setProperty(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2], hexValue).commit();
            store.record(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[3], hexValue);
            // chatComponent stays null if onCreateView never ran or the application returned none,
            // and then the analytics event is skipped.
            if (chatComponent != null) {
                BubbleTypes.BubbleType bubbleType = this.repository.getCurrentBubble().getMode();
                // A bubble with no mode sends no analytics event, although the metrics above are
                // already committed.
                if (bubbleType != null) {
                    int i = bubbleType.value;
                    long v = ClockSync.getServerTime();
                    this.chatComponent.getAnalytics().trackEventWithLong(PreferenceKeys.DialogKeys.BUBBLE_COLOR_EVENT, TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[4], i, Long.valueOf(v));
                }
            }
        }
    }

    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        super.onCreateView(layoutInflater, viewGroup, bundle);
        // The server time stored here when the dialog opens pairs with the time logged in
        // onDestroy when it closes.
        chatComponent = KikApplication.getNotificationCenter();
        if (chatComponent != null) {
            chatComponent.getAnalytics().trackSimpleEvent(PreferenceKeys.DialogKeys.SERVER_TIME_KEY, ClockSync.getServerTime());
        }
        View inflate = layoutInflater.inflate(R.layout.activity_bubble_picker, viewGroup, false);
        // View injection must run before _bubbleList and _title are used below.
        ButterKnife.inject(this, inflate);
        sectionedAdapter = new SectionedListAdapter(getActivity());
        brightAdapter = new BubbleColorAdapter(getActivity(), repository.getBubbleColors(ThemeColor.ColorMode.DARK));
        pastelAdapter = new BubbleColorAdapter(getActivity(), repository.getBubbleColors(ThemeColor.ColorMode.LIGHT));
        // Sections appear in the order added: the DARK-mode list under the bright heading, then
        // the LIGHT-mode list under the pastel heading.
        sectionedAdapter.addSection(KikApplication.getStringRes(R.string.chat_bubble_colors_bright), this.brightAdapter);
        sectionedAdapter.addSection(KikApplication.getStringRes(R.string.chat_bubble_colors_pastel), this.pastelAdapter);
        _bubbleList.setAdapter(sectionedAdapter);
        _bubbleList.setOnItemClickListener(new BubbleSelectionItemClickListener(this));
        // This runs after both adapters exist, so the null guard passes and the current bubble is
        // marked on first display.
        updateSelectedColor(repository.getCurrentBubble());
        _title.setText(KikApplication.getStringRes(R.string.settings_bubble_color));
        return inflate;
    }

}
