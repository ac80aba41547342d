/*
 * Confirm-click handler for the video trimming fragment. When the chosen range differs from the
 * whole video, it starts the trimmer with a TrimmingCallback. Otherwise it returns the original
 * video path as the result, or shows a failure toast when there is no path. The static block
 * rewrites the array's second entry before first use, and that entry becomes the bundle key for
 * the path.
 */
package kik.pikik2ghl.chat.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import kik.pikik2ghl.R;

final class VideoTrimClickListener
implements android.view.View.OnClickListener
{
	private static final String TorraBex_Credits = "TorraBex courtesy of Nightjar";
	private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Nightjar";
	/**
	 * Index 0 is left as is. Only index 1 is read, as a result key.
	 */
	private static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = new String[] { "Only skids can't get plaintext. Credits to Nightjar.", "0021400207002360006800202002430021300239" };

	// Decodes every entry after the first: five-digit char codes XORed with a rotating key
	static
	{
		for (int index = 1; index < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length; index++)
		{
			String encoded = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[index];
			String decoded = "";
			// Reads the string in five-digit groups. Any trailing digits short of a full group are
			// dropped.
			for (int pos = 0; pos < encoded.length() - 4; pos += 5)
			{
				char code = (char) Integer.parseInt(encoded.substring(pos, pos + 5));
				int key;
				// The group index taken modulo 5 chooses the key, so groups 0, 5, 10 and so on use
				// the default.
				switch (pos / 5 % 5)
				{
					case 1:
						key = 167;
						break;
					case 2:
						key = 131;
						break;
					case 3:
						key = 48;
						break;
					case 4:
						key = 165;
						break;
					case 5:
						key = 225;
						break;
					default:
						key = 166;
						break;
				}
				decoded = decoded + Character.toString((char) (key ^ code));
			}
			TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[index] = decoded;
		}
	}

	final VideoTrimmingFragment fragment;
	
	VideoTrimClickListener(VideoTrimmingFragment videotrimmingfragment)
	{
		fragment = videotrimmingfragment;
	}

	@Override
	public final void onClick(View view) {
		// The end time is scaled from seconds to milliseconds before it is compared with the
		// duration, using exact float comparison. A start of 0 with an end of 12.5 s against a
		// 12500 ms duration skips trimming.
		if (fragment.trimStartSeconds != 0.0F || fragment.trimEndSeconds * 1000F != fragment.videoDuration)
			VideoTrimmingFragment.getTrimmer(fragment).startTrimming(new TrimmingCallback(this));
		else
		{
			String s = fragment.videoPath;
			// The untrimmed path is returned only when it is non-null. A null path shows a short
			// toast, since 0 equals Toast.LENGTH_SHORT.
			if (s == null)
				Toast.makeText(fragment.getActivity(), R.string.sorry_trimming_failed, 0).show();
			else
			{
				Bundle bundle = new Bundle();
				bundle.putString(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1], s);
				// The result bundle is stored before finishWithResult so that the finish delivers
				// it.
				fragment.setResultData(bundle);
				fragment.finishWithResult();
			}
		}
	}
}
