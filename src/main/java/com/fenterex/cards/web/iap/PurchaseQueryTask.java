/*
 * Runs the billing item query on a background thread and, when it finishes, releases the trigger
 * that IapServiceManager handed out. It reads the bound service, the context and the trigger from
 * IapServiceManager's package-visible static fields. The requested ids come from
 * InAppPurchasePlugin.decodedStrings. On a success code, each returned JSON entry becomes a
 * name/value pair saved to the app's string storage. Any missing precondition or failure just
 * yields null, and onPostExecute fires the trigger either way.
 */
package com.fenterex.cards.web.iap;

import android.os.Bundle;
import android.os.RemoteException;

import com.common.logging.Logger2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Vector;

import kik.pikik2ghl.AppContext;
import kik.pikik2ghl.util.CompatAsyncTask;
import app.model.NamePair;

import org.json.JSONException;
import org.json.JSONObject;

final class PurchaseQueryTask extends CompatAsyncTask {

	private static Void queryPurchases() {
		// Without a bound service or a context the query is skipped, but onPostExecute still
		// releases the waiting helper.
		if(IapServiceManager.billingService != null) {
			if(IapServiceManager.appContext != null) {
				// Copied into a real ArrayList because putStringArrayList takes an ArrayList, and
				// Arrays.asList returns a fixed-size list of another type.
				ArrayList<String> skuDetailList = new ArrayList<String>(Arrays.asList(InAppPurchasePlugin.decodedStrings));
				if(skuDetailList.size() > 0) {
					Bundle skuDetailBundle = new Bundle();
					skuDetailBundle.putStringArrayList(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1], skuDetailList);
					try {
						// The first argument, 3, is the billing API version passed to
						// getSkuDetails.
						Bundle response = IapServiceManager.billingService.getSkuDetails(3, IapServiceManager.appContext.getPackageName(), TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2], skuDetailBundle);
						ArrayList<String> skuResponseList = new ArrayList<String>();
						// Only response code 0 counts as success; any other code leaves storage
						// untouched.
						if(response.getInt(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[3]) == 0) {
							if((skuResponseList = response.getStringArrayList(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[4])) != null) {
								// Pairs are collected first and saved in one call, so storage is
								// written only after every entry has parsed.
								Vector<NamePair> purchases = new Vector<NamePair>();
								for (String skuDetail : skuResponseList) {
									JSONObject json = new JSONObject(skuDetail);
									String name = json.getString(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[5]);
									String value = json.getString(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[6]);
									purchases.add(new NamePair(name, value));
								}
								// An empty response list writes nothing.
								if(purchases.size() > 0) {
									AppContext.getApp().getStringStorage().putKeyValues(purchases);
								}
							}
						}
					} catch (JSONException e) {
						// a malformed entry drops the whole batch
					} catch (RemoteException e) {
						// A remote failure is logged, and the task still completes normally.
						Logger2.logError(e);
					} catch (NullPointerException e2) {
						// A null inside the response, such as a null bundle, is logged instead of
						// ending the task.
						Logger2.logError(e2);
					}
				}
			}
		}
		return null;
	}
	
	@Override
	protected final Object doInBackground(Object[] paramArrayOfParams) {
		// The result is always null; the task matters only for its side effects and completion.
		return queryPurchases();
	}

	@Override
	protected final void onPostExecute(Object r) {
		// This is the same one-shot release as updateLocalBoughtProducts: fire once, then clear,
		// so any later completion does nothing.
		if (IapServiceManager.iapHelper != null) {
			IapServiceManager.iapHelper.fire();
			IapServiceManager.iapHelper = null;
		}
	}

	
	private static final String TorraBex_Credits = "TorraBex courtesy of Ferrowind";
	
	private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Ferrowind";
	
	private static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = 
	{
		"Only skids can't get plaintext. Credits to Ferrowind.",
		"000540014600004000260015100054001300003000027001290004400146",
		"0002200168000320003900184",
		"00045001310001800007001350004900149000040000800139000480013000004",
		"000590013100021000220012900051001490003000027001290004400146",
	    "000150018000046000510018900028001780000800051",
	    "0001500180000400005200173",
		 };
	
	// decodes the strings above: each 5-digit group is a char XORed with a rotating key
	static {
		// Decoding happens at class load, before queryPurchases reads the array; index 0 stays as
		// written.
		int index = 1;
		for (; index < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length; index++) {
			int pos = 0;
			String decoded = "";
			while (pos < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[index].length()-4) {
				String chunk = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[index].substring(pos, pos + 5);
				char ch = (char)Integer.parseInt(chunk);
				// This uses the same scheme as IapServiceManager with its own keys; for example,
				// pos 10 is group 2 and uses key 65, and pos 25 wraps back to key 127.
				switch(pos / 5 % 5) {
					case 0 : {
						ch ^= 127;
						break;
					}
					case 1 : {
						ch ^= 198;
						break;
					}
					case 2 : {
						ch ^= 65;
						break;
					}
					case 3 : {
						ch ^= 87;
						break;
					}
					case 4 : {
						ch ^= 200;
						break;
					}
					case 5 : {
						ch ^= 83;
						break;
					}
				}
				decoded += java.lang.Character.toString(ch);
			pos += 1;
			pos += 1;
			pos += 1;
			pos += 1;
			pos += 1;
			}
			TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[index] = decoded;
		}
	}

}
