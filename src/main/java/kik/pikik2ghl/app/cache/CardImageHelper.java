/*
 * Builds chat card message items with their images on a background task and hands the result back
 * through a Deferred. A caller uses loadFromMessage or loadFromParcelable, which bind the source
 * fields into an ImageLoadTask and start it. loadInBackground then either adds image attachments
 * to the already-bound item or checks the fields and assembles a fresh card. Each picture comes
 * from inline base64 data, a local file or a URL, loaded through loadImage. Failures reach the
 * same Deferred as LoadException codes, and static helpers also recompress bitmaps and measure or
 * delete file trees.
 */
package kik.pikik2ghl.app.cache;

import kik.app.model.chat.ChatMessageItem;

import com.common.logging.Logger2;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.inject.Inject;
import com.fenterex.cache.ImageLoader;
import com.fenterex.cache.ImageRequest2;
import com.fenterex.cards.web.kik.KikMessageParcelable;
import com.fenterex.cards.web.CardWebView;
import com.fenterex.imageutil.Base64Codec;
import com.fenterex.imageutil.BitmapUtils;
import com.fenterex.async.Deferred;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.inject.Named;

import kik.pikik2ghl.R;
import kik.pikik2ghl.util.DeviceUtils;
import kik.pikik2ghl.util.CompatAsyncTask;
import kik.pikik2ghl.util.MediaStrings;
import kik.pikik2ghl.util.BitmapUtils2;
import app.model.ByteHolder;
import app.model.Label;
import app.auth.session.SessionResponseParser;
import app.crypto2.KeyHolder;
import app.crypto2.TokenExtractor;

import org.apache.commons.io.FileUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CardImageHelper
{
	private static final String TorraBex_Credits = "TorraBex courtesy of Quentor";
	private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quentor";
	
	/**
	 * Used only when a card's footer comes from a URL; loadInBackground passes it to
	 * BitmapUtils2.loadImageResult for the footer fetch.
	 */
	@Inject @Named("CardImageLoader") private static ImageLoader cardImageLoader;

	/**
	 * The static block starts at index 1, so element 0 stays as written; every later element is
	 * replaced by its decoded text before any other member reads it.
	 */
	final static private String[] STRINGS = new String[] { "Only skids can't get plaintext. Credits to Quentor.", "00204002050008300027002180024300211000950005800200002450020500065" };
	private static final Logger LOG;

	/**
	 * Runs after the STRINGS initializer because static initializers execute in textual order, so
	 * LOG below can be built from decoded text.
	 */
	static
	{
		// Decodes the string table in place: every five digits hold one XOR-masked character
		for (int index = 1; index < STRINGS.length; index++)
		{
			String encoded = STRINGS[index];
			String decoded = "";
			int step;
			// pos advances through next and step, which add one and two, and the loop update adds
			// two more, so each character consumes exactly five digits; the bound of length minus
			// 4 stops before a trailing group shorter than five digits.
			for (int pos = 0; pos < encoded.length() - 4; pos = step + 1 + 1)
			{
				char value = (char) Integer.parseInt(encoded.substring(pos, pos + 5));
				int next = pos + 1;
				int mask;
				// pos / 5 is the character's index, so the mask cycles with it: characters 0, 5
				// and 10 share the default mask, characters 1, 6 and 11 use the first case, and so
				// on.
				switch (pos / 5 % 5)
				{
					case 1:
						mask = 161;
						break;
					case 2:
						mask = 50;
						break;
					case 3:
						mask = 111;
						break;
					case 4:
						mask = 188;
						break;
					case 5:
						mask = 223;
						break;
					default:
						mask = 156;
						break;
				}
				step = next + 1 + 1;
				decoded = decoded + Character.toString((char) (mask ^ value));
			}
			STRINGS[index] = decoded;
		}
		// Must follow the decoding loop; reading STRINGS[1] earlier would name the logger after
		// the encoded digits.
		LOG = LoggerFactory.getLogger(STRINGS[1]);
	}

	/**
	 * Failure type delivered through a task's Deferred; its int code selects the text shown to the
	 * user.
	 */
	public static final class LoadException extends Exception
	{
		static final private String TorraBex_Credits = "TorraBex courtesy of Quentor";
		static final private String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quentor";
		static final int FAILED_LOAD_IMAGE = 1;
		static final int MISSING_LABEL = 2;
		static final int NO_DATA_AVAILABLE = 3;
		static final int MISSING_OPEN_EXTERNAL = 4;
		static final int BAD_MARKETING_TITLE = 5;
		static final int MISSING_TITLE = 6;
		static final int NO_FOOTER_DATA = 7;
		private int errorCode;
		
		public LoadException(int errorCode)
		{
			this.errorCode = errorCode;
		}
		
		/**
		 * Looks the text up in the given Context's resources. Only FAILED_LOAD_IMAGE gets its own
		 * message; every other code, including the 0 that complete uses for a null item, falls
		 * back to the default error string.
		 */
		final public String getErrorMessage(Context context)
		{
			String error;
			error = context.getString(R.string.default_stanza_error);
			
			switch(errorCode)
			{
				case FAILED_LOAD_IMAGE:
				{
					error = context.getString(R.string.image_invalid_could_not_attach);
				}
			}
				
			return error;
		}
	}
	
	/**
	 * One-shot loader: a bind method fills the fields and executeCompat runs loadInBackground off
	 * the calling thread. The outcome is published only through the Deferred created in the
	 * constructor, since onPostExecute does nothing.
	 */
	static final class ImageLoadTask extends CompatAsyncTask
	{
		private static final String TorraBex_Credits = "TorraBex courtesy of Quentor";
		private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quentor";
		/**
		 * Holds the keys and values used by the card code below; the static block decodes them in
		 * place like the outer table, but with its own mask cycle.
		 */
		static final String[] STRINGS = new String[] {"Only skids can't get plaintext. Credits to Quentor.", "00139000090000700211002140023200008000290020300146001860000300006002050021900173000160002300159001940018600003000040021400215001910009200082", "00184000200002300201002190017300017", "00161000050002900209", "00171000090003100145002170016100013000920022000211001860000200001", "0016900022000020014600220001690001100023", "0016900018000060020500219001700001900006002140022100166", "0018400008000210014600194001860000300004002140021500191", "001710000700000002190015900161000050002900209", "0017100007000000021900193", "0016000018000060020700136002310007300017002190022000230000130002700212001560017100009000310014400209001690002000022002040015700189000080000100202001940018400009000000020300215001720007200026002030022300164", "001640000700011002080019900188", "0018800015000060021100215", "00188000030001000203", "00169000100003000208001970022900000000290020500197001690002000022", "0017400007000300021100208001690000500025002340019200164", "00188000200000700218"};

		static
		{
			// Decodes the string table in place: every five digits hold one XOR-masked character
			for (int index = 1; index < STRINGS.length; index++)
			{
				String encoded = STRINGS[index];
				String decoded = "";
				int step;
				for (int pos = 0; pos < encoded.length() - 4; pos = step + 1 + 1)
				{
					char value = (char) Integer.parseInt(encoded.substring(pos, pos + 5));
					int next = pos + 1;
					int mask;
					switch (pos / 5 % 5)
					{
						case 1:
							mask = 102;
							break;
						case 2:
							mask = 114;
							break;
						case 3:
							mask = 191;
							break;
						case 4:
							mask = 178;
							break;
						case 5:
							mask = 18;
							break;
						default:
							mask = 200;
							break;
					}
					step = next + 1 + 1;
					decoded = decoded + Character.toString((char) (mask ^ value));
				}
				STRINGS[index] = decoded;
			}
		}

		private String senderName;
		private String senderNameUrl;
		private String senderJid;
		private String senderJidUrl;
		private String filePath;
		private String localPath;
		private String footerUrl;
		private String footer;
		private String label;
		private String iconUrl;
		private String attribution;
		private String title;
		private String body;
		private String buttonText;
		private boolean enabled;
		private String deepLink;
		/**
		 * Copied from the source, so later changes to the caller's map do not reach this task; its
		 * entries are treated as String pairs when copied onto the card.
		 */
		private HashMap extras;
		private ChatMessageItem item;
		private Activity activity;
		private Deferred deferred;
		
		ImageLoadTask(Activity activity)
		{
			this.activity = activity;
			deferred = new Deferred();
		}
		
		/**
		 * Fills the fields from a parcelable. item stays null, so loadInBackground takes the path
		 * that builds a new card.
		 */
		final void bindParcelable(KikMessageParcelable message)
		{
			// The parcel carries the app's label in buttonUrl and the footer's link in subtitle, in
			// the places IntentTransformer fills them.
			label = message.buttonUrl;
			iconUrl = message.iconUrl;
			title = message.title;
			body = message.body;

			// Sender name, sender jid and footer all follow one rule: inline data is kept as is
			// for decoding later, and any other non-empty value is resolved as a URL against
			// iconUrl. A null or empty value leaves both fields null.
			if (SessionResponseParser.isInlineData(message.senderName))
			{
				senderName = message.senderName;
			}
			else if(message.senderName != null && message.senderName.length() > 0)
			{
				senderNameUrl = CardWebView.resolveUrl(message.senderName, iconUrl);
			}
			
			if (SessionResponseParser.isInlineData(message.senderJid))
			{
				senderJid = message.senderJid;
			}
			else if(message.senderJid != null && message.senderJid.length() > 0)
			{
				senderJidUrl = CardWebView.resolveUrl(message.senderJid, iconUrl);
			}
			
			if (SessionResponseParser.isInlineData(message.footer))
			{
				footer = message.footer;
			}
			else if(message.footer != null && message.footer.length() > 0)
			{
				footerUrl = CardWebView.resolveUrl(message.footer, iconUrl);
			}
			else if(message.subtitle != null)
			{
				footerUrl = message.subtitle;
			}

			attribution = message.attribution;
			buttonText = message.buttonText;
			// Boolean.parseBoolean yields true only for the text true in any letter case, so null
			// or any other category gives false.
			enabled = Boolean.parseBoolean(message.category);
			deepLink = message.deepLink;
			extras = (HashMap) message.extras.clone();
		}

		/**
		 * Setting item sends loadInBackground down the branch that adds attachments to this
		 * existing message instead of building a new card; the sender jid fields are never set
		 * here.
		 */
		final void bindItem(ChatMessageItem message)
		{
			item = message;
			String footerImg = null;
			label = MediaStrings.getLabel(message);
			title = message.getExtra(STRINGS[12]);
			body = message.getExtra(STRINGS[13]);
			buttonText = message.getExtra(STRINGS[11]);
			// The constant is the receiver of equalsIgnoreCase, so a missing extra yields false
			// instead of throwing.
			enabled = STRINGS[16].equalsIgnoreCase(message.getExtra(STRINGS[14]));
			extras = new HashMap(message.getExtras());
			footerImg = message.getDescription();
			
			if (SessionResponseParser.isInlineData(footerImg))
			{
				footer = footerImg;
			}
			else if(footerImg != null && footerImg.length() > 0)
			{
				// Unlike in bindParcelable, the description and title are stored as given and not
				// resolved against an icon URL.
				footerUrl = footerImg;
			}
			
			String sName = message.getTitle();
			if (SessionResponseParser.isInlineData(sName))
			{
				senderName = sName;
			}
			else if(sName != null && sName.length() > 0)
			{
				senderNameUrl = sName;
			}
		}

		/**
		 * Needs the activity for its resources; with a null activity nothing is attached and the
		 * card goes out without a footer image.
		 */
		final void loadDefaultIcon(ChatMessageItem item)
		{
			if (activity != null)
			{
				Bitmap defaultWebIcon = BitmapFactory.decodeResource(activity.getResources(), R.drawable.default_web_icon);
				// Compresses the bundled default icon to PNG with a limit argument of 5000; a null
				// result also leaves the attachment unset.
				byte[] iconFileBytes = BitmapUtils.compressWithLimit(defaultWebIcon, Bitmap.CompressFormat.PNG, 5000L);
				if(iconFileBytes != null)
				{
					item.putObject(STRINGS[3], new Label(iconFileBytes));
				}
			}
		}

		private Void loadInBackground()
		{
			if(item != null)
			{				
				ByteHolder holder;
				// The sender image goes through loadImageCompressed, so an inline or downloaded
				// picture above 20 KiB is recompressed rather than dropped.
				if (senderNameUrl != null || senderName != null)
				{
					holder = loadImageCompressed(senderName, null, senderNameUrl);
					if (holder == null)
					{
						fail(new LoadException(LoadException.NO_DATA_AVAILABLE));
						return null;
					}
					item.putObject(STRINGS[2], holder);
				}

				byte[] file_bytes = null;

				if (footer != null)
				{
					// A footer of 27306 characters or more is skipped entirely, and the item still
					// completes without a footer attachment.
					if (footer.length() < 27306)
					{
						try
						{
							file_bytes = Base64Codec.decode(TokenExtractor.extractGroup(footer));
						}
						catch (IOException e1)
						{
							e1.printStackTrace();
						}
					
						if(file_bytes == null)
						{
							fail(new LoadException(LoadException.NO_FOOTER_DATA));
							return null;
						}

						item.putObject(STRINGS[3], new Label(file_bytes));
					}
				}
				else if(footerUrl != null)
				{
					holder = loadImageCompressed(null, null, footerUrl);
					if (holder == null)
					{
						fail(new LoadException(LoadException.NO_FOOTER_DATA));
						return null;
					}

					// The attachment holds the bytes KeyHolder returns for the loaded holder, not
					// the holder itself as in the sender case.
					file_bytes = KeyHolder.getInstance().getEncodedKey(holder);
					item.putObject(STRINGS[3], new Label(file_bytes));
				}

				complete(item);
				return null;
			}

			// This validation runs only when no item was bound, since the item branch above
			// returns once it has completed the deferred.
			if(label == null)
			{
				fail(new LoadException(LoadException.MISSING_LABEL));
				return null;
			}

			// At least one of sender name, sender jid, title or body must be present, in inline or
			// URL form.
			if(senderNameUrl == null && senderName == null && title == null && body == null && senderJidUrl == null && senderJid == null)
			{
				fail(new LoadException(LoadException.MISSING_TITLE));
				return null;
			}
			
			// A body without a title is rejected; a title alone is accepted.
			if(title == null && body != null)
			{
				fail(new LoadException(LoadException.BAD_MARKETING_TITLE));
				return null;
			}

			ChatMessageItem card = new ChatMessageItem(STRINGS[4]);
			card.setExtra(STRINGS[5], label);
			card.setExtra(STRINGS[6], attribution);
			// The sender name image may be compressed under the 20 KiB limit, while the jid image
			// is taken uncompressed up to 40 KiB and dropped above that.
			card.putObject(STRINGS[2], loadImageCompressed(senderName, filePath, senderNameUrl));
			card.putObject(STRINGS[7], loadImage(senderJid, localPath, senderJidUrl, false, true));
			card.setExtra(STRINGS[8], footerUrl);
			
			if (iconUrl != null)
			{
				card.addUrl(iconUrl, STRINGS[9]);
			}

			card.addUrl(deepLink, null);
			card.addUrl(STRINGS[10], null);

			// The extras are copied after the label, attribution and footer URL, but before the
			// button text, title and body.
			for (Map.Entry<String, String> e : (Set<Map.Entry<String, String>>) extras.entrySet())
			{
				card.putExtra(e.getKey(), e.getValue());
			}
			if(buttonText != null)
			{
				card.setExtra(STRINGS[11], buttonText);
			}

			// An external-open button needs at least one picture. loadImage returns null on any
			// failure or when no source is given, so a card whose images are absent or could not
			// be fetched stops here.
			if(ChatMessageItem.ButtonTypes.OPEN_EXTERNAL.equals(buttonText) && card.getAttachment(STRINGS[2]) == null && card.getAttachment(STRINGS[7]) == null)
			{
				fail(new LoadException(LoadException.MISSING_OPEN_EXTERNAL));
				return null;
			}
			
			if(title != null)
			{
				card.setExtra(STRINGS[12], title);
			}
			
			if(body != null)
			{
				card.setExtra(STRINGS[13], body);
			}

			card.setExtra(STRINGS[14], String.valueOf(enabled));
			card.setExtra(STRINGS[15], deepLink);

			// This branch does not complete the deferred itself; the task and card are handed to
			// FooterImageListener, which receives the loaded footer result.
			if (footerUrl != null)
			{
				ImageRequest2 request = ImageRequest2.create(footerUrl, 0, 0);		
				BitmapUtils2.loadImageResult(cardImageLoader, request, false).addListener(new FooterImageListener(this, card));
			}
			else
			{
				byte[] file_bytes = null;
				// Same 27306-character limit as the item path; the bytes are decoded only when
				// extraction produced a group.
				if(footer != null && footer.length() < 27306)
				{
					String footerString = TokenExtractor.extractGroup(footer);

					try
					{
						if (footerString != null)
						{
							file_bytes = Base64Codec.decode(footerString);
						}
					}
					catch (IOException e1)
					{
						// Debuggable builds print the stack trace and other builds send it to
						// Logger2; in both cases loading continues without a footer.
						if(DeviceUtils.isDebuggable())
						{
							e1.printStackTrace();
						}
						else
						{
							Logger2.logError(e1);
						}
					}
				}
				
				if (file_bytes != null)
				{
					card.putObject(STRINGS[3], new Label(file_bytes));
				}

				// Falls back to the bundled icon, so a card built from inline or absent footer
				// data still gets the attachment whenever loadDefaultIcon succeeds.
				if(card.getAttachment(STRINGS[3]) == null)
				{
					this.loadDefaultIcon(card);
				}
				
				complete(card);
			}
			
			return null;
		}

		/**
		 * Shorthand for loadImage with JPEG recompression on and the 20 KiB threshold.
		 */
		private ByteHolder loadImageCompressed(String jid, String local_path,
				String url)
		{
			return this.loadImage(jid, local_path, url, true, false);
		}

		/**
		 * Tries only the first non-null source, in the order inline data, local path, URL, and
		 * returns a Label of the resulting bytes or null. Oversized images are recompressed when
		 * compressToJpg is set and discarded otherwise. For example, with allowLargeFiles false a
		 * 30000-byte download exceeds 20480, so it is recompressed, or it is dropped and
		 * FAILED_LOAD_IMAGE is reported.
		 */
		private ByteHolder loadImage(String jid, String local_path, String url,
				boolean compressToJpg, boolean allowLargeFiles)
		{
			byte[] image_bytes = null;
			int MAX_SMALL_SIZE = 20 * 1024;
			int MAX_LARGE_SIZE = 40 * 1024;

			int inlineThreshold;

			if(allowLargeFiles)
			{
				inlineThreshold = MAX_LARGE_SIZE;
			}
			else {
				inlineThreshold = MAX_SMALL_SIZE;
			}

			// jid carries inline data here; if no group can be extracted, null is returned without
			// reporting a failure.
			if (jid != null)
			{
				byte[] file_bytes = null;
				String uid = TokenExtractor.extractGroup(jid);
				if (uid != null)
				{
					try
					{
						file_bytes = uid == null ? null : Base64Codec.decode(uid);
					}
					catch (IOException e1)
					{
						new StringBuilder(STRINGS[1]).append(e1.getMessage());
					}
					// An inline image within the threshold is used exactly as decoded, with no PNG
					// pass, unlike in the file and URL branches.
					if (file_bytes != null && file_bytes.length > inlineThreshold)
					{
						if(compressToJpg)
						{
							// Large inline data is shrunk to JPEG first and then passed through
							// recompressAsPng.
							file_bytes = BitmapUtils.recompressAsPng(CardImageHelper.compressToJpeg(file_bytes));
						}
						else {
							file_bytes = null;
						}
					}

					if (file_bytes != null)
						image_bytes = file_bytes;
					else
						fail(new LoadException(LoadException.NO_DATA_AVAILABLE));
				}
			}
			else if (local_path != null)
			{
				File f = new File(local_path);

				// A missing, non-regular or empty file returns null without calling fail.
				if (!f.exists() || !f.isFile() || f.length() <= 0)
					return null;

				byte[] file_bytes = null;
				
				// An oversized file is never read whole; without compressToJpg it yields null, and
				// again no failure is reported.
				if (f.length() > inlineThreshold) {
					if(compressToJpg)
					{
						file_bytes = BitmapUtils.compressFileThumbnail(f.getAbsolutePath(), Bitmap.CompressFormat.JPEG);
					}
				} else {
					try
					{
						file_bytes = FileUtils.readFileToByteArray(f);
					}
					catch (IOException e1)
					{
						new StringBuilder(STRINGS[1]).append(e1.getMessage());
					}
				}

				if (file_bytes != null)
				{
					if(compressToJpg)
					{
						file_bytes = BitmapUtils.recompressAsPng(file_bytes);
					}
					image_bytes = file_bytes;
				}
			}
			else if (url != null)
			{
				byte[] file_bytes = BitmapUtils.downloadBytes(url);

				// Same size rule as for inline data, measured on the downloaded byte count.
				if (file_bytes != null && file_bytes.length > inlineThreshold)
				{
					if(compressToJpg)
					{
						file_bytes = CardImageHelper.compressToJpeg(file_bytes);
					}
					else {
						file_bytes = null;
					}
				}

				if (file_bytes != null)
				{
					if(compressToJpg)
					{
						file_bytes = BitmapUtils.recompressAsPng(file_bytes);
					}
					image_bytes = file_bytes;
				}
				else
				{
					// Covers both a failed download and an oversized image that was dropped.
					fail(new LoadException(LoadException.FAILED_LOAD_IMAGE));
				}
			}

			if (image_bytes != null)
			{
				return new Label(image_bytes);
			}

			return null;
		}

		/**
		 * A null item becomes a failure with code 0, so the caller gets a LoadException rather
		 * than a null success.
		 */
		final void complete(ChatMessageItem item)
		{
			if(item == null)
			{
				deferred.setFailure(new LoadException(0));
			}
			else
			{
				deferred.setSuccess(item);
			}
		}

		private void fail(Throwable e)
		{
			deferred.setFailure(e);
		}

		@Override
		final protected Object doInBackground(Object[] params)
		{
			return this.loadInBackground();
		}

		@Override
		final protected void onPostExecute(Object out)
		{
		}

		final Deferred getDeferred()
		{
			return deferred;
		}	
	}

	/**
	 * Passes null through unchanged; otherwise decodes the bytes as a stream and re-encodes them
	 * as JPEG.
	 */
	public static byte[] compressToJpeg(byte[] image_bytes)
	{
		return image_bytes != null ? BitmapUtils.compressStream(new ByteArrayInputStream(image_bytes), Bitmap.CompressFormat.JPEG) : image_bytes;
	}

	/**
	 * A null bitmap gives null; otherwise the bitmap is compressed to PNG with a limit argument of
	 * 10 * 1024.
	 */
	public static byte[] toPngBytes(Bitmap bitmap)
	{
		return bitmap != null ? BitmapUtils.compressWithLimit(bitmap, Bitmap.CompressFormat.PNG, 10 * 1024) : null;
	}

	/**
	 * Sums file lengths recursively; a directory adds nothing itself, only the total of its
	 * entries, so an empty directory yields 0.
	 */
	public static long calculateSize(File fileOrDirectory)
	{
		long size = 0;
		if (fileOrDirectory.isDirectory())
			size = 0;
		else
			size = fileOrDirectory.length();

		if (fileOrDirectory != null && fileOrDirectory.isDirectory())
		{
			String[] children = fileOrDirectory.list();
			for (int i = 0; i < children.length; i++)
			{
					size += calculateSize(new File(fileOrDirectory, children[i]));
			}
		}

		return size;
	}

	/**
	 * Deletes children before their directory, because a non-empty directory cannot be removed;
	 * null input is ignored and delete results are not checked.
	 */
	public static void deleteRecursively(File file)
	{
		if (file == null)
		{
			return;
		}
		if (file.isDirectory())
		{
			for (File f : file.listFiles())
				deleteRecursively(f);
		}
		file.delete();
	}

	/**
	 * Binding must come before executeCompat because the background work reads the bound fields;
	 * the Deferred is returned at once and settles later.
	 */
	public static Deferred loadFromMessage(Activity activity, ChatMessageItem message)
	{
		ImageLoadTask task = new ImageLoadTask(activity);
		task.bindItem(message);
		task.executeCompat(new Void[0]);

		return task.getDeferred();
	}

	/**
	 * Works like loadFromMessage, but builds a new card from the parcelable's fields.
	 */
	public static Deferred loadFromParcelable(Activity activity, KikMessageParcelable message)
	{
		ImageLoadTask task = new ImageLoadTask(activity);
		task.bindParcelable(message);
		task.executeCompat(new Void[0]);

		return task.getDeferred();
	}

}
