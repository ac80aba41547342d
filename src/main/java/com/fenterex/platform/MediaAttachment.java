/*
 * Packs a media attachment into an Android Intent: a caller token, a random request id, file
 * metadata, headers and at most one JPEG thumbnail. loadImageFile decodes an image at reduced size
 * and passes it, with its EXIF rotation, to compressDrawable, which scales it to at most 192 px on
 * the longer side and lowers JPEG quality until it fits 20 KB. generateSmallThumbnail can then
 * shrink that stored thumbnail further. setFile must come before collectFileMetadata, which
 * records the file's name and size. Every map key, log text and error message is read from a
 * string table that the static initializer rewrites once, so all lookups see the decoded entries.
 */
package com.fenterex.platform;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;

import com.fenterex.platform.util.ExifHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.Vector;

/**
 * token and requestId are fixed at construction; every other field changes only through the
 * methods below.
 */
public final class MediaAttachment {
	private final String token;
	private final String requestId;
	/**
	 * Set only in the constructor, to the token's length; validateTotalLength requires it to stay
	 * within 0 to 10000.
	 */
	private int totalLength;
	/**
	 * Raw map of string keys to string values, filled by collectFileMetadata and read by
	 * getDisplayName and getMediaType.
	 */
	private HashMap metadata;
	private HashMap headers;
	/**
	 * Holds at most one entry, the JPEG bytes under table entry 4; setThumbnailBytes overwrites or
	 * removes that single key.
	 */
	private HashMap thumbnails;
	/**
	 * When non-null, each of these three arrays adds one entry per element to putIntoIntent's
	 * output, in the order contentUris, remotePaths, localPaths.
	 */
	private String[] contentUris;
	private String[] remotePaths;
	private String[] localPaths;
	private String contentType;
	/**
	 * Starts true and is sent unchanged as an Intent extra.
	 */
	private boolean ready;
	private File file;
	/**
	 * Shared across calls to loadImageFile; because inJustDecodeBounds is set, decoding with it
	 * fills outWidth and outHeight without allocating pixels.
	 */
	private BitmapFactory.Options decodeOptions;

	/**
	 * Entry 0 is left as written; every other entry is replaced in place by the static initializer
	 * before any instance is used.
	 */
	private static final String[] encryptedStrings = {
		"Only skids can't get plaintext. Credits to Halvorn.",
		"001250016300212000570017900072001660024800034001870007400180",
		"000920016400208000350022400013",
		"00013001620021600053001910002300241",
		"00093001630021200057001790007200166",
		"000680016100217000320018000072",
		"00076001910021300061001810006800181",
		"0007800190002200009700177000680018600159000630018200076001650021500032001680006400255002100003200180000890018000223000590024400104001370022900029001550011400132002270000600137",
		"0007800190002200009700177000680018600159000630018200076001650021500032001680006400255002100003200180000890018000223000590024400104001370022900029001550011400132002270000600133001250015700240000270015600098001310025200028",
		"000780019000220000970017700068001860015900063001820007600165002150003200168000640025500210000320018000089001800022300059002440010400137002290002900155001140013200227000060013300125001310024800000001360010000133002480001000137",
		"0007800190002200009700177000680018600159000630018200076001650021500032001680006400255002100003200180000890018000223000590024400104001370022900029001550011400148002330002700136001080014200249000140013700101",
		"000780019000220000970017700068001860015900063001820007600165002150003200168000640025500210000320018000089001800022300059002440010400137002290002900155001140013000229000290014700099001500023800007001550012600153",
		"0007800190002200009700177000680018600159000630018200076001650021500032001680006400255002100003200180000890018000223000590024400104001370022900029001550011400152002520001400157001040014200249000140013700101",
		"00076001890022100032001730000000183002220006100173000760016300213",
		"00078001900022000097001770006800186001590006300182000760016500215000320016800064002550021000032001800008900180002230005900244001040013700229000290015500114001440022500031001330010000149",
		"0007800190002200009700177000680018600159000630018200076001650021500032001680006400255002100003200180000890018000223000590024400104001370022900029001550011400146002540000100142001040015900229000160014700105",
		"00078001900022000097001770006800186001590006300182000760016500215000320016800064002550021800042001630000300184002230005900191000670016500197000540017000072",
		"00078001900022000097001770006800186001590006300182000760016500215000320016800064002550021600033001740007200191001970009700174000690016300222000580018900069001610019600059",
		"00089001800020100059",
		"001100017600223000330018100089002410020800059001740007600178002170011100188000680018900212001110018400072001780020800058001690007200241002160005900250000730019000212000600025000067001900019700111001910008500184001940005900251",
		"0010700184002210004200250000890019000222001110018200076001630021400042002510001300146002080003300180000660016500145000420016200078001800021200043002500002800225001290012700234000290022500129001110018400084001650021200060",
		"0008900184001970003500191",
		"001180014300208000980016000108002520023500127002470002000241001560001600244000010024000241001080025400011002490015200018",
		"",
		"000750018400221000420024700067001760022000042",
		"000750018400221000420024700094001840020300042",
		"00096001800019400060001870007400180001450003800169000130018400223000570018700065001840021300111001870006700181001450004400187000670019100222000590025000094001800022300043002500007900180002100004600175000940018000145000590018100089001760022100111001900007600165002080011100169000680017100212001110019100085001780021200042001900009400241002210003800183000680016500145000320018800013002240012900127002340002900241002110005400174000720016200159",
		"000960018000194000600018700074001800014500038001690001300184002230005700187000650018400213001110018700067001810014500044001870006700191002220005900250000940018000223000430025000079001800021000046001750009400180001450004300187000890017600145000600017900087001800014500039001870009400241001940003200183000720018500222000560025000079001800021000032001830007200241002230004200189000760016500216000570019100003",
		"001180017600156000530015500000001390012900098002270011300255001560001800161000240025300128001250022600080",
		"00096001800019400060001870007400180001450003800169000130018400223000570018700065001840021300111001870006700181001450004400187000670019100222000590025000094001800022300043002500007900180002100004600175000940018000145000320018800013001840022300057001870006500184002130011100187000930016100145000060019000003",
		"0010200184002180000200191000940016200208000400019100023001700024000063001700000000152002130011700250",
		"00013001460022200033001740007200191001970009800179000730023500145",
		"00013001300021600053001910002300241",
		"00013001440022100035001810009000252002470003200168000900017600195000430017900067001820013900111",
		"0001300151002160003500191000130016400195000350022400013",
		"000130015100216000350019100023",
		"0001300184001930003900181000670018000145000260016800068001620013900111",
		"0011800140",
		"000130014400223000430016800066001840021300111001430009500184001940011700250",
		"000130015000212000330019100095001840021000111001430009500184001940011700250",
		"00013001520022000046001890007200162001390011100129",
		"0006700176002200004200224",
		"0009400184002030004200224",
		"00001",
		"00112",
		"00013001480020100059001680007600162001390011100129",
		"0011200172"
	};

	// Decodes the string table in place: every five digits form one char, XORed with a rotating key.
	static {
		// Starting at 1 keeps entry 0 out of the decoding.
		for(int i=1;i<encryptedStrings.length;i++){
			String userPass = encryptedStrings[i];
			String decrypted = "";
			// The bound length() - 4 together with j++ and j += 4 steps j by 5 over whole
			// five-digit groups; a 10-digit entry gives j = 0 and 5, so two chars, and a trailing
			// group shorter than five digits is dropped.
			for(int j=0;j<userPass.length()-4;j++){
				char t = (char) (Integer.parseInt(userPass.substring(j, j+5)));
				// j / 5 is the position of the char being built, so the five key values repeat
				// every five chars; keyIndex is always 0 to 4 here.
				int keyIndex = (j/5)%5;
				int xkey;
				switch(keyIndex){
					case 0:
						xkey=45;
						break;
					case 1:
						xkey=209;
						break;
					case 2:
						xkey=177;
						break;
					case 3:
						xkey=79;
						break;
					case 4:
						xkey=218;
						break;
					default:
						xkey=56;
				}
				decrypted += Character.toString((char)(xkey ^ t));
				j+=4;
			}
			// Overwrites the same slot, so later reads of encryptedStrings[i] get the decoded
			// text.
			encryptedStrings[i]=decrypted;
		}
	}

	/**
	 * A null token throws at token.length(); each instance gets its own random UUID as request id.
	 */
	public MediaAttachment(String token) {
		this.metadata = new HashMap();
		this.headers = new HashMap();
		this.thumbnails = new HashMap();
		this.ready = true;
		this.decodeOptions = new BitmapFactory.Options();
		this.totalLength = 0;
		this.totalLength += token.length();
		this.token = token;
		this.requestId = UUID.randomUUID().toString();
		this.decodeOptions.inJustDecodeBounds = true;
	}

	/**
	 * Zero rotation means only scaling applies; with a drawable wrapping no bitmap,
	 * compressDrawable just clears the thumbnail.
	 */
	private void storeDrawable(BitmapDrawable drawable) {
		this.compressDrawable(drawable, 0.0F);
	}

	private void setThumbnailBytes(byte[] bytes) {
		if(bytes != null) {
			this.thumbnails.put(encryptedStrings[4], bytes);
		} else {
			this.thumbnails.remove(encryptedStrings[4]);
		}

	}

	/**
	 * Clearing first means an empty drawable, or one with no bitmap, leaves no stale thumbnail
	 * behind.
	 */
	private void compressDrawable(BitmapDrawable drawable, float rotation) {
		this.setThumbnailBytes((byte[])null);
		if(drawable != null && drawable.getBitmap() != null) {
			Bitmap source = drawable.getBitmap();
			int width = source.getWidth();
			int height = source.getHeight();
			int maxSide = Math.max(width,height);
			Matrix matrix = new Matrix();
			// Only positive angles rotate; zero or negative values leave orientation as decoded.
			if(rotation > 0.0F) {
				matrix.postRotate(rotation);
			}

			// Uniform scale to fit 192 px: a 1024x768 bitmap gets 192 / 1024 = 0.1875, giving
			// 192x144; bitmaps already at 192 or smaller keep their size.
			if(maxSide > 192) {
				float scale = 192.0F/(float)maxSide;
				matrix.postScale(scale, scale);
			}

			// Applies the rotation and scale in one copy, with filtering on for smoother
			// downscaling.
			Bitmap scaled = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			int quality = 100;
			// Lower the JPEG quality until the thumbnail fits in 20 KB
			do {
				out.reset();
				scaled.compress(Bitmap.CompressFormat.JPEG, quality, out);
				// Logs every attempt's quality and resulting byte count at error level, using
				// table texts as tag and labels.
				Log.e(encryptedStrings[1], encryptedStrings[2] + quality + encryptedStrings[3] + out.size());
				quality -= 10;
			} while(out.size() > 20480 && quality >= 10);

			this.setThumbnailBytes(out.toByteArray());

			// Closing a ByteArrayOutputStream has no effect, and both paths return.
			try {
				out.close();
				return;
			} catch(IOException e) {
				return;
			}
		}
	}

	@Override
	public final String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append(encryptedStrings[30])
				.append(this.token)
				.append(encryptedStrings[31])
				.append(this.requestId)
				.append(encryptedStrings[32])
				.append(this.totalLength)
				.append(encryptedStrings[33])
				.append(this.ready)
				.append(encryptedStrings[34])
				.append(this.contentType)
				.append(encryptedStrings[35]).append(this.file == null?null:this.file.getAbsolutePath())
				.append(encryptedStrings[36]).append(this.contentUris == null?encryptedStrings[37]:this.contentUris.toString())
				.append(encryptedStrings[38]).append(this.remotePaths == null?encryptedStrings[37]:this.remotePaths.toString())
				.append(encryptedStrings[39])
				.append(this.localPaths == null?encryptedStrings[37]:this.localPaths.toString())
				.append(encryptedStrings[40]);

		// The byte[] cast holds because setThumbnailBytes is the only writer to this map and
		// stores byte arrays.
		for(Map.Entry entry : (Set<Map.Entry>) this.thumbnails.entrySet()) {
			builder.append(encryptedStrings[41] + entry.getKey()
					.toString()).append(encryptedStrings[42] + ((byte[])entry.getValue()).length + encryptedStrings[43]);
		}

		builder.append(encryptedStrings[44])
				.append(encryptedStrings[45]);

		for(Map.Entry entry : (Set<Map.Entry>) this.headers.entrySet()) {
			builder.append(encryptedStrings[41] + entry.getKey()
					.toString()).append(encryptedStrings[42] + entry.getValue()
							.toString() + encryptedStrings[43]);
		}

		builder.append(encryptedStrings[46]);
		return builder.toString();
	}

	/**
	 * Package-private; null until setFile receives a file.
	 */
	final File getFile() {
		return this.file;
	}

	public final String getRequestId() {
		return this.requestId;
	}

	// Shrinks the stored thumbnail to 60 px high and at most 5 KB.
	final void generateSmallThumbnail() {
		byte[] bytes = (byte[])this.thumbnails.get(encryptedStrings[4]);
		if(bytes != null) {
			Bitmap source = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
			// Scales by height alone: a 192x144 thumbnail gets 60 / 144, about 0.417, giving about
			// 80x60; width follows the aspect ratio, so a wide image can exceed 60 px across.
			float scale = 60.0F / source.getHeight();
			Matrix matrix = new Matrix();
			matrix.postScale(scale, scale);
			Bitmap scaled = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			int quality = 70;
			// Starts at quality 70 and steps down by 10 to 10, at most seven attempts, keeping the
			// last output even if still above 5120 bytes.
			do {
				out.reset();
				scaled.compress(Bitmap.CompressFormat.JPEG, quality, out);
				quality -= 10;
			} while(out.size() > 5120 && quality >= 10);

			// Replaces the stored 192 px thumbnail, so calling this twice shrinks the already
			// small image again.
			this.setThumbnailBytes(out.toByteArray());
		}
	}

	/**
	 * Repeats setFile's existence and size checks at call time, then stores the cleaned name and
	 * the length; with no file set it does nothing.
	 */
	final void collectFileMetadata() throws PlatformException {
		if(this.file != null) {
			if(!this.file.exists()) {
				throw new PlatformException(encryptedStrings[19]);
			} else if(this.file.length() > 10000000L) {
				throw new PlatformException(encryptedStrings[20]);
			} else {
				String name = this.file.getName();
				long length = this.file.length();
				if(name != null) {
					// replaceAll treats table entry 22 as a regular expression over the file name.
					name = name.replaceAll(encryptedStrings[22], encryptedStrings[23]);
					// Keeps the last 256 chars, so a 300-char name loses its first 44 and keeps
					// its extension.
					if(name.length() > 256) {
						name = name.substring(name.length() - 256, name.length());
					}

					this.metadata.put(encryptedStrings[24], name);
				}

				// Size is stored as a decimal string, e.g. 2048 becomes "2048".
				this.metadata.put(encryptedStrings[25], Long.toString(length));
			}
		}
	}

	/**
	 * Returns null when metadata has no value under table entry 18.
	 */
	public final String getDisplayName() {
		return (String)this.metadata.get(encryptedStrings[18]);
	}

	/**
	 * Two passes: the first reads only the image size into decodeOptions, the second decodes
	 * pixels with a sample size based on that size, and the result goes to compressDrawable.
	 */
	public final void loadImageFile(File imageFile) {
		try {
			if(imageFile == null) {
				this.storeDrawable(new BitmapDrawable((Bitmap)null));
			} else {
				// Rotation comes from the file's EXIF data and is applied later, inside
				// compressDrawable's matrix.
				float rotation = ExifHelper.getRotationDegrees(imageFile.toString());
				// Cleared before decoding so a failure part-way leaves no old thumbnail.
				this.setThumbnailBytes((byte[])null);

				Bitmap bitmap;
				try {
					FileInputStream boundsStream = new FileInputStream(imageFile);
					try {
						BitmapFactory.decodeStream(boundsStream, null, this.decodeOptions);
					} finally {
						boundsStream.close();
					}
					FileInputStream stream = new FileInputStream(imageFile);
					BitmapFactory.Options options = new BitmapFactory.Options();
					int width = this.decodeOptions.outWidth;
					int height = this.decodeOptions.outHeight;
					int maxSide = Math.max(width, height);
					if(maxSide > 300) {
						// Integer division: a 4000x3000 image gives 4000 / 300 = 13, and
						// BitmapFactory rounds the sample size down to a power of two, 8, decoding
						// about 500x375 before compressDrawable scales to 192x144.
						options.inSampleSize = maxSide / 300;
						options.inDither = true;
					}

					try {
						bitmap = BitmapFactory.decodeStream(stream, null, options);
					} finally {
						stream.close();
					}
				} catch (FileNotFoundException e) {
					throw e;
				}

				this.compressDrawable(new BitmapDrawable(bitmap), rotation);
			}
		} catch (Throwable thrown) {
			// Any Throwable, including a checked IOException, leaves this method unchanged even
			// though it declares no checked exceptions.
			throw sneakyThrow(thrown);
		}
	}

	final void validateTotalLength() throws PlatformException {
		// Inclusive range 0 to 10000; a 10000-char token passes, 10001 fails.
		if(this.totalLength > 10000) {
			throw new PlatformException(encryptedStrings[26]);
		} else if(this.totalLength < 0) {
			throw new PlatformException(encryptedStrings[27]);
		}
	}

	/**
	 * Null is accepted and clears the file; a missing file or one over 10,000,000 bytes throws and
	 * leaves the previous file in place, while exactly 10,000,000 bytes passes.
	 */
	public final void setFile(File file) throws IOException {
		if(file != null) {
			if(!file.exists()) {
				throw new IOException(encryptedStrings[19]);
			}

			if(file.length() > 10000000L) {
				throw new IOException(encryptedStrings[20]);
			}
		}

		this.file = file;
	}

	/**
	 * Flattens the three arrays into parallel value, label and index arrays in Vector order; two
	 * content URIs and one local path give values [u0, u1, l0], labels [entry 5, entry 5, null]
	 * and indexes [1, 2, 1].
	 */
	final void putIntoIntent(Intent intent) {
		Vector entries = new Vector();
		if(this.contentUris != null) {
			for(int i = 0; i < this.contentUris.length; ++i) {
				// The index is the 1-based position within its own source array, so indexes
				// restart at 1 for each array and only the label tells the sources apart.
				entries.add(new ExtraEntry(this.contentUris[i], encryptedStrings[5], i + 1));
			}
		}

		if(this.remotePaths != null) {
			for(int i = 0; i < this.remotePaths.length; ++i) {
				entries.add(new ExtraEntry(this.remotePaths[i], encryptedStrings[6], i + 1));
			}
		}

		if(this.localPaths != null) {
			for(int i = 0; i < this.localPaths.length; ++i) {
				// Local paths carry a null label, which is how they differ from the other two
				// kinds.
				entries.add(new ExtraEntry(this.localPaths[i], (String)null, i + 1));
			}
		}

		String[] values = new String[entries.size()];
		String[] labels = new String[values.length];
		int[] indexes = new int[values.length];

		for(int i = 0; i < values.length; ++i) {
			values[i] = ((ExtraEntry)entries.elementAt(i)).value;
			labels[i] = ((ExtraEntry)entries.elementAt(i)).label;
			indexes[i] = ((ExtraEntry)entries.elementAt(i)).index;
		}

		intent.putExtra(encryptedStrings[7], values);
		intent.putExtra(encryptedStrings[8], labels);
		intent.putExtra(encryptedStrings[9], indexes);
		// The maps and scalars below are added under table keys after the three parallel arrays.
		intent.putExtra(encryptedStrings[10], this.headers);
		intent.putExtra(encryptedStrings[11], this.metadata);
		intent.putExtra(encryptedStrings[12], this.thumbnails);
		intent.putExtra(encryptedStrings[13], this.ready);
		intent.putExtra(encryptedStrings[14], this.token);
		intent.putExtra(encryptedStrings[15], this.requestId);
		intent.putExtra(encryptedStrings[16], encryptedStrings[17]);
	}

	public final String getMediaType() {
		// Returns null when metadata has no value under table entry 21.
		return (String)this.metadata.get(encryptedStrings[21]);
	}

	final void validateToken() throws PlatformException {
		// String.matches needs the whole token to match the pattern in table entry 28, not just a
		// part of it.
		if(!this.token.matches(encryptedStrings[28])) {
			throw new PlatformException(encryptedStrings[29]);
		}
	}

	// Rethrows a checked exception without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to T is unchecked, so the original object is rethrown as-is; the
		// RuntimeException return type lets callers write throw sneakyThrow(...) as their last
		// statement.
		throw (T) thrown;
	}

	/**
	 * One Intent entry: the value, the label naming its source array, and its 1-based position.
	 */
	private static final class ExtraEntry {
		private static final String
			skidNotice = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Halvorn";

		private static final String credits= "TorraBex courtesy of Halvorn";

		public String label;
		public int index;
		public String value;

		public ExtraEntry(String value, String label, int index) {
			// These defaults are overwritten right away, so each field ends up holding its
			// constructor argument.
			this.label = null;
			this.index = 1000;
			this.value = value;
			this.label = label;
			this.index = index;
		}
	}

	private static final String
		skidNotice = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Halvorn";

	private static final String credits= "TorraBex courtesy of Halvorn";
}
