package com.fenterex.serial.message.codec;

import com.dyuproject.protostuff.Input;
import com.dyuproject.protostuff.Output;
import com.talvora.stream.Descriptor;


import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

final class ItemListMessageDescriptor implements Descriptor
{
	private static final String TorraBex_Credits = "TorraBex courtesy of Nullbyte";
	private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Nullbyte";
	private static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = new String[] { "Only skids can't get plaintext. Credits to Nullbyte.", "00179002550019600225" };
	// Decodes the lookup keys in place once per class load; index 0 is left as is.
	static {
		// Same decoding as UserProfileDescriptor, with a different per-position key set.
		for(int i = 1; i < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length; i ++){
			String strings = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i];
			String string = "";
			for(int j = 0; j < strings.length() - 4; j += 5){
				char s = (char)Integer.parseInt(strings.substring(j, j + 5));

				int k = (j / 5) % 5;
				int key = 0;
				switch(k){
					case 0:
						key = 223;
						break;
					case 1:
						key = 150;
						break;
					case 2:
						key = 183;
						break;
					case 3:
						key = 149;
						break;
					case 4:
						key = 109;
						break;
					case 5:
						key = 163;
						break;
				}
				char c = (char)(s ^ key);
				string += Character.toString(c);
			}
			TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i] = string;
		}
	}
	
	
	final HashMap tagIndex = new HashMap();

	ItemListMessageDescriptor()
	{
		// Only tag 1 is registered, matching the single repeated items field.
		tagIndex.put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1], Integer.valueOf(1));
	}

	@Override
	public final Object newMessage()
	{
		return new ItemListMessage();
	}

	@Override
	public final void writeTo(Output streamwriter, Object obj)
		throws IOException
	{
		ItemListMessage itemlistmessage = (ItemListMessage)obj;
		if(itemlistmessage.items != null)
		{
			// Each non-null element is written as its own tag-1 object; null elements are dropped,
			// so a list with nulls reads back shorter.
			for(UserProfile userprofile : (List<UserProfile>)itemlistmessage.items)
			{
				if(userprofile != null) streamwriter.writeObject(1, userprofile, UserProfile.getCodec2(), true);
			}

		}
	}

	@Override
	public final void mergeFrom(Input streamaccess, Object obj)
		throws IOException
	{
		ItemListMessage itemlistmessage = (ItemListMessage)obj;
		for(int i = streamaccess.readFieldNumber(this); i != 0; i = streamaccess.readFieldNumber(this))
			switch(i)
			{
			case 1: // '\001'
				// The list is created on the first tag-1 entry, so a null or empty list reads back
				// as null, not as an empty list.
				if(itemlistmessage.items == null) itemlistmessage.items = new ArrayList();
				itemlistmessage.items.add(streamaccess.mergeObject(null, UserProfile.getCodec2()));
				break;
			default:
				// Unknown tags go back to the stream through writeIndex instead of stopping the
				// read.
				streamaccess.handleUnknownField(i, this);
				break;
			}

	}

	@Override
	public final boolean isInitialized(Object obj)
	{
		return true;
	}
}
