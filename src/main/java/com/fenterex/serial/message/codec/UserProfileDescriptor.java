package com.fenterex.serial.message.codec;

import com.dyuproject.protostuff.Input;
import com.dyuproject.protostuff.Output;
import com.talvora.stream.Descriptor;


import java.io.IOException;
import java.util.HashMap;

final class UserProfileDescriptor implements Descriptor
{
	private static final String TorraBex_Credits = "TorraBex courtesy of Nullbyte";
	private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Nullbyte";
	
	private static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = new String[] { "Only skids can't get plaintext. Credits to Nullbyte.", "002280021100080", "0022900200000720005400121", "00247001920007400051001270025400207001050004000112", "002290020000081000630011100229001920008100042", "0022800207000850004300105002440023200088" };
	// Decodes the lookup keys in place once per class load; index 0 is left as is.
	static {
		for(int i = 1; i < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length; i ++){
			String strings = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i];
			String string = "";
			// Each entry is read in groups of five decimal digits, one character per group; a
			// trailing group shorter than five digits is dropped, so a 20-digit entry gives 4
			// characters.
			for(int j = 0; j < strings.length() - 4; j += 5){
				char s = (char)Integer.parseInt(strings.substring(j, j + 5));

				// The XOR key cycles with the character's position, repeating every five
				// characters, so k is always 0 to 4.
				int k = (j / 5) % 5;
				int key = 0;
				switch(k){
					case 0:
						key = 145;
						break;
					case 1:
						key = 161;
						break;
					case 2:
						key = 60;
						break;
					case 3:
						key = 90;
						break;
					case 4:
						key = 28;
						break;
					case 5:
						key = 234;
						break;
				}
				char c = (char)(s ^ key);
				string += Character.toString(c);
			}
			TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i] = string;
		}
	}
	

	/**
	 * Maps each decoded key to the field tag; these tags must stay the same as the numbers used in
	 * write and read.
	 */
	final HashMap tagIndex = new HashMap();

	UserProfileDescriptor()
	{
		tagIndex.put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1], Integer.valueOf(1));
		tagIndex.put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2], Integer.valueOf(2));
		tagIndex.put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[3], Integer.valueOf(3));
		tagIndex.put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[4], Integer.valueOf(4));
		tagIndex.put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[5], Integer.valueOf(5));
	}

	@Override
	public final Object newMessage()
	{
		return new UserProfile();
	}

	@Override
	public final void writeTo(Output streamwriter, Object obj)
		throws IOException
	{
		UserProfile userprofile = (UserProfile)obj;
		// Null fields are not written, so reading the stream back leaves those fields at their
		// defaults on the new object.
		if(userprofile.phone != null) streamwriter.writeString(1, userprofile.phone, false);
		if(userprofile.email != null) streamwriter.writeString(2, userprofile.email, false);
		if(userprofile.address != null) streamwriter.writeString(3, userprofile.address, false);
		if(userprofile.timestamp != null) streamwriter.writeInt64(4, userprofile.timestamp, false);
		if(userprofile.name != null) streamwriter.writeString(5, userprofile.name, false);
	}

	@Override
	public final void mergeFrom(Input streamaccess, Object obj)
		throws IOException
	{
		UserProfile userprofile = (UserProfile)obj;
		int i;
		// Reads tagged fields until readHandle returns 0; the tag numbers here must match the ones
		// passed to the writer above.
		for(i = streamaccess.readFieldNumber(this); i != 0; i = streamaccess.readFieldNumber(this))
			switch(i)
			{
			case 1: // '\001'
				userprofile.phone = streamaccess.readString();
				break;
			case 2: // '\002'
				userprofile.email = streamaccess.readString();
				break;
			case 3: // '\003'
				userprofile.address = streamaccess.readString();
				break;
			case 4: // '\004'
				// The long is boxed so a missing timestamp can stay null, matching the null check
				// in write.
				userprofile.timestamp = Long.valueOf(streamaccess.readInt64());
				break;
			case 5: // '\005'
				userprofile.name = streamaccess.readString();
				break;
			default:
				// Tags other than 1 to 5 are handed back to the stream through writeIndex rather
				// than failing the read.
				streamaccess.handleUnknownField(i, this);
				break;
			}

	}

	/**
	 * Accepts every object, so the casts in write and read assume the caller passes a UserProfile.
	 */
	@Override
	public final boolean isInitialized(Object obj)
	{
		return true;
	}
}
