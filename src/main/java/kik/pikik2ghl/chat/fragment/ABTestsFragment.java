/*
 * Shows a dialog that lists remote-configuration keys and the user agent in two titled sections.
 * onCreateView inflates the layout and has ButterKnife bind the list and the title. It then builds
 * a SectionedListAdapter over two BaseAdapters that both read the RemoteConfigStore taken from the
 * injected MetricsStore. VariantAdapter shows one row per sorted key and resolves its value
 * through user, override, default and first-variant lookups in turn; UserAgentAdapter shows a
 * single row with the user agent. Section headers, row labels and the title come from string
 * tables that each class's static initializer decodes when the class loads.
 */
package kik.pikik2ghl.chat.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.inject.Inject;
import com.fenterex.android.MetricsStore;
import com.fenterex.android.RemoteConfigStore;
import com.fenterex.input.fragment.FragmentBase;
import com.fenterex.view.adapters.SectionedListAdapter;

import kik.pikik2ghl.R;

/**
 * Dialog fragment whose _testsList and _title are filled by ABTestsFragment$$ViewInjector through
 * ButterKnife.inject, which must run before onCreateView touches either field.
 */
public class ABTestsFragment extends KikScopedDialogFragment {

    /** The A/B tests screen's arguments. */
    public static final class FragmentArgs extends FragmentBase.TabHolder {
    }

    private static final String TorraBex_Credits = "TorraBex courtesy of Ferrocline";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Ferrocline";
    /**
     * Decoded by the static block at the end of the class. Indices 1 and 2 are the two section
     * headers, and index 1 is also the dialog title.
     */
    private static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise;
    SectionedListAdapter _adapter;

    /**
     * Set in onCreateView and null before it runs; both row adapters are given this same store
     * instance.
     */
    RemoteConfigStore _remoteConfig;

	private UserAgentAdapter _userAgentAdapter;
	private VariantAdapter _variantAdapter;

    public static final class ABTestsArgs extends FragmentBase.TabHolder {
        private static final String TorraBex_Credits = "TorraBex courtesy of Ferrocline";
        private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Ferrocline";
    }

    @InjectView(R.id.ab_tests_list)
    ListView _testsList;

    @InjectView(R.id.title_view)
    TextView _title;

    /**
     * Must be injected before onCreateView runs, because that method dereferences it at once.
     */
    @Inject
    MetricsStore _metricsStore;

    /**
     * Order matters here. ButterKnife.inject must run before _testsList and _title are used, and
     * _remoteConfig must be read before the row adapters are built, because each adapter keeps the
     * reference it is given. Sections appear in the order they are added: variants first, then the
     * user agent.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Passing false leaves the inflated view unattached; it is returned to the framework,
        // which adds it.
        View result = inflater.inflate(R.layout.activity_ab_tests, container, false);

        ButterKnife.inject(this, result);

        _remoteConfig = _metricsStore.getRemoteConfig();
	    _adapter = new SectionedListAdapter(getActivity());
	    _variantAdapter = new VariantAdapter(getActivity(), _remoteConfig);
	    _userAgentAdapter = new UserAgentAdapter(getActivity(), _remoteConfig);
        _adapter.addSection(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1], _variantAdapter);
        _adapter.addSection(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2], _userAgentAdapter);

        _testsList.setAdapter(_adapter);

        // The click listener receives this fragment and the container passed to onCreateView.
        _testsList.setOnItemClickListener(new PickerItemClickListener(this, container));

        _title.setText(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1]);

        return result;
    }

    /**
     * Shows one row per key in the store's sorted key list. The list is read afresh on every call,
     * so the count and the rows follow whatever the store returns at that moment.
     */
    private static final class VariantAdapter extends BaseAdapter {

        private static final String TorraBex_Credits = "TorraBex courtesy of Ferrocline";
        private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Ferrocline";
        /**
         * Indices 1 to 4 are the row labels that getView uses for a user value, an override, a
         * default and the first-variant fallback, in that order.
         */
        private static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise;
        private final LayoutInflater _inflater;
        private RemoteConfigStore _remoteConfig;

        static {
            String[] s = new String[5];
            s[0]="Only skids can't get plaintext. Credits to Ferrocline.";
            s[1]="001150006900181002430006900082000040014800240000650007600086001780022600065";
            s[2]="001050007700181002320006500076";
            s[3]="0012700087001680023900067000800006500191";
            s[4]="00122000650018900231000810008200080";

            int max = s.length;
            // Entries after the first hold five decimal digits per character, XORed with a key picked by position
            for (int i=1; i<max; i++) {
                String str = s[i];
                String strOut = "";
                int pos = 0;
                // Same scheme as the outer class but with its own keys. For a 35-digit entry,
                // groups start at pos 0, 5, … 30, giving seven characters; the sixth and seventh
                // reuse the first and second keys.
                while (pos < str.length()-4) {
                    char e = (char)Integer.parseInt(str.substring(pos, pos+5));
                    switch ((pos/5)%5) {
                        case 0:
                            e ^= 62;
                            break;
                        case 1:
                            e ^= 36;
                            break;
                        case 2:
                            e ^= 219;
                            break;
                        case 3:
                            e ^= 134;
                            break;
                        case 4:
                            e ^= 36;
                            break;
                        case 5:
                            e ^= 52;
                            break;
                    }

                    pos += 5;
                    strOut += Character.toString(e);
                }
                s[i] = strOut;
            }
            TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = s;
        }

        public VariantAdapter(Context context, RemoteConfigStore remoteConfig) {
            super();

            _remoteConfig = remoteConfig;
            _inflater = LayoutInflater.from(context);
        }

        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {
            VariantViewHolder holder;

            if (convertView == null) {
                convertView = _inflater.inflate(R.layout.preference_layout_modal, parent, false);

                holder = new VariantViewHolder();
                // Title and summary use platform IDs and the current value uses an app ID, all
                // expected in preference_layout_modal.
                holder.titleView = (TextView) convertView.findViewById(android.R.id.title);
                holder.labelView = (TextView) convertView.findViewById(android.R.id.summary);
                holder.valueView = (TextView) convertView.findViewById(R.id.preference_current);
            }
            else {
                holder = (VariantViewHolder) convertView.getTag();
            }

            String value;
            String item = getItemAt(position);

            // An out-of-range position gives a null item, and a recycled row then keeps the text
            // it showed before.
            if (item != null) {
                holder.titleView.setText(item);
                // The first non-null of user value, override and default wins and picks the label.
                // Example: a key with no user value but with an override shows the index 2 label
                // and the override value.
                value = _remoteConfig.getUserString(item);

                if (value != null) {
                    holder.labelView.setText(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1]);
                    holder.valueView.setText(value);
                }
                else {
                    value = _remoteConfig.getOverrideString(item);

                    if (value != null) {
                        holder.labelView.setText(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2]);
                        holder.valueView.setText(value);
                    }
                    else {
                        value = _remoteConfig.getDefaultString(item);

                        if (value != null) {
                            holder.labelView.setText(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[3]);
                            holder.valueView.setText(value);
                        }
                        else {
                            // Last fallback. Its value is shown without the null check applied to
                            // the three lookups above.
                            value = _remoteConfig.getFirstVariant(item);

                            holder.labelView.setText(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[4]);
                            holder.valueView.setText(value);
                        }
                    }
                }
            }

            convertView.setTag(holder);

            return convertView;
        }

        @Override
        public final int getCount() {
            // Reads the key list on every call, so a store whose keys change between calls changes
            // the row count.
            return _remoteConfig.getSortedKeys().size();
        }

        @Override
        public final Object getItem(int position) {
            return getItemAt(position);
        }

        @Override
        public final long getItemId(int position) {
            // Every row has ID 0, so IDs cannot tell rows apart.
            return 0;
        }

        private String getItemAt(int position) {
            String item = null;

            // Negative or too-large positions return null instead of throwing.
            if (0 <= position && position < _remoteConfig.getSortedKeys().size()) {
                // The cast assumes the key list holds strings.
                item = (String) _remoteConfig.getSortedKeys().get(position);
            }

            return item;
        }

        /**
         * Caches the three text views of one row so that recycling skips findViewById.
         */
        private static final class VariantViewHolder {

            private static final String TorraBex_Credits = "TorraBex courtesy of Ferrocline";
            private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Ferrocline";
            public TextView valueView;
            public TextView labelView;
            public TextView titleView;
        }
    }

	/**
	 * Always reports exactly one row, whatever the position. Its title is a fixed decoded label
	 * and its summary is the store's current user agent.
	 */
	private static final class UserAgentAdapter extends BaseAdapter {

        private static final String TorraBex_Credits = "TorraBex courtesy of Ferrocline";
        private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Ferrocline";
        /**
         * Index 1 is what getItem returns; index 2 is the row title.
         */
        private static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise;
        private final LayoutInflater _inflater;
        private RemoteConfigStore _remoteConfig;

        static {
            String[] s = new String[3];
            s[0]="Only skids can't get plaintext. Credits to Ferrocline.";
            s[1]="0020700122000750016700125002220012100081001890008000207001180008700189001080020100115";
            s[2]="0025000048001220024300109002220010800076002430012500222001210008100189000800020700118000870018900025002380007700116";

            int max = s.length;
            // Entries after the first hold five decimal digits per character, XORed with a key picked by position
            for (int i=1; i<max; i++) {
                String str = s[i];
                String strOut = "";
                int pos = 0;
                while (pos < str.length()-4) {
                    char e = (char)Integer.parseInt(str.substring(pos, pos+5));
                    switch ((pos/5)%5) {
                        case 0:
                            e ^= 187;
                            break;
                        case 1:
                            e ^= 31;
                            break;
                        case 2:
                            e ^= 56;
                            break;
                        case 3:
                            e ^= 211;
                            break;
                        case 4:
                            e ^= 57;
                            break;
                        case 5:
                            e ^= 84;
                            break;
                    }

                    pos += 5;
                    strOut += Character.toString(e);
                }
                s[i] = strOut;
            }
            TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = s;
        }

        public UserAgentAdapter(Context context, RemoteConfigStore remoteConfig) {
            super();

            _remoteConfig = remoteConfig;
            _inflater = LayoutInflater.from(context);
        }

        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;

            if (convertView == null) {
                convertView = _inflater.inflate(R.layout.preference_layout_modal, parent, false);

                holder = new ViewHolder();
                holder.titleView = (TextView)convertView.findViewById(android.R.id.title);
                holder.summaryView = (TextView)convertView.findViewById(android.R.id.summary);
            }
            else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Text is set on every call, for new and recycled rows alike, so the summary shows the
            // user agent at bind time.
            holder.titleView.setText(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2]);
            holder.summaryView.setText(_remoteConfig.getUserAgent());

            convertView.setTag(holder);

            return convertView;

		}

		@Override
		public final int getCount() {
			return 1;
		}

		@Override
		public final Object getItem(int position) {
			// Returns the same decoded string for any position, including one out of range.
			return TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1];
		}

		@Override
		public final long getItemId(int position) {
			return 0;
		}

		/**
		 * Caches the row's title and summary views.
		 */
		private static final class ViewHolder {

            private static final String TorraBex_Credits = "TorraBex courtesy of Ferrocline";
            private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Ferrocline";
            public TextView titleView;
            public TextView summaryView;
        }
	}

    static {
        String Skid_Credits = "Only skids can't get plaintext. Credits to Ferrocline.";

        // Runs when ABTestsFragment loads, so both section headers exist before onCreateView reads
        // them.
        String[] s = new String[3];
        s[0]=Skid_Credits;
        s[1]="000490000300158002320018100021000950016800187";
        s[2]="00063000920016800161001420003000095";

        int max = s.length;
        // Entries after the first hold five decimal digits per character, XORed with a key picked by position
        for (int i=1; i<max; i++) {
            String str = s[i];
            String strOut = "";
            int pos = 0;
            // As in the nested tables, a trailing group of fewer than five digits is ignored, and
            // keys cycle with (pos/5)%5.
            while (pos < str.length()-4) {
                char e = (char)Integer.parseInt(str.substring(pos, pos+5));
                switch ((pos/5)%5) {
                    case 0:
                        e ^= 112;
                        break;
                    case 1:
                        e ^= 44;
                        break;
                    case 2:
                        e ^= 220;
                        break;
                    case 3:
                        e ^= 200;
                        break;
                    case 4:
                        e ^= 225;
                        break;
                    case 5:
                        e ^= 161;
                        break;
                }

                pos += 5;
                strOut += Character.toString(e);
            }
            s[i] = strOut;
        }
        TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = s;

    }
}
