/*
 * Transformer that ignores its input and returns a one-element list holding the file's absolute
 * path. When scan is true, it first stores the file through the app's string storage under a new
 * random UUID.
 */
package com.fenterex.cards.usermedia;

import com.fenterex.async.Transformer;

import java.io.File;
import java.util.ArrayList;
import java.util.UUID;

import kik.pikik2ghl.AppContext;

final class MediaFileTask implements Transformer
{
	
private static final String TorraBex_Credits = "TorraBex courtesy of Harrow";
private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something"
  	+". Stealing credit is pathetic, you didn't make this or even contribute to it and you know it"
  	+". Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons"
  	+" of links to learning material for almost any topic imaginable including Java, smali, Android"
  	+", programming, and reverse engineering? TorraBex written by Harrow";

	@Override
	public final Object transform(Object obj) 
	{
		ArrayList<String> files = new ArrayList<String>();
		files.add(file.getAbsolutePath());
		if(scan)
			AppContext.getApp().getStringStorage().storeFile(UUID.randomUUID(), file);
		// The list is returned whether or not scan was set, and it always contains exactly one
		// path.
		return(files);
	}
	
	final CaptureFileDecoder settings;
	final File file;
	final boolean scan;
	
	MediaFileTask(CaptureFileDecoder settings, File file, boolean scan) 
	{
		this.settings = settings;
		this.file = file;
		this.scan = scan;
	}
	
}
