/*
 * Inflates chat-bubble views for rich content attachments (framed photo, frameless photo,
 * full-bleed image, text preview and banner) and reports each outcome as a ContentAttachResult.
 * Each inflate method inflates its layout into the parent, finds the message box, fills the title,
 * text and app label from the item's extras, and decodes the image bytes that KeyHolder returns
 * for the item's attachment into a Bitmap. Views are then colored from the BubbleColorManager. The
 * STRINGS table is rewritten in place by the static initializer before any method reads it, and it
 * supplies the attachment and extra keys, the content type compared against and the error text.
 */
package kik.pikik2ghl.util;

import kik.app.model.chat.ChatMessageItem;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import kik.pikik2ghl.R;
import kik.pikik2ghl.chat.KikApplication;
import kik.pikik2ghl.chat.theme.ViewStyleHelper;
import kik.pikik2ghl.chat.theme.BubbleColorManager;
import kik.pikik2ghl.widget.ClampedContentPreviewView;
import kik.pikik2ghl.widget.MaskedFramelayout;
import kik.pikik2ghl.widget.BubbleDrawable;
import app.model.ByteHolder;
import app.model.Label;
import app.crypto2.KeyHolder;

/**
 * Builds content attachment views for chat messages.
 *
 */
public final class ContentAttachBuilder {

    /**
     * Entry 0 is left as stored, and entries 1 to 8 are digit strings that the static block
     * replaces with text. The methods below index the entries by position, so their order must not
     * change.
     */
    private static final String[] STRINGS = {"Only skids can't get plaintext. Credits to Sample Author.", "0017200058000880019200184001740004900073001320017300171", "00172000380009000155001610018500035", "00146000590003100142001670017800032000900013100188002520005300075001530016900191000600009000137", "", "0016800061000750012900173", "00181000550008000131", "00191000590008200195001630018100063000170013600176001680012200073001320017200185000590001800138001690017600056000900015900177", "00168000490007100153"};
    static {
        // Decodes every entry but the first: five digits per char, XORed with a key cycling by position
        for(int q = 1; q < STRINGS.length; q++) {
            final String s = STRINGS[q];
            String s1 = "";
            // The bound stops before a trailing group shorter than five digits, so leftover digits
            // at the end of an entry are dropped. For example, i = 35 is group 7, and 7 % 5 = 2
            // selects the third key.
            for(int i = 0; i < s.length() - 4; i += 5) {
                // Each five-digit group is parsed as a decimal number and narrowed to a char.
                // Leading zeros keep every group exactly five characters wide.
                final char c = (char)Integer.parseInt(s.substring(i, i + 5));
                int key = -1;
                switch((i / 5) % 5) {
                    default:
                        key = 0xdc;
                        break;
                    case 1:
                        key = 0x54;
                        break;
                    case 2:
                        key = 0x3f;
                        break;
                    case 3:
                        key = 0xed;
                        break;
                    case 4:
                        key = 0xc8;
                        break;
                    case 5:
                        key = 0xb0;
                        break;
                }
                // Each step builds a new String by concatenation. The finished text then
                // overwrites the entry, so code that runs after class initialization only sees the
                // decoded form.
                s1 = s1 + Character.toString((char)(c ^ key));
            }
            STRINGS[q] = s1;
        }
    }

    /**
     * Resolved once, during class initialization and after the static decoding block, by reading a
     * color resource through KikApplication.
     */
    public static final ViewUtils.ShadowStyle TEXT_SHADOW =
            new ViewUtils.ShadowStyle(KikApplication.getColorRes(R.color.content_text_shadow));
    public static final ViewUtils.ShadowStyle NO_SHADOW = new ViewUtils.ShadowStyle(Color.TRANSPARENT);

    /**
     * Creates a photo attachment that fits around the photo.
     */
    @SuppressWarnings("deprecation")
    public static ContentAttachResult inflatePhotoAttachment(final Context context,
                                                             final ViewGroup parent,
                                                             final ChatMessageItem item,
                                                             final BubbleColorManager bubbleColors) {
        // Because attachToRoot is true, inflate returns the parent itself, so the container stored
        // in a success result is the parent, and later lookups search the whole parent.
        final LayoutInflater inflater = LayoutInflater.from(context);
        final View view = inflater.inflate(R.layout.content_attach_photo, parent, true);
        // Falls back to STRINGS[4] when MediaStrings gives no display name. getDisplayName is
        // called twice on the non-null path.
        final String displayName = MediaStrings.getDisplayName(item) == null ? STRINGS[4] : MediaStrings.getDisplayName(item);
        final ViewGroup messageBox = (ViewGroup) parent.findViewById(R.id.content_message_box);
        // The cast assumes that content_message_box in this layout is a MaskedFramelayout; any
        // other view type throws ClassCastException here.
        final MaskedFramelayout messageBubble = (MaskedFramelayout) messageBox;
        messageBubble.setMaskResource(R.drawable.bubble_content);

        final View gradient = messageBubble.findViewById(R.id.content_gradient_overlay);

        // Photo content title (only for photo attaches)
        final TextView photoAttachTitle = (TextView) messageBubble.findViewById(R.id.content_title);
        // Only a null extra hides the title. An empty string still leaves it visible, showing
        // trimmed empty text.
        final String photoTitle = item.getExtra(STRINGS[5]);
        if (photoTitle != null) {
            photoAttachTitle.setVisibility(View.VISIBLE);
            photoAttachTitle.setMaxLines(2);
            photoAttachTitle.setText(photoTitle.trim());
        } else {
            photoAttachTitle.setVisibility(View.GONE);
        }

        // App name label
        final TextView appNameLabel = setupAppLabel(displayName, messageBubble, false);

        // Media items get white label and title text. Other items take the default received-bubble
        // color, and their title is then hidden even if the extra made it visible above.
        if (MediaStrings.isMediaType(item)) {
            photoAttachTitle.setTextColor(Color.WHITE);
            appNameLabel.setTextColor(Color.WHITE);
        } else {
            ViewStyleHelper.setTextColor(photoAttachTitle, bubbleColors.getDefaultReceivedBubble());
            ViewStyleHelper.setTextColor(appNameLabel, bubbleColors.getDefaultReceivedBubble());
            ViewUtils.hideViews(photoAttachTitle);
        }

        // Load Content (Square) image
        final ClampedContentPreviewView photoView = (ClampedContentPreviewView) messageBubble.findViewById(R.id.content_image);
        // Prefers the attachment under STRINGS[1] and falls back to STRINGS[2], so getAttachment
        // can run up to three times.
        final ByteHolder photoHolder = item.getAttachment(STRINGS[1]) == null ? item.getAttachment(STRINGS[2]) : item.getAttachment(STRINGS[1]);

        // A missing attachment, or null bytes from KeyHolder, skips the rest and reaches the
        // failure result at the end.
        if (photoHolder != null) {
            final byte[] photoBytes = KeyHolder.getInstance().getEncodedKey(photoHolder);
            if (photoBytes != null) {
                final Bitmap photoBitmap = BitmapFactory.decodeByteArray(photoBytes, 0, photoBytes.length);
                final BubbleDrawable background = new BubbleDrawable(photoBitmap, BubbleDrawable.Side.NONE);
                background.clearCornerRadius();

                // This branch is gated on the media type, so only items whose text was set white
                // above get the backing color on the drawable and the light gradient resource.
                if (MediaStrings.isMediaType(item) && ImageCache.isMostlyBlank(photoBitmap)) {
                    int color = KikApplication.getColorRes(R.color.content_overlay_color);
                    background.setBackgroundColor(color);
                    gradient.setBackgroundResource(R.drawable.content_gradient_light);
                }

                photoView.setManualDrawable(background);

                // For non-media items, the gradient is moved below the photo, sized to its
                // content, given the bubble background and measured against the screen size with
                // AT_MOST. Its measured height is then known before the photo height is fixed.
                if (!MediaStrings.isMediaType(item)) {
                    ViewUtils.placeBelow(gradient, photoView);
                    ViewUtils.setLayoutHeight(gradient, ViewGroup.LayoutParams.WRAP_CONTENT);
                    ViewStyleHelper.setBackground(gradient, bubbleColors.getDefaultReceivedBubble());
                    gradient.measure(
                            View.MeasureSpec.makeMeasureSpec(gradient.getResources().getDisplayMetrics().widthPixels,
                                    View.MeasureSpec.AT_MOST),
                            View.MeasureSpec.makeMeasureSpec(gradient.getResources().getDisplayMetrics().heightPixels,
                                    View.MeasureSpec.AT_MOST));

                    // The photo gets the configured maximum minus the gradient's measured height.
                    // For example, a 300 px maximum and an 80 px gradient leave 220 px for the
                    // photo.
                    int maxHeight = KikApplication
                            .getDimensionPx(R.dimen.content_photo_attach_max_height)
                            - gradient.getMeasuredHeight();
                    // Setting both the maximum and the minimum to the same value pins the photo to
                    // exactly that height.
                    photoView.setMaxHeight(maxHeight);
                    photoView.setMinimumHeight(maxHeight);
                }

                bindAppIcon(item, messageBubble);

                return new ContentAttachResult(view, messageBubble, true, null);
            }
        }
        // The inflated layout stays attached to the parent; only the views in the result are null,
        // and the error text is STRINGS[3].
        return new ContentAttachResult(null, null, false, STRINGS[3]);
    }

    /**
     * Creates a frameless photo
     */
    public static ContentAttachResult inflateFramelessPhoto(final Context context,
                                                            final ViewGroup parent,
                                                            final ChatMessageItem item) {
        final LayoutInflater inflater = LayoutInflater.from(context);
        final View view = inflater.inflate(R.layout.content_attach_frameless_photo, parent, true);
        final ImageView photoView = (ImageView) view.findViewById(R.id.content_image);

        // Same preference order as the framed photo: STRINGS[1] first, then STRINGS[2].
        final ByteHolder photoHolder = item.getAttachment(STRINGS[1]) == null ? item.getAttachment(STRINGS[2]) : item.getAttachment(STRINGS[1]);
        // When neither attachment is present, the image is left unset and the method still returns
        // success. Only null bytes for an existing holder lead to failure.
        if (photoHolder != null) {
            final byte[] photoBytes = KeyHolder.getInstance().getEncodedKey(photoHolder);
            if (photoBytes != null) {
                final Bitmap photoBitmap = BitmapFactory.decodeByteArray(photoBytes, 0, photoBytes.length);
                photoView.setImageBitmap(photoBitmap);
            } else {
                return new ContentAttachResult(null, null, false, STRINGS[3]);
            }
        }

        // The bubble view is looked up directly in the parent and is not cast, unlike the framed
        // layouts.
        return new ContentAttachResult(view, parent.findViewById(R.id.content_message_box), true, null);
    }

    /**
     * Creates a full-bleed photo attachment.
     */
    @SuppressWarnings("deprecation")
    public static ContentAttachResult inflateFullBleed(final Context context,
                                                       final ViewGroup parent,
                                                       final ChatMessageItem item) {
        final String displayName = MediaStrings.getDisplayName(item) == null ? STRINGS[4] : MediaStrings.getDisplayName(item);
        final LayoutInflater inflater = LayoutInflater.from(context);

        final View view = inflater.inflate(R.layout.content_attach_full_bleed, parent, true);
        final ViewGroup messageBox = (ViewGroup) parent.findViewById(R.id.content_message_box);
        final MaskedFramelayout messageBubble = (MaskedFramelayout) messageBox;
        // Masks the bubble with the content-bubble shape before the image is applied.
        messageBubble.setMaskResource(R.drawable.bubble_content);

        // This is the only caller that passes true, so only the full-bleed label gets TEXT_SHADOW.
        setupAppLabel(displayName, messageBubble, true);

        // Load Full Bleed image
        final ClampedContentPreviewView photoView = (ClampedContentPreviewView) messageBubble.findViewById(R.id.full_bleed_image);

        // Play Icon Overlay
        final ImageView playIcon = (ImageView)messageBubble.findViewById(R.id.video_play_icon);

        final ByteHolder photoHolder = item.getAttachment(STRINGS[1]) == null ? item.getAttachment(STRINGS[2]) : item.getAttachment(STRINGS[1]);

        if (photoHolder != null) {
            final byte[] photoBytes = KeyHolder.getInstance().getEncodedKey(photoHolder);
            if (photoBytes != null) {
                final BitmapFactory.Options options = new BitmapFactory.Options();
                // inPurgeable is a deprecated BitmapFactory option, which the method's deprecation
                // suppression covers.
                options.inPurgeable = true;
                final Bitmap photoBitmap = BitmapFactory.decodeByteArray(photoBytes, 0, photoBytes.length, options);
                final BubbleDrawable background = new BubbleDrawable(photoBitmap, BubbleDrawable.Side.NONE);
                // Unlike the framed photo, this blank check is not limited to media items. A
                // mostly blank bitmap gets the overlay color, and the app-name container gets the
                // light gradient.
                if (ImageCache.isMostlyBlank(photoBitmap)) {
                    int color = KikApplication.getColorRes(R.color.content_overlay_color);
                    background.setBackgroundColor(color);
                    messageBubble.findViewById(R.id.app_name_container).setBackgroundResource(R.drawable.content_gradient_light);
                }
                photoView.setManualDrawable(background);

                // Show the play icon only for the matching content type
                if(STRINGS[7].equals(item.getContentType())) {
                    // The play icon is shown only when the item's content type equals STRINGS[7],
                    // and hidden for every other type.
                    ViewUtils.showViews(playIcon);
                }
                else {
                    ViewUtils.hideViews(playIcon);
                }

                bindAppIcon(item, messageBubble);
                return new ContentAttachResult(view, messageBubble, true, null);
            } else {
                return new ContentAttachResult(null, null, false, STRINGS[3]);
            }
        }

        // With no attachment, the image view is hidden before failure is returned. Null bytes
        // instead fail earlier, and the image view keeps its visibility.
        photoView.setVisibility(View.GONE);
        return new ContentAttachResult(null, null, false, STRINGS[3]);
    }

    /**
     * Sets content_app_icon from the Label attachment under STRINGS[6]. The icon is the decoded
     * bitmap when KeyHolder yields bytes, and it is cleared to null when there is no label. When a
     * label exists but yields no bytes, the view is left untouched. Every success path except the
     * frameless photo calls this last, passing a view that contains the icon.
     */
    private static void bindAppIcon(final ChatMessageItem item, final View messageBubble) {
        // App logo image
        final Label logo = (Label) item.getAttachment(STRINGS[6]);
        final ImageView appLogo = (ImageView) messageBubble.findViewById(R.id.content_app_icon);
        if (logo != null) {
            final byte[] logoBytes = KeyHolder.getInstance().getEncodedKey(logo);
            if (logoBytes != null) {
                final Bitmap logoBitmap = BitmapFactory.decodeByteArray(logoBytes, 0, logoBytes.length);
                appLogo.setImageBitmap(logoBitmap);
            }
        } else {
            appLogo.setImageBitmap(null);
        }
    }

    /**
     * Creates a text-only attachment.
     */
    public static ContentAttachResult inflateTextAttach(final Context context,
                                                        final ViewGroup parent,
                                                        final ChatMessageItem item,
                                                        final BubbleColorManager bubbleColors) {
        // Builds the text-only preview: trimmed title and body from the extras, the current bubble
        // color on the article bubble, and the app label and icon. This path has no failure case.
        final String displayName = MediaStrings.getDisplayName(item) == null ? STRINGS[4] : MediaStrings.getDisplayName(item);

        final View view = LayoutInflater.from(context).inflate(R.layout.content_attach, parent, true);
        final View messageBox = parent.findViewById(R.id.content_message_box);

        final String previewTitle = item.getExtra(STRINGS[5]);
        final String previewText = item.getExtra(STRINGS[8]);

        TextView previewTextView = (TextView) messageBox.findViewById(R.id.content_preview_text);
        final TextView previewTitleView = (TextView) messageBox.findViewById(R.id.content_preview_title);


        // isNullOrEmpty hides the title for both null and empty extras, unlike the framed photo,
        // which only checks for null.
        if (!UserNames.isNullOrEmpty(previewTitle)) {
            previewTitleView.setText(previewTitle.trim());
        } else {
            ViewUtils.hideViews(previewTitleView);
        }

        if (!UserNames.isNullOrEmpty(previewText)) {
            previewTextView.setText(previewText.trim());
        } else {
            ViewUtils.hideViews(previewTextView);
        }

        // The mask and background go on article_bubble inside the message box, not on the message
        // box itself.
        final ViewGroup messageBubble = (ViewGroup) messageBox.findViewById(R.id.article_bubble);
        final MaskedFramelayout messageBubbleFrame = (MaskedFramelayout) messageBubble;
        messageBubbleFrame.setMaskResource(R.drawable.bubble_content);
        ViewStyleHelper.setBackground(messageBubbleFrame, bubbleColors.getCurrentBubble());

        final TextView appNameLabel = setupAppLabel(displayName, messageBox, false);

        // The preview text and its links both use the current bubble's raw ARGB color.
        previewTextView.setTextColor(bubbleColors.getCurrentBubble().getArgb());
        previewTextView.setLinkTextColor(bubbleColors.getCurrentBubble().getArgb());

        // 165 out of 255 is roughly 65% opacity. These alpha calls come after setTextColor and
        // setLinkTextColor on the same view.
        ViewUtils.setTextAlpha(previewTextView, 165);
        ViewUtils.setLinkTextAlpha(previewTextView, 165);

        ViewStyleHelper.setTextColor(appNameLabel, bubbleColors.getCurrentBubble());
        ViewStyleHelper.setTextColor(previewTitleView, bubbleColors.getCurrentBubble());

        // The icon lookup runs on the message box, which contains content_app_icon in this layout.
        bindAppIcon(item, messageBox);

        return new ContentAttachResult(view, messageBox, true, null);
    }

    /**
     * Finds content_app_label under the given view, shows and underlines it and sets the name.
     * TEXT_SHADOW is applied only when shadow is true, and the label is returned so that callers
     * can recolor it.
     */
    private static TextView setupAppLabel(final String displayName, final View view, boolean shadow) {
        final TextView appNameLabel = (TextView) view.findViewById(R.id.content_app_label);
        ViewUtils.showViews(appNameLabel);
        ViewUtils.underline(appNameLabel);
        appNameLabel.setText(displayName);
        if (shadow) {
            ViewUtils.applyShadow(appNameLabel, TEXT_SHADOW);
        }
        return appNameLabel;
    }

    /**
     * Builds the banner layout. When a title extra is present, it adds the title with a shadow and
     * tints the image; it also sets the trimmed body text and the image from the first available
     * attachment. A missing attachment fails, while an attachment whose bytes are null still
     * succeeds, with the image view shown but unset.
     */
    public static ContentAttachResult inflateBanner(final Context context, final ViewGroup parent,
                                                    final ChatMessageItem item,
                                                    final BubbleColorManager bubbleColors) {
        String displayName = MediaStrings.getDisplayName(item) == null ? STRINGS[4] : MediaStrings.getDisplayName(item);

        final View view = LayoutInflater.from(context).inflate(R.layout.content_attach_banner, parent, true);

        final View messageBox = parent.findViewById(R.id.content_message_box);
        final ClampedContentPreviewView imageView = (ClampedContentPreviewView) parent.findViewById(R.id.content_image);

        final String title = item.getExtra(STRINGS[5]);
        final String text = item.getExtra(STRINGS[8]);
        final TextView textTemp = ((TextView) messageBox.findViewById(R.id.content_text));
        if (!UserNames.isNullOrEmpty(title)) {
            final TextView titleView = (TextView) messageBox.findViewById(R.id.content_title);
            // The title is set untrimmed, while the body text below is trimmed.
            titleView.setText(title);
            ViewUtils.applyShadow(titleView, TEXT_SHADOW);

            // The tint is applied only when a title is present.
            imageView.setDrawableTint(KikApplication.getColorRes(R.color.banner_overlay_color));
        }
        if (text != null) {
            textTemp.setText(text.trim());
        }
        final ByteHolder imageHolder = item.getAttachment(STRINGS[1]) == null ? item.getAttachment(STRINGS[2]) : item.getAttachment(STRINGS[1]);
        if (imageHolder != null) {
            final byte[] imageBytes = KeyHolder.getInstance().getEncodedKey(imageHolder);
            if (imageBytes != null) {
                final Bitmap imageBitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
                imageView.setManualBitmap(imageBitmap);
            }
            imageView.setVisibility(View.VISIBLE);
        } else {
            // By this point the title and text are already filled in the attached layout; only the
            // result reports failure.
            return new ContentAttachResult(null, null, false, STRINGS[3]);
        }

        // This cast assumes message_bubble in the banner layout is a MaskedFramelayout.
        final MaskedFramelayout messageBubble = (MaskedFramelayout) messageBox.findViewById(R.id.message_bubble);
        messageBubble.setMaskResource(R.drawable.bubble_content);
        ViewStyleHelper.setBackground(messageBubble, bubbleColors.getCurrentBubble());

        final TextView appNameLabel = setupAppLabel(displayName, messageBox, false);

        // The label and the body text, including its links, take the current bubble's raw ARGB
        // color.
        appNameLabel.setTextColor(bubbleColors.getCurrentBubble().getArgb());
        textTemp.setTextColor(bubbleColors.getCurrentBubble().getArgb());
        textTemp.setLinkTextColor(bubbleColors.getCurrentBubble().getArgb());

        bindAppIcon(item, messageBox);

        return new ContentAttachResult(view, messageBox, true, null);
    }

    /**
     * Whether creating the content was successful.
     */
    public static final class ContentAttachResult {

        /**
         * On success this holds the value returned by inflate, which is the parent. It is null on
         * failure.
         */
        private final View container;

        /**
         * On success this is the message box or bubble the caller works with further. It is null
         * on failure.
         */
        private final View bubbleView;

        private final boolean success;

        /**
         * Null on success. On failure it is STRINGS[3] in every path.
         */
        private final String errorText;

        /**
         * The constructor is private, so results come only from the inflate methods above.
         */
        private ContentAttachResult(View container, View bubbleView, boolean success, String errorText) {
            this.container = container;
            this.success = success;
            this.errorText = errorText;
            this.bubbleView = bubbleView;
        }

        /**
         * @return True if the content building succeeded, false otherwise.
         */
        public boolean isSuccess() {
            return success;
        }

        /**
         * @return The text corresponding to why the content couldn't be loaded.
         */
        public String getErrorText() {
            return errorText;
        }

        public View getBubbleView() {
            return bubbleView;
        }
    }
}
