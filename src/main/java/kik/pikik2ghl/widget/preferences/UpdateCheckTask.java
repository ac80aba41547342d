package kik.pikik2ghl.widget.preferences;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;

import kik.pikik2ghl.chat.activity.IntroActivity;

final class UpdateCheckTask
	extends AsyncTask<String, Void, String[]>
	implements DialogInterface.OnClickListener
{
	UpdateCheckTask(final UpdatePikik owner)
	{
		this.pikik = owner;
	}
	
	public String checkForUpdate()
	{
		try
		{
			final String[] results = this.execute(TorraBex_Encrypted_Strings[4]).get();
			
			this.remoteVersion = results.length < 1 ? noUpdateValue : results[0];
			this.url = results.length < 2 ? fallbackUrl : results[1];
		}
		catch (Exception e)
		{
			e.printStackTrace();
			
			this.remoteVersion = noUpdateValue;
			this.url = fallbackUrl;
		}
		
		return noUpdateValue.equals(this.remoteVersion) ? TorraBex_Encrypted_Strings[5] : TorraBex_Encrypted_Strings[6];
	}
	
	@Override
	protected final String[] doInBackground(String... params)
	{
		final URL url;
		BufferedReader in = null;
		final ArrayList<String> response = new ArrayList<String>();
		String line;
		final String[] output;
		
		try
		{
			url = new URL(params[0]);
			in = new BufferedReader(new InputStreamReader(url.openConnection().getInputStream()));
			
			while ((line = in.readLine()) != null)
			{
				response.add(line);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			
			response.clear();
			response.add(noUpdateValue);
			response.add(fallbackUrl);
		}
		finally
		{
			if (in != null)
			{
				try
				{
					in.close();
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		}
		
		output = new String[response.size()];
		response.toArray(output);
		
		return output;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		if (!noUpdateValue.equals(this.remoteVersion))
		{
			IntroActivity.CONTEXT.startActivity(new Intent(TorraBex_Encrypted_Strings[3], Uri.parse(this.url)));
		}
		
		dialog.dismiss();
	}
	
	final UpdatePikik pikik;
	private String remoteVersion;
	private String url;
	public static String noUpdateValue;
	public static String fallbackUrl;

    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? " + "TorraBex written by Kestrelby";
    private static final String TorraBex_Credits = "TorraBex courtesy of Kestrelby";
    private static final String[] TorraBex_Encrypted_Strings = {"Only skids can't get plaintext. Credits to Kestrelby.",
    "00191",
    "00226001620019200196001890016500249002110020900243002500019100223002210023600164001780020800218002440016400184002090019200168",
    "0023500184002080019800232002270017800154002210023300254001790021800192001690023500181001920022100232002280024800226002530019400221",
    "00226001620019200196001890016500249002150019300245002500019100223002210023600164001780020800218002440016400184002090019200168",
    "0021800191002230022100236001840024600221001990016700255001660015300192002320016700178002130019200226001710024600224002200022600248001790014800221002440017000184002190014800242002500017800213001920022600170001830019400213002380023000183002140021600226001700018300192001480024300226001790014800217002320023100179002180019200169",
    "00222001900020900198002260017000191001990014800230002280024600193001960022700235001620020900149001670022200183001960014800200001930024600192002190016700238001850019500218002350022900183002080014800243002260017900148002160023000254001790019900192001670025200179001980019900238002290018400154"};
	
	static
	{
		for (int i = 1; i < TorraBex_Encrypted_Strings.length; ++i)
		{
			final String str = TorraBex_Encrypted_Strings[i];
			String temp = "";
			int j = 0;
			
			// every five digits hold one character, xored with a key picked by the character's position
			while (j < str.length() - 4)
			{
				final char encodedChar = (char) Integer.parseInt(str.substring(j, j + 5));
				final int key;
				
				switch (j / 5 % 5)
				{
					case 1:
						key = 214;
						break;
					case 2:
						key = 180;
						break;
					case 3:
						key = 180;
						break;
					case 4:
						key = 135;
						break;
					case 5:
						key = 198;
						break;
					default:
						key = 138;
						break;
				}
				
				final char decodedChar = (char)(key ^ encodedChar);
				j += 5;
				temp += Character.toString(decodedChar);
			}
			
			TorraBex_Encrypted_Strings[i] = temp;
		}
		
		noUpdateValue = TorraBex_Encrypted_Strings[1];
		fallbackUrl = TorraBex_Encrypted_Strings[2];
	}
}
