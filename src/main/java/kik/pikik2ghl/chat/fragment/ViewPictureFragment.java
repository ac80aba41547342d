/*
 * Shows one piece of chat media full screen: a picture, a contact or profile image, or a video
 * played from a file. The picture kind comes from the integer contentType in the fragment's
 * arguments. onCreate reads the arguments and resolves the message and the image or video source.
 * onCreateView inflates the layout, shows a loading dialog, starts the load path for that type,
 * and sets the save button to save, share or show as already saved. onResume starts any load still
 * pending and shows a deferred error, while playVideo, startVideo and stopVideo share
 * isVideoPlaying and the controls state that setControlsVisible sets.
 */
package kik.pikik2ghl.chat.fragment;

import kik.pikik2ghl.util.FragmentArgsBase;

import kik.app.model.chat.ChatMessageItem;

import kik.pikik2ghl.util.FragmentArgsBase;

import kik.pikik2ghl.util.ViewAnimationUtils;

import kik.pikik2ghl.util.UserNames;

import com.common.logging.Logger2;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.volley.Response;
import com.google.inject.Inject;
import com.google.inject.name.Named;
import com.fenterex.android.MetricsStore;
import com.fenterex.cache.ContentImageView;
import com.fenterex.cache.ProfileImageView;
import com.fenterex.cache.EncryptedImageRequest;
import com.fenterex.cache.ProcessedImageRequest;
import com.fenterex.cache.EncryptedImageRequest2;
import com.fenterex.cache.ImageLoader;
import com.fenterex.cache.ImageRequest2;
import com.fenterex.cards.web.kik.ContentItem;
import com.fenterex.cards.web.kik.KikContentMessageParcelable;
import kik.pikik2ghl.app.cache.ShareHelper;
import com.fenterex.cache2.CacheHelperKt;
import com.fenterex.imageutil.Base64Codec;
import com.fenterex.imageutil.BitmapUtils;
import com.fenterex.async.PairConsumer;
import com.fenterex.async.EventBus2;
import java.io.File;
import java.io.IOException;
import java.util.Hashtable;

import kik.pikik2ghl.HeadphoneUnpluggedReceiver;
import kik.pikik2ghl.R;
import kik.pikik2ghl.VideoContentProvider;
import kik.pikik2ghl.chat.KikApplication;
import kik.pikik2ghl.sdkutils.Credited;
import kik.pikik2ghl.AppContext;
import kik.pikik2ghl.util.ViewUtils;
import kik.pikik2ghl.util.ProfilePhotoFiles;
import kik.pikik2ghl.util.BooleanParser;
import kik.pikik2ghl.util.MediaStrings;
import kik.pikik2ghl.util.BitmapUtils2;
import kik.pikik2ghl.widget.EllipsizingTextView;
import kik.app.model.TaskInfo;
import app.model.Contact;
import app.model.Label;
import kik.app.model.Entry;
import kik.app.crypto.KeyEncoder;
import kik.app.crypto.ProfileManager;
import app.crypto.DataStore;
import app.auth.session.SessionResponseParser;
import app.crypto2.KeyHolder;
import app.crypto2.TokenExtractor;

public class ViewPictureFragment extends KikIqFragmentBase implements Credited {
	private static final String TorraBex_Credits = "TorraBex courtesy of Corwen";
	private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Corwen";
	/**
	 * Argument keys and a few texts are read from this table by index after the static initializer
	 * below has rewritten entries 1 onward.
	 */
	private static final String[] STRINGS = {"Only skids can't get plaintext. Credits to Corwen.",
			"", "00238001850017500214",
			"002380018000180001490005000238001820016500149000330024500182002370021200059002280018700172", "00168",
			"0021500146001430023600027002100013600140",
			"00202001590014700235000210019200147001420025500011002040015900153", "002050014700132",
			"0020900147001330023900011002150014700131002360000100213001590015900236000130021500159",
			"0019800150001400024700003002160014200143002310002100211001420012900251000280021600151001330023500007001980015700133",
			"001960014900142002360001700201001420015900245000170021200137001290025500017",
			"00215001360013300238000290019400141", "00167", "0024700178001750020400059002100016800172",
			"00228001810017300150000630023800177002380022100044002430024400182002090004800226001810023700223000530023500182001650020200045",
			"00228001810017300150000630023800177002380022100044002430024400167002170005600235001910017800193"};
	/**
	 * Assigned from the table when the class loads, then replaced with the localized resource text
	 * on every onCreateView.
	 */
	public static CharSequence loadFailMessage;
	@InjectView(R.id.save_button)
	ImageButton _saveButton;
	@InjectView(R.id.top_bar)
	ViewGroup _topbar;
	@InjectView(R.id.video_play_icon)
	ImageView _videoPlayIcon;
	@InjectView(R.id.video_view)
	VideoView _videoView;
	@InjectView(R.id.video_view_container)
	FrameLayout _videoViewContainer;
	@InjectView(R.id.image_display_pic)
	ContentImageView contentImageView;
	@InjectView(R.id.open_button)
	ViewGroup openButton;
	@InjectView(R.id.contact_display_pic)
	ProfileImageView profImageView;
	@InjectView(R.id.label_chat_title)
	TextView title;
	/**
	 * Set only for contentType 3, while imageSource is set for every other type, so at most one of
	 * the two is non-null after onCreate.
	 */
	private TaskInfo videoSource;
	/**
	 * True only when there is a media message and the file manager's isReadOnly check on the
	 * message URL passes.
	 */
	boolean canDownload;
	@Inject
	@Named("ContactImageLoader")
	ImageLoader contactImageLoader;
	private boolean hasOpenButton;
	@Inject
	private KeyEncoder torraBexApi;
	/**
	 * Selects the load path in onCreateView and onResume: 2, 3, 4, 5, 6 or 7, each handled by its
	 * own branch there.
	 */
	int contentType;
	@Inject
	@Named("ContentImageLoader")
	ImageLoader contentImageLoader;
	@Inject
	private ProfileManager threadGuard;
	private Contact imageSource;
	@Inject
	DataStore fileManager;
	/**
	 * Taken from the arguments, then replaced in onCreate by the message's content URL or text
	 * when a message was supplied.
	 */
	String mediaUrl;
	private View rootView;
	long startTime;
	ChatMessageItem message;
	byte[] mediaBytes;
	ProgressDialogFragment progressDialog;
	private String mMediaPreviewPath;
	private String mImagePath;
	Handler handler;
	@Inject
	MetricsStore metricsStore;
	/**
	 * Checked by the save-button logic and played by refreshPicture. playVideo does nothing while
	 * it is null.
	 */
	File savedFile;
	/**
	 * Together with isLoaded and loadStarted, this stops onResume from starting a second load once
	 * one is done, running or failed.
	 */
	private boolean loadFailed = false;
	boolean isLoaded = false;
	private boolean loadStarted = false;
	private boolean pendingError = false;
	ViewUtils.LinkPreview linkPreview = null;
	boolean isVideoPlaying = false;
	private boolean isReadOnly = false;
	MediaController mediaController = null;

	private final EventBus2 eventBus = new EventBus2();
	/**
	 * These listeners are built with the fragment itself, so each one can reach its fields.
	 */
	private PairConsumer actionConsumer = new ViewPictureActionCallback(this);
	private PairConsumer refreshConsumer = new ViewPictureRefreshListener(this);
	Response.Listener cacheEntry = new ViewPictureCallback2(this);
	Response.ErrorListener responseListener = new ViewPictureCallback(this);
	Animation.AnimationListener animationListener = new ViewPictureAnimationListener(this);

	// Decodes the string table in place; entry 0 is left untouched.
	static {
		// Each entry from index 1 is a run of 5-digit decimal groups, and each group becomes one
		// character.
		for (int i = 1; i < STRINGS.length; i++) {
			String encryptedString = STRINGS[i];
			String decryptedString = "";
			// The bound length minus 4 admits only complete groups, so trailing digits fewer than
			// five are ignored.
			for (int j = 0; j < encryptedString.length() - 4; j += 5) {
				char cypherChar = (char) Integer.parseInt(encryptedString.substring(j, j + 5));
				int key;
				// The key is picked by group number modulo 5, so groups 0, 5 and 10 use 135, group
				// 1 uses 218, group 4 uses 84, and the cycle repeats.
				switch (j / 5 % 5) {
				case 1:
					key = 218;
					break;
				case 2:
					key = 192;
					break;
				case 3:
					key = 184;
					break;
				case 4:
					key = 84;
					break;
				case 5:
					key = 55;
					break;
				default:
					key = 135;
					break;
				}
				// Each character is the parsed group XORed with its key.
				decryptedString = decryptedString + Character.toString((char) (key ^ cypherChar));
			}
			STRINGS[i] = decryptedString;
		}
		// The decoded entry 1 serves only until onCreateView sets the resource text.
		loadFailMessage = STRINGS[1];
	}

	@Override
	public void onCreate(Bundle bundle) {
		// getArguments must be non-null here, since each read below dereferences it directly.
		super.onCreate(bundle);
		this.startTime = System.currentTimeMillis();
		Bundle extras = getArguments();
		// Arguments are read under table entries 5 to 10, and the preview path under entry 11 is
		// read later in onCreateView.
		this.mediaUrl = extras.getString(STRINGS[5]);
		this.mediaBytes = extras.getByteArray(STRINGS[6]);
		this.mImagePath = extras.getString(STRINGS[7]);
		this.contentType = extras.getInt(STRINGS[8]);
		this.isReadOnly = extras.getBoolean(STRINGS[9]);
		this.message = createMessage((KikContentMessageParcelable) extras.getParcelable(STRINGS[10]));
		if (this.message != null) {
			// When a message is supplied, its file's URL replaces any URL passed directly: the one the
			// sender's attach put among its strings, else its text.
			this.mediaUrl = ShareHelper.getContentUrl(this.message) != null ? ShareHelper.getContentUrl(this.message) : this.message.getText();
			this.linkPreview = ViewUtils.buildLinkPreview(this.message, getActivity(), this.mediaUrl);
			// Depends on mediaUrl and the link preview only through the message, so it is computed
			// once the message exists.
			this.canDownload = isDownloadable() && this.fileManager.isReadOnly(this.message.getUrl());
		}
		// The try covers only the image path. If makeRecord throws IllegalArgumentException,
		// imageSource is null and the title and binding code fall back to their null checks.
		try {
			if (this.contentType == 3) {
				this.videoSource = this.threadGuard.getQueue();
			} else {
				this.imageSource = this.torraBexApi.makeRecord(this.mImagePath, false);
			}
		} catch (IllegalArgumentException e) {
			this.imageSource = null;
		}
	}

	@TargetApi(11)
	private void setFullscreen(boolean fullscreen) {
		// A detached fragment has no activity, so the call is a no-op then.
		Activity activity = getActivity();
		if (activity != null) {
			if (fullscreen) {
				// Both API ranges apply the same flag, 1, which requests the dimmed low-profile
				// system bars. 0 clears it, and below API 11 nothing changes.
				if (Build.VERSION.SDK_INT >= 11 && Build.VERSION.SDK_INT < 14) {
					activity.getWindow().getDecorView().setSystemUiVisibility(1);
				} else if (Build.VERSION.SDK_INT >= 14) {
					activity.getWindow().getDecorView().setSystemUiVisibility(1);
				}
			} else if (Build.VERSION.SDK_INT >= 11 && Build.VERSION.SDK_INT < 14) {
				activity.getWindow().getDecorView().setSystemUiVisibility(0);
			} else if (Build.VERSION.SDK_INT >= 14) {
				activity.getWindow().getDecorView().setSystemUiVisibility(0);
			}
		}
	}

	/**
	 * Passing true enters fullscreen, fades the top bar out over 500 ms and hides the open button.
	 * Passing false reverses that, showing the open button only when a link preview exists. Either
	 * way isVideoPlaying takes the argument.
	 */
	final void setControlsVisible(boolean visible) {
		setFullscreen(visible);
		if (visible) {
			ViewAnimationUtils.fadeOut(this._topbar, 500);
			ViewUtils.hideViews(this.openButton);
		} else {
			ViewAnimationUtils.fadeIn(this._topbar, 500);
			if (this.hasOpenButton) {
				ViewUtils.showViews(this.openButton);
			} else {
				ViewUtils.hideViews(this.openButton);
			}
		}
		this.isVideoPlaying = visible;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The injected views and the click and state listeners below need this root, so inflation
		// and ButterKnife injection come first.
		this.rootView = inflater.inflate(R.layout.activity_view_picture, container, false);
		ButterKnife.inject(this, this.rootView);
		this.handler = new Handler();
		// Refreshed on each view creation so the static message follows the current locale.
		loadFailMessage = getString(R.string.activity_viewpicture_load_fail);
		// The profile view's primary and secondary image states drive actionConsumer and
		// refreshConsumer through the event bus.
		this.eventBus.register(this.profImageView.getImageState(), this.actionConsumer);
		this.eventBus.register(this.profImageView.getSecondaryState(), this.refreshConsumer);
		this.profImageView.setOnClickListener(new ViewPictureClickListener(this));
		this.contentImageView.setOnClickListener(new ViewPictureClickListener3(this));
		// The title comes from the message first, else the image source's name (resolved for a
		// nameless Entry, or a placeholder while unknown), else the video source's subtitle and
		// suffix joined by table entry 12.
		if (this.message != null) {
			String title = MediaStrings.getDisplayName(this.message);
			this.title.setText(title);
		} else if (this.imageSource != null) {
			if ((this.imageSource instanceof Entry) && this.imageSource.getName() == null) {
				this.title.setText(UserNames.resolveName((Entry) this.imageSource, this.torraBexApi));
			} else {
				this.title.setText(this.imageSource.getName() == null ? KikApplication.getStringRes(R.string.retrieving_) : this.imageSource.getName());
			}
		} else if (this.videoSource != null) {
			this.title.setText(this.videoSource.subtitle + STRINGS[12] + this.videoSource.suffix);
		}
		this.mMediaPreviewPath = getArguments().getString(STRINGS[11]);
		// Types 2, 4 and 7 cannot load without a URL, so the fragment fails at once and returns
		// the root without setting up the dialog, the open button or the save button.
		if (this.mediaUrl == null && (this.contentType == 2 || this.contentType == 4 || this.contentType == 7)) {
			Toast.makeText(getActivity(), R.string.activity_viewpicture_load_fail, 1).show();
			finishWithError();
		} else {
			// The dialog is cancelable only by back, not by touching outside it, and its cancel is
			// handled by ViewPictureCancelListener.
			this.progressDialog = new ProgressDialogFragment(getString(R.string.label_title_loading), true);
			this.progressDialog.setCancelable(true);
			this.progressDialog.disableCancelOnTouchOutside();
			this.progressDialog.setOnCancelListener(new ViewPictureCancelListener(this));
			showDialog(this.progressDialog);
			// Type 3 hands the video source to the profile view. The next chain starts with type
			// 2, so type 3 falls through it untouched.
			if (this.contentType == 3) {
				hideImageViews();
				this.profImageView.loadImage(this.videoSource, this.contactImageLoader, new PictureResponseListener(this), new PictureListener(this));
				this.isLoaded = true;
			}
			// hideImageViews shows the profile view and hides the content view, and the profile
			// view then binds the image source.
			if (this.contentType == 2) {
				hideImageViews();
				this.profImageView.bindImage(this.imageSource, this.contentImageLoader);
				this.isLoaded = true;
			} else if (this.contentType == 4) {
				// For a media message the file is fetched through the file manager and
				// SavePictureCallback reacts when it completes. isLoaded stays false here, so
				// onResume also starts the content view's load.
				if (isDownloadable()) {
					// The file is kept under the message's id and fetched from its media URL.
					this.fileManager.createRecord(this.message.getKey(), this.mediaUrl, this.mediaBytes, this.progressDialog.getDialogHost()).addListener(new SavePictureCallback(this));
				} else {
					resetImageViews();
					// Only a message carrying table entry 3 among its extras has a stored bitmap
					// to show directly. Otherwise isLoaded stays false and onResume loads it.
					if (this.message.getExtra(STRINGS[3]) != null) {
						try {
							Bitmap bmp = (Bitmap) AppContext.getApp().getDataStore().readValue(this.message.getUrl(), true);
							this.contentImageView.setImageBitmap(bmp);
							this.isLoaded = true;
							showDialog(null);
						} catch (OutOfMemoryError e) {
							Toast.makeText(this.contentImageView.getContext(), R.string.activity_viewpicture_load_fail, 1).show();
							Logger2.logError(e);
						}
					}
				}
			} else if (this.contentType == 5) {
				resetImageViews();
				try {
					// Type 5 decodes a local file whose path is mediaUrl, and the preview title
					// replaces the one set above.
					Bitmap bmp = BitmapUtils.decodeSampledFile(this.mediaUrl, -1, -1);
					this.contentImageView.setImageBitmap(bmp);
					this.isLoaded = true;
					showDialog(null);
					this.title.setText(getText(R.string.preview_screen_title));
					Bundle extras = new Bundle();
					// The result sent back to the caller carries key entry 13 with a null value.
					extras.putString(STRINGS[13], null);
					setResultData(extras);
				} catch (OutOfMemoryError e2) {
					Toast.makeText(this.contentImageView.getContext(), R.string.activity_viewpicture_load_fail, 1).show();
					Logger2.logError(e2);
				}
			} else if (this.contentType == 6) {
				resetImageViews();
				try {
					this.contentImageView.setImageDrawable(ProfilePhotoFiles.loadPhotoDrawable());
					this.isLoaded = true;
					showDialog(null);
					this.title.setText(getText(R.string.preview_screen_title));
				} catch (OutOfMemoryError e22) {
					Toast.makeText(getActivity(), R.string.activity_viewpicture_load_fail, 1).show();
					Logger2.logError(e22);
				}
			} else if (this.contentType == 7) {
				resetImageViews();
				try {
					// Type 7 loads mediaUrl through the content image loader sized to the content
					// view's measured width and height.
					ImageRequest2 imageRequest = ImageRequest2.create(this.mediaUrl, this.contentImageView.getMeasuredWidth(), this.contentImageView.getMeasuredHeight());
					this.contentImageView.load(imageRequest, this.contentImageLoader);
					this.isLoaded = true;
					showDialog(null);
					this.title.setText(getText(R.string.preview_screen_title));
					Bundle extras2 = new Bundle();
					extras2.putString(STRINGS[13], null);
					setResultData(extras2);
				} catch (OutOfMemoryError e222) {
					Toast.makeText(getActivity(), R.string.activity_viewpicture_load_fail, 1).show();
					Logger2.logError(e222);
				}
			}
			// Every view in this block is looked up again from the root rather than through the
			// injected fields.
			final ViewGroup openButton = (ViewGroup) this.rootView.findViewById(R.id.open_button);
			EllipsizingTextView openText = (EllipsizingTextView) this.rootView.findViewById(R.id.open_text);
			ImageView openIcon = (ImageView) this.rootView.findViewById(R.id.open_icon);
			// The open button exists only for a message with a link preview. hasOpenButton records
			// this so that setControlsVisible(false) can restore it.
			if (this.linkPreview != null) {
				this.hasOpenButton = true;
				openButton.setVisibility(View.VISIBLE);
				openButton.setOnClickListener(new OpenLinkClickListener(this));
				openText.setText(this.linkPreview.getUrl());
				openIcon.setImageBitmap(this.linkPreview.getBitmap());
			} else {
				this.hasOpenButton = false;
				openButton.setVisibility(View.GONE);
			}
			// This label is the key checked by KeyHolder. It holds the message URL, or for type 7
			// the short file name, which overrides the URL when both apply.
			Label keyByteLabel = new Label(new byte[0]);
			if (this.message != null) {
				keyByteLabel.setText(this.message.getUrl());
			}
			if (this.contentType == 7) {
				keyByteLabel.setText(getFileName(this.mediaUrl));
			}
			// The save-button cases are tried in order and the first match wins. Types 3, 2 and 6
			// and read-only views hide it entirely, even if the label was already saved.
			if (this.contentType == 3 || this.contentType == 2 || this.contentType == 6 || this.isReadOnly) {
				this._saveButton.setVisibility(View.GONE);
			} else if (KeyHolder.getInstance().matches(keyByteLabel)) {
				this._saveButton.setImageResource(R.drawable.saved_icon);
				this._saveButton.setClickable(false);
			} else if (this.contentType == 5) {
				this._saveButton.setImageResource(R.drawable.share_k_icon);
				this._saveButton.setOnClickListener(new SharePictureClickListener(this));
			} else if (isDownloadable()) {
				if ((this.savedFile != null && this.fileManager.existsFile(this.savedFile)) || isSavedFile(STRINGS[14])) {
					this._saveButton.setImageResource(R.drawable.saved_icon);
					this._saveButton.setClickable(false);
				} else {
					this._saveButton.setOnClickListener(new ViewPictureSaveListener(this));
				}
			} else if (isSavedFile(STRINGS[15])) {
				this._saveButton.setImageResource(R.drawable.saved_icon);
				this._saveButton.setClickable(false);
			} else {
				this._saveButton.setOnClickListener(new ViewPictureSaveClickListener(this, keyByteLabel));
			}
		}
		return this.rootView;
	}

	/**
	 * Prefers the cached preview bytes at mMediaPreviewPath. When the file manager returns null it
	 * falls back to loading a bitmap from mediaUrl.
	 */
	final Bitmap loadPreviewBitmap() {
		byte[] mediaBytes = this.fileManager.loadBytes(this.mMediaPreviewPath);
		if (mediaBytes == null) {
			return BooleanParser.loadBitmap(getActivity(), this.mediaUrl);
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		// inPurgeable lets the system reclaim the decoded pixels under memory pressure and
		// re-decode them from the bytes.
		options.inPurgeable = true;
		return BitmapFactory.decodeByteArray(mediaBytes, 0, mediaBytes.length, options);
	}

	@Override
	public final void process() {
		// Pauses only a video that is playing, so calling it at any other time does nothing.
		if (this._videoView != null && this._videoView.isPlaying()) {
			this._videoView.pause();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		setFullscreen(false);
		// Any playback progress is discarded: stopVideo rewinds to 0 and restores controls, and
		// the play icon is then hidden.
		if (this._videoView.getCurrentPosition() > 0) {
			stopVideo();
			ViewUtils.hideViews(this._videoPlayIcon);
		}
		// This covers playback flagged as started whose position is still 0, which the rewind
		// branch above skips.
		if (this.isVideoPlaying) {
			setControlsVisible(false);
		}
	}

	final void showError(int resId) {
		// Does nothing before the view exists. The dialog has a title, the given message and an OK
		// button handled by ViewPictureDialogListener, and cancelling it goes to
		// ViewPictureCancelListener2.
		if (this.rootView != null) {
			ViewPictureDialogListener okListener = new ViewPictureDialogListener(this);
			KikDialogFragment frag = new KikDialogFragment.Builder(this.rootView.getResources()).setTitleRes(R.string.title_failed_to_load).setMessageRes(resId).setNeutralButton(R.string.ok, okListener).fragment;
			frag.setCancelable(true);
			frag.setOnCancelListener(new ViewPictureCancelListener2(this));
			showDialog(frag);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Starts a load only if none has finished, started or failed. loadStarted is set
		// afterwards, so a later resume does not repeat it.
		if (!(this.isLoaded || this.loadStarted || this.loadFailed)) {
			this.progressDialog = new ProgressDialogFragment(getString(R.string.label_title_loading), new ViewPictureProgressListener(this));
			this.progressDialog.setCancelable(true);
			this.progressDialog.disableCancelOnTouchOutside();
			this.progressDialog.setOnCancelListener(new ViewPictureCancelListener3(this));
			showDialog(this.progressDialog);
			// Only type 4 triggers the content view's own load here, while other types just get
			// the dialog.
			if (this.contentType == 4) {
				this.contentImageView.loadImage(this.message, this.mediaBytes, this.contentImageLoader, this.metricsStore, new ProfilePictureLoadListener(this));
			}
			this.loadStarted = true;
		}
		// An error raised while the fragment could not show dialogs is kept in pendingError and
		// shown once on the next resume.
		if (this.pendingError) {
			this.pendingError = false;
			showError(R.string.activity_viewpicture_load_fail);
		}
	}

	public static ChatMessageItem createMessage(KikContentMessageParcelable p) {
		if (p == null) {
			return null;
		}
		// The parcel's extras and properties are copied into fresh tables, so the message does not
		// share the parcel's maps.
		Hashtable properties = new Hashtable();
		Hashtable extras = new Hashtable();
		Hashtable attachments = new Hashtable();
		extras.putAll(p.extras);
		properties.putAll(p.properties);
		// The content title may hold a group that is Base64-decoded and attached under table entry
		// 2. On IOException the message is built without that attachment.
		try {
			String jsonCard = TokenExtractor.extractGroup(p.contentTitle);
			if (jsonCard != null) {
				byte[] card = jsonCard.getBytes();
				if (card != null) {
					attachments.put(STRINGS[2], new Label(Base64Codec.decode(card)));
				}
			}
		} catch (IOException e) {
		}
		// The message has no fourth argument and takes the three tables just filled.
		ChatMessageItem message = new ChatMessageItem(p.contentType, p.contentBody, p.contentUrl, null, properties, attachments, extras);
		// The parcel carries each link as a ContentItem: the link as key, its platform as value.
		for (Object item : p.items) {
			message.addUrl(((ContentItem) item).getKey(), ((ContentItem) item).getValue());
		}
		return message;
	}

	static boolean saveToGallery(ViewPictureFragment fragment) {
		boolean saved = false;
		BitmapUtils2.BitmapHolder result = new BitmapUtils2.BitmapHolder();
		// Saving needs a finished load and either a message or type 7, and it returns false
		// otherwise.
		if (fragment.isLoaded && (fragment.message != null || fragment.contentType == 7)) {
			ProcessedImageRequest request;
			String fileName;
			// Inline data with a message uses EncryptedImageRequest2. Other messages use
			// EncryptedImageRequest, and type 7 uses a plain request named by getFileName. A
			// message's picture is saved under the message's id (its link is no file name).
			if (SessionResponseParser.isInlineData(fragment.mediaUrl) && fragment.message != null) {
				request = EncryptedImageRequest2.create(fragment.mediaUrl, fragment.cacheEntry, fragment.responseListener);
				fileName = fragment.message.getKey();
			} else if (fragment.message != null) {
				request = EncryptedImageRequest.create(fragment.message, fragment.mediaUrl, fragment.cacheEntry,
						fragment.responseListener, false, null, fragment.mediaBytes, fragment.metricsStore);
				fileName = fragment.message.getKey();
			} else {
				request = ImageRequest2.create(fragment.mediaUrl, fragment.contentImageView.getMeasuredWidth(), fragment.contentImageView.getMeasuredHeight());
				fileName = getFileName(fragment.mediaUrl);
			}
			// The result holder is checked as soon as load returns, and true is returned only when
			// it already holds a ready bitmap. That bitmap is then written under fileName.
			if (request != null) {
				fragment.contentImageLoader.load(request, new SaveBitmapListener(fragment, result), true);
				if (result.getBitmap() != null && result.isReady()) {
					CacheHelperKt.saveBitmap(result.getBitmap(), fileName);
					saved = true;
				}
			}
		}
		return saved;
	}

	/**
	 * Shows the profile view and hides the content view.
	 */
	private void hideImageViews() {
		ViewUtils.hideViews(this.contentImageView);
		ViewUtils.showViews(this.profImageView);
	}

	static void showLoadFailError(ViewPictureFragment fragment) {
		fragment.showError(R.string.activity_viewpicture_load_fail);
	}

	/**
	 * Does nothing without a video view or a file. It prepares the player, shows the preview frame
	 * and wires the controller, error, touch and completion listeners, while playback itself
	 * begins in startVideo.
	 */
	static void playVideo(ViewPictureFragment fragment, File file, String videoUrl) {
		if (fragment._videoView != null && file != null) {
			fragment.setControlsVisible(true);
			fragment.isVideoPlaying = true;
			// The fragment stays registered with the headphone receiver until stopVideo or
			// onDestroy removes it.
			HeadphoneUnpluggedReceiver.getInstance().addListener(fragment);
			if (fragment.loadPreviewBitmap() != null) {
				fragment.contentImageView.setImageBitmap(fragment.loadPreviewBitmap());
			}
			// The file path is URI-encoded and appended to the provider's content URI, so the
			// video is streamed through that provider.
			fragment._videoView.setVideoURI(Uri.parse(VideoContentProvider.CONTENT_URI + Uri.encode(file.getPath())));
			fragment.mediaController = new ViewPictureMediaController(fragment, fragment._videoView.getContext());
			fragment.mediaController.setAnchorView(fragment._videoViewContainer);
			fragment._videoView.setMediaController(fragment.mediaController);
			fragment._videoView.setOnPreparedListener(new AudioPreparedListener(fragment));
			fragment._videoView.setOnErrorListener(new PictureErrorListener(fragment, videoUrl));
			fragment._videoPlayIcon.setOnClickListener(new ViewPictureClickListener2(fragment));
			fragment._videoViewContainer.setOnTouchListener(new ViewPictureTouchListener(fragment));
			fragment._videoView.setOnCompletionListener(new PictureCompletionListener(fragment));
		}
	}

	static void startVideo(ViewPictureFragment fragment) {
		// The still image fades out over 150 ms and animationListener reacts when the fade
		// completes.
		ViewAnimationUtils.fadeOutWithCallback(fragment.contentImageView, 150, fragment.animationListener);
		// Controls are toggled only on the first start, so resuming a paused video does not
		// re-enter fullscreen.
		if (!fragment.isVideoPlaying) {
			fragment.setControlsVisible(true);
		}
		fragment.isVideoPlaying = true;
		fragment._videoPlayIcon.setVisibility(View.GONE);
		fragment._videoView.start();
	}

	final void stopVideo() {
		resetImageViews();
		// Rewinds to 0 and puts the play icon above the other views so it can be tapped again.
		this._videoView.seekTo(0);
		this._videoPlayIcon.setVisibility(View.VISIBLE);
		this._videoPlayIcon.bringToFront();
		setControlsVisible(false);
		this.isVideoPlaying = false;
		HeadphoneUnpluggedReceiver.getInstance().removeListener(this);
	}

	/**
	 * Shows the content image and hides the profile view, the video view and its container.
	 */
	private void resetImageViews() {
		ViewUtils.showViews(this.contentImageView);
		ViewUtils.hideViews(this.profImageView, this._videoView, this._videoViewContainer);
	}

	/**
	 * A media message's file has been downloaded: the viewer stops waiting and plays it.
	 */
	static void refreshPicture(ViewPictureFragment fragment) {
		// Requires a message, because its URL is passed as the video URL, and requires savedFile,
		// since playVideo ignores a null file.
		fragment.isLoaded = true;
		fragment.showDialog(null);
		playVideo(fragment, fragment.savedFile, fragment.message.getUrl());
	}

	static void showVideoLoadError(ViewPictureFragment fragment) {
		fragment.showError(R.string.failed_to_load_video);
	}

	static void showFileTooLargeError(ViewPictureFragment fragment) {
		fragment.showError(R.string.load_failed_file_too_large);
	}

	/**
	 * True only for a media message (a picture or video from a device).
	 */
	final boolean isDownloadable() {
		return this.message != null && MediaStrings.isMediaType(this.message);
	}

	/** Saves the downloaded file into the pictures folder, as the store exports a file there (and has it scanned). */
	static void registerSavedFile(ViewPictureFragment fragment, File file) {
		fragment.fileManager.loadFile(file);
	}

	/**
	 * Takes up to the last separator and keeps the first 10 characters after it. With no separator
	 * it starts at index 0, so "abcdefghijkl" gives "abcdefghij". With fewer than 10 remaining
	 * characters, all of them are kept.
	 */
	static String getFileName(String imageUrl) {
		// The +1 skips the separator itself, so a URL ending in the separator gives an empty name.
		// A null URL throws NullPointerException.
		String name = imageUrl.substring(imageUrl.lastIndexOf(STRINGS[4]) + 1);
		return name.substring(0, Math.min(10, name.length()));
	}

	private boolean isSavedFile(String fileName) {
		// True only when the message has a path under table entry 3, its key equals fileName, and
		// the file at that path exists.
		return this.message != null && this.message.getExtra(STRINGS[3]) != null
				&& this.message.getKey().equals(fileName)
				&& this.fileManager.existsFile(new File(this.message.getExtra(STRINGS[3])));
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unregisters in case the fragment is destroyed mid-playback without passing through
		// stopVideo.
		HeadphoneUnpluggedReceiver.getInstance().removeListener(this);
	}

	protected final int getPreviewWidthDp() {
		return 32;
	}

	@Override
	public final int getStatusBarColor() {
		// -16777216 is 0xFF000000, opaque black in ARGB.
		return -16777216;
	}

	/**
	 * Fills the fragment's arguments through FragmentArgsBase, using keys from its own string
	 * table. Each as* method writes the content type under entry 1, so the last one called wins:
	 * 2, 3, 4, 5, 6 or 7.
	 */
	public static final class Builder extends FragmentArgsBase {
		private static final String TorraBex_Credits = "TorraBex courtesy of Corwen";
		private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Corwen";
		private static final String[] STRINGS = {"Only skids can't get plaintext. Credits to Corwen.", "0018500170000550022100028001910017000049002220002200189001660004500222000260019100166", "001720017200060002220000600161001830004500199000060018800176000510020500006", "001650017000054", "00162001660003300217000020016800170000600020500028001640016600043", "00191001770005500220000100017000180", "0019100171000610022200012001860017700062", "0017400175000620019700020001760018300061002130000200187001830005100201000110017600174000550021700016001740016400055"};

		// Decodes the string table in place; entry 0 is left untouched.
		static {
			// Uses the same 5-digit-group decoding as the outer class but with its own cycle of
			// keys: 239, 227, 114, 138 and 67.
			for (int i = 1; i < STRINGS.length; i++) {
				String encryptedString = STRINGS[i];
				String decryptedString = "";
				for (int j = 0; j < encryptedString.length() - 4; j += 5) {
					char cypherChar = (char) Integer.parseInt(encryptedString.substring(j, j + 5));
					int key;
					switch (j / 5 % 5) {
					case 1:
						key = 227;
						break;
					case 2:
						key = 114;
						break;
					case 3:
						key = 138;
						break;
					case 4:
						key = 67;
						break;
					case 5:
						key = 43;
						break;
					default:
						key = 239;
						break;
					}
					decryptedString = decryptedString + Character.toString((char) (key ^ cypherChar));
				}
				STRINGS[i] = decryptedString;
			}
		}

		public final Builder setSourceUrl(String sourceUrl) {
			putString2(STRINGS[3], sourceUrl);
			return this;
		}

		public final Builder asRemoteImage() {
			putInt(STRINGS[1], 2);
			return this;
		}

		public final Builder setPath(String path) {
			putString2(STRINGS[5], path);
			return this;
		}

		public final Builder asVideoFile() {
			putInt(STRINGS[1], 7);
			return this;
		}

		public final Builder setThumbnailData(byte[] data) {
			putByteArray(STRINGS[4], data);
			return this;
		}

		public final Builder asLocalImage() {
			putInt(STRINGS[1], 5);
			// Besides type 5 this also stores false under entry 7.
			putBoolean(STRINGS[7], false);
			return this;
		}

		public final Builder asThumbnail() {
			putInt(STRINGS[1], 6);
			return this;
		}

		public final Builder setPreviewPath(String path) {
			putString2(STRINGS[6], path);
			return this;
		}

		public final Builder asCachedImage() {
			putInt(STRINGS[1], 4);
			return this;
		}

		public final Builder asProfileImage() {
			putInt(STRINGS[1], 3);
			return this;
		}

		/**
		 * The parcel goes under entry 2, and onCreate rebuilds a message from it through
		 * createMessage.
		 */
		public final Builder setMessage(KikContentMessageParcelable cbp) {
			putParcelable(STRINGS[2], cbp);
			return this;
		}
	}
}
