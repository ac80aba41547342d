package kik.pikik2ghl.widget.preferences;

import android.content.DialogInterface;
import android.widget.Toast;

import kik.pikik2ghl.R;
import kik.pikik2ghl.AppContext;
import app.config.xml2.SettingsXmlFile;

final class SendEmailClickListener
	implements DialogInterface.OnClickListener
{
	@Override
	public final void onClick(DialogInterface dialog, int id)
	{
		final SettingsXmlFile file = new SettingsXmlFile
		(
			null,
			null,
			null,
			host.listener.prefix,
			null,
			null,
			null
		);
		AppContext.getApp().getTimer().submitTask(file);
		
		dialog.cancel();
		
		Toast.makeText(host.preference.getContext(), R.string.email_sent, Toast.LENGTH_SHORT).show();
	}
	
	SendEmailClickListener(EmailConfirmClickListener host)
	{
		this.host = host;
	}
	
	final EmailConfirmClickListener host;

    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? " + "TorraBex written by Kestrelby";
    private static final String TorraBex_Credits = "TorraBex courtesy of Kestrelby";
}
