/*
 * Shows a link preview bar with an image, one line of text and a button icon, all chosen from a
 * ContentLink. The constructor inflates the bar layout into this view and injects the four child
 * views. bindContent then fills those views. It classifies the link's URL by exact match or prefix
 * against a private string table, which a static initializer converts into readable text.
 * setVisibilityWithAnimation combines a reason code with the disabled, hidden and suppressBar
 * flags to decide whether the bar grows to full height or shrinks to zero.
 */
package kik.pikik2ghl.widget;

import com.fenterex.cache.ImageRequest2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.inject.Inject;
import com.fenterex.android.animation.ResizeAnimation;
import com.fenterex.android.MetricsStore;
import com.fenterex.cache.ImageLoader;
import com.fenterex.message.content.model.ContentLink;
import com.fenterex.input.fragment.FragmentBase;

import kik.pikik2ghl.R;
import kik.pikik2ghl.torrabex.IntentLinkResolver;

public class ContentLinkView extends FrameLayout {

	/**
	 * Within this class, only setVisibilityWithAnimation reads suppressBar, disabled and hidden.
	 * suppressBar lets the bar show while it is disabled, and it blocks the hide animation.
	 */
	boolean suppressBar;
    ContentLink content;
    IntentLinkResolver listener;
    boolean disabled;
    boolean hidden = false;
    int direction = FragmentBase.TabHolder.TabType.FIRST;

    @Inject MetricsStore helper;

    /**
     * Starts false, so the bar cannot be shown until a call arrives with reason 4 or 8. A reason
     * other than 2, 4 or 8 keeps the previous value.
     */
    private boolean barShown;
    /**
     * After construction this is the view itself, because inflate with a non-null root attaches
     * the layout to that root and returns the root.
     */
    private View barView;
    @InjectView(R.id.chat_contentlink_pic) SquareNetworkedImageView _contentLinkPic;
    @InjectView(R.id.chat_contentlink_single_text) RobotoTextView _contentLinkText;
	@InjectView(R.id.chat_contentlink_center_layout)
	FrameLayout _contentLinkCenterLayout;
	@InjectView(R.id.chat_contentlink_button_img)
	ImageView _contentLinkButtonImg;


    /**
     * The picture request is sized from the picture view's measured width and height, which are
     * zero before the view has been laid out. If the request is null, the load is skipped and the
     * fallback placeholder stays visible.
     */
    public final void bindContent(ContentLink contentLink, ImageLoader imageLoader)
    {
        // This must be set before getFallbackIcon runs. That method reads this.content, not the
        // argument, so calling it first would use the previous link, or throw NullPointerException
        // on the first bind.
        content = contentLink;
        String url = contentLink.getUrl();

        ImageRequest2 request = ImageRequest2.create(contentLink.getImageUrl(), this._contentLinkPic.getMeasuredWidth(),
            this._contentLinkPic.getMeasuredHeight());
        this._contentLinkPic.setVisibility(View.VISIBLE);
        this._contentLinkCenterLayout.setOnClickListener(this.clickListener);
        this._contentLinkPic.setPlaceholder(getFallbackIcon());

        if(request != null)
        {
            this._contentLinkPic.setPlaceholder(getFallbackIcon()); // the fallback also stands for a failed load
            this._contentLinkPic.load(request, imageLoader);
        }
        this._contentLinkText.setVisibility(View.VISIBLE);
        // The cases are tried in order. A non-null title wins even when the URL matches entry 5 or
        // 6. Otherwise, an exact match with entry 5 gives the view-photo title, and a normalized
        // URL that starts with entry 6 gives the install-app title. Any other link gets the
        // open-app title with the link's app name.
        if(contentLink.getTitle() != null)
        {
            this._contentLinkText.setText(contentLink.getTitle());
        }
        else if(TorraBex_Encrypted_Strings[5].equals(url))
        {
            this._contentLinkText.setText(getResources().getString(R.string.title_view_photo));
        }
        else if(this.content.getNormalizedUrl().indexOf(TorraBex_Encrypted_Strings[6]) == 0)
        {
            this._contentLinkText.setText(getResources().getString(R.string.title_install_app, contentLink.getAppName()));
        }
        else
        {
            this._contentLinkText.setText(getResources().getString(R.string.title_open_app, contentLink.getAppName()));
        }
        // This check ignores the title. A link with a title whose URL equals entry 5 still gets
        // the popup icon. The normalized URL starting with any of entries 1 to 4 also gives the
        // popup icon; every other link gets the arrow.
        if(TorraBex_Encrypted_Strings[5].equals(url) || isPrefixedUrl() || isAppUrl())
        {
			this._contentLinkButtonImg.setImageDrawable(getResources().getDrawable(R.drawable.open_popup_gray));
        }
        else
        {
			this._contentLinkButtonImg.setImageDrawable(getResources().getDrawable(R.drawable.arrow_right_gray));
		}
    }

    /**
     * Uses the same entry 5 and entry 6 tests as the title text, and falls back to the website
     * icon. All three results are gray drawables.
     */
    private Drawable getFallbackIcon()
    {
        Drawable fallbackIcon;
        if(TorraBex_Encrypted_Strings[5].equals(this.content.getUrl())) {
            fallbackIcon = getResources().getDrawable(R.drawable.image_gray);
        }
        else if(this.content.getNormalizedUrl().indexOf(TorraBex_Encrypted_Strings[6]) == 0) {
            fallbackIcon = getResources().getDrawable(R.drawable.play_store_icon_grey);
        }
        else {
            fallbackIcon = getResources().getDrawable(R.drawable.website_grey);
        }
        return fallbackIcon;
    }

    public ContentLinkView(Context context) {
        this(context, null);
    }

    public ContentLinkView(Context context, AttributeSet attributeset)
    {
        super(context, attributeset);
        this.barView = LayoutInflater.from(context).inflate(R.layout.contentlink_bar, this);
        // Fills the four @InjectView fields from the inflated bar. Through the generated injector,
        // a missing child id throws IllegalStateException.
        ButterKnife.inject(this, this.barView);
    }

    /**
     * This one listener instance is attached to the center layout on every bindContent call.
     */
    private final View.OnClickListener clickListener = new LinkClickListener(this);

    /**
     * Tests prefixes against entries 3 and 4. isPrefixedUrl tests entries 1 and 2. Both read
     * content, so they need a prior bindContent.
     */
    final boolean isAppUrl() {
        return this.content.getNormalizedUrl().indexOf(TorraBex_Encrypted_Strings[3]) == 0 ||
               this.content.getNormalizedUrl().indexOf(TorraBex_Encrypted_Strings[4]) == 0;
    }

    final boolean isPrefixedUrl() {
        return this.content.getNormalizedUrl().startsWith(TorraBex_Encrypted_Strings[1]) ||
               this.content.getNormalizedUrl().startsWith(TorraBex_Encrypted_Strings[2]);
    }

    public final void setListener(IntentLinkResolver listener)
    {
        this.listener = listener;
    }

    /**
     * Reason 2 hides the bar, reasons 4 and 8 show it, and any other reason keeps the last
     * decision. Example: reason 4 with VISIBLE, disabled true, suppressBar true and hidden false
     * starts the grow animation, because suppressBar overrides disabled.
     */
    public final void setVisibilityWithAnimation(int visibility, int reason) {
        switch (reason) {
            case 2:
                this.barShown = false;
                break;
            case 4:
            case 8:
                this.barShown = true;
                break;
        }
        if (visibility == View.VISIBLE) {
            // If this test fails, a VISIBLE request does nothing at all, and the current
            // visibility is left unchanged.
            if (this.barShown && (!this.disabled || suppressBar) && !this.hidden) {
                // Grows from height 0 to the bugme_bar_height dimension over 300 ms. The same
                // dimension is used as the start height when hiding.
                final ResizeAnimation showAnimation = new ResizeAnimation(this, 0, ((int) this.barView.getResources().getDimension(R.dimen.bugme_bar_height)));
                showAnimation.setDuration(300);
                showAnimation.setAnimationListener(new ContentLinkAnimationListener(this));
                startAnimation(showAnimation);
                super.setVisibility(visibility);
            }
        } else if ((this.hidden || this.disabled && !suppressBar) && !suppressBar) {
            final ResizeAnimation hideAnimation = new ResizeAnimation(this, ((int) this.barView.getResources().getDimension(R.dimen.bugme_bar_height)), 0);
            hideAnimation.setDuration(300);
            hideAnimation.setAnimationListener(new HideOnAnimationEndListener(this));
            startAnimation(hideAnimation);
        }
    }

	public final void setDirection(int newVal)
    {
        direction = newVal;
    }

    public final void setHelper(MetricsStore mHelper)
    {
        helper = mHelper;
    }

	private static final String TorraBex_Credits = "TorraBex courtesy of Tinfoil";

	private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. " +
			"Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. " +
			"Google and DuckDuckGo are amazing tools for searching. " +
			"Did you know both of those have tons of links to learning material for almost any topic imaginable " +
			"including Java, smali, Android, programming, and reverse engineering? " +
			"TorraBex written by Tinfoil";

	private static final String[] TorraBex_Encrypted_Strings = { "Only skids can't get plaintext. Credits to Tinfoil.",
			"00182000550016000196000120025000121",
			"0018200055001600019600069002390012100253",
			"00189000340016600208",
			"0018900034001660020800069",
			"0018800059001790019900083",
			"001840005500160002030008300161001080025300143"};

	// Decodes every entry after the first in place: 5-digit char codes XORed with a rotating key
	static
	{
		// Uses the same grouping and rotating XOR as the injector's table, but with five keys of
		// its own. Each table can only be converted with its own keys.
		for (int count = 1; count < TorraBex_Encrypted_Strings.length; count++) {
			String Torrabex_Encrypted_String = TorraBex_Encrypted_Strings[count];
			int blockCount = 0;
			String buildingString = "";
			for (int i2 = 0; i2 < Torrabex_Encrypted_String.length() - 4; i2 += 5) {
				char combinedChar = (char) Integer.parseInt(Torrabex_Encrypted_String.substring(i2, i2 + 5));
				switch (++blockCount % 5) {
					case 1:
						combinedChar = (char) (combinedChar ^ 0xD5);
						break;
					case 2:
						combinedChar = (char) (combinedChar ^ 0x56);
						break;
					case 3:
						combinedChar = (char) (combinedChar ^ 0xD2);
						break;
					case 4:
						combinedChar = (char) (combinedChar ^ 0xA0);
						break;
					case 0:
						combinedChar = (char) (combinedChar ^ 0x36);
						break;
				}
				buildingString = buildingString + Character.toString(combinedChar);
			}
			TorraBex_Encrypted_Strings[count] = buildingString;
		}
	}

}
