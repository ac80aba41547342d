/*
 * Builds the shared chat info screen that subclasses fill in. onCreateView inflates the layout and
 * looks up its views, then moves the header and a padding strip out of the root layout so they
 * become the first two header rows of the member list. It wires the settings button and then calls
 * setupContent and loadChatInfo, in that order. Subclasses add action rows through createButton
 * and addButtonView, and rebuild the member list in loadMembers, which also runs on every
 * configuration change.
 */
package kik.pikik2ghl.chat.fragment;

import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.inject.Inject;
import com.google.inject.name.Named;
import com.fenterex.android.MetricsStore;
import com.fenterex.cache.SoftwareContactImageView;
import com.fenterex.cache.ImageLoader;
import com.fenterex.imageutil.ResourceNameResolver;

import kik.pikik2ghl.R;
import kik.pikik2ghl.chat.KikApplication;
import kik.pikik2ghl.util.SelectorDrawableFactory;
import kik.pikik2ghl.util.ViewUtils;
import app.crypto.StorageBackend;

public abstract class BaseChatInfoFragment extends KikIqFragmentBase {

	/**
	 * Entry 1, once decoded by the static block, becomes the settings button's content
	 * description.
	 */
	private static final String[] ENCODED_STRINGS;

	protected SoftwareContactImageView profilePic;
	protected TextView nameView;
	protected TextView usernameView;
	protected TextView groupCountView;
	protected ListView memberListView;
	protected LinearLayout buttonList;
	/**
	 * After onCreateView this view sits in memberListView as its first header row, not in
	 * rootLayout.
	 */
	protected ViewGroup headerView;
	protected View paddingView;
	protected View settingsButton;
	protected ViewGroup rootLayout;
	protected View contentView;
	@Inject
	protected MetricsStore chatInfoStore;
	@Inject
	protected StorageBackend chatInfoService;
	protected SelectorDrawableFactory selectorDrawableFactory;
	protected LayoutInflater layoutInflater;
	@Inject
	@Named("ContactImageLoader")
	protected ImageLoader contactImageLoader;

	// Decodes the string table in place; every entry after the first is XOR-decoded from 5-digit groups.
	static {
		// Starting at 1 leaves entry 0 exactly as written.
		int index = 1;
		ENCODED_STRINGS = new String[]{"Only skids can't get plaintext. Credits to Quillon.",
				"00087002040010200191002240008700205001230019100227000730021800122001770024900073002080012400182002260007300214000980016400228000890021500097"};
		for (; index < ENCODED_STRINGS.length; index++) {
			String encoded = ENCODED_STRINGS[index];
			String decoded = "";
			int step;
			// Each pass consumes one five-digit group: next is pos+1, step is pos+3, and the
			// update adds two more, so pos runs 0, 5, 10 and so on. The bound length-4 stops
			// before a trailing group shorter than five digits.
			for (int pos = 0; pos < encoded.length() - 4; pos = step + 1 + 1) {
				char c = (char) Integer.parseInt(encoded.substring(pos, pos + 5));
				int next = pos + 1;
				int key;
				// pos/5 is the group number, so the key cycles every five groups: group 0 uses 22,
				// group 1 uses 153, and group 5 uses 22 again.
				switch (pos / 5 % 5) {
					case 1:
						key = 153;
						break;
					case 2:
						key = 50;
						break;
					case 3:
						key = 240;
						break;
					case 4:
						key = 173;
						break;
					case 5:
						key = 173;
						break;
					default:
						key = 22;
						break;
				}
				step = next + 1 + 1;
				decoded = decoded + Character.toString((char) (key ^ c));
			}
			// Overwriting the entry in place means later reads such as onCreateView see the
			// decoded text.
			ENCODED_STRINGS[index] = decoded;
		}
	}

	@Override
	public void onConfigurationChanged(Configuration config)
	{
		super.onConfigurationChanged(config);
		// Every configuration change has subclasses rebuild their member list; the new configuration is
		// not inspected.
		loadMembers(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Kept because createButton inflates with it, so buttons can only be created after this
		// method has run.
		layoutInflater = inflater;
		// attachToRoot is false because the fragment returns the view and the framework attaches
		// it.
		contentView = inflater.inflate(R.layout.activity_chat_info, container, false);
		this.profilePic = (SoftwareContactImageView) this.contentView.findViewById(R.id.profile_pic);
		this.buttonList = (LinearLayout) this.contentView.findViewById(R.id.profile_button_list);
		this.memberListView = (ListView) this.contentView.findViewById(R.id.group_member_grid);
		this.headerView = (ViewGroup) this.contentView.findViewById(R.id.chat_info_header);
		this.rootLayout = (ViewGroup) this.contentView.findViewById(R.id.chat_info_root);
		this.nameView = (TextView) this.contentView.findViewById(R.id.profile_name);
		this.usernameView = (TextView) this.contentView.findViewById(R.id.profile_username);
		this.groupCountView = (TextView) this.contentView.findViewById(R.id.group_count_view);
		this.paddingView = this.contentView.findViewById(R.id.padding);
		this.settingsButton = this.contentView.findViewById(R.id.button_settings);
		ButterKnife.inject(this, contentView);
		selectorDrawableFactory = new SelectorDrawableFactory(this.getActivity());
		// A view can have only one parent, so both views must leave rootLayout before
		// addHeaderView would accept them.
		this.rootLayout.removeView(this.headerView);
		this.rootLayout.removeView(this.paddingView);
		// List rows take AbsListView.LayoutParams. The header fills the width, and the padding row
		// is a fixed 8dp strip.
		this.headerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));
		this.paddingView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, KikApplication.dpToPx(8)));
		// Header order matters: the profile header comes first, then the padding, then the member
		// rows below.
		this.memberListView.addHeaderView(this.headerView);
		this.memberListView.addHeaderView(this.paddingView);
		this.settingsButton.setOnClickListener(this.getSettingsClickListener());
		ViewUtils.showViews(this.settingsButton);
		ResourceNameResolver.setContentDescriptionSafe(this.settingsButton, ENCODED_STRINGS[1]);
		this.registerForContextMenu(this.memberListView);
		// Subclass hooks run only after every view is bound and the headers are in place.
		this.setupContent();
		this.loadChatInfo();
		return this.contentView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Clears the views ButterKnife bound in onCreateView once the view hierarchy is gone.
		ButterKnife.reset(this);
	}
	protected abstract void setupContent();
	protected abstract void loadChatInfo();
	protected abstract void loadMembers(boolean rebuild);
	protected abstract View.OnClickListener getSettingsClickListener();

	/**
	 * Inflated with no parent, so the caller must attach the result, usually through
	 * addButtonView. The click listener goes on the inner chat_info_cell view, not on the returned
	 * root.
	 */
	protected final View createButton(String name, Drawable icon, View.OnClickListener listener) {
		View v = this.layoutInflater.inflate(R.layout.chat_info_button, null, false);
		TextView textView = (TextView) v.findViewById(R.id.chat_info_button_text);
		ImageView imageView = (ImageView) v.findViewById(R.id.chat_info_button_icon);
		imageView.setImageDrawable(icon);
		textView.setText(name);
		v.findViewById(R.id.chat_info_cell).setOnClickListener(listener);
		return v;
	}

	@Override
	protected final int getTitleResId() {
		return R.string.activity_conversations_chat_info;
	}

	/**
	 * Rows appear in the order they are added, and buttonList must already be set by onCreateView.
	 */
	protected final void addButtonView(View button) {
		this.buttonList.addView(button);
	}
}
