package com.fenterex.cards.web.iap;

import org.torrabex.Base64Decoder;
import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;

import com.android.vending.billing.IInAppBillingService;
import com.fenterex.cards.web.plugin.ResponseListener;
import com.fenterex.cards.web.plugin.PluginResponse;
import com.fenterex.cards.web.plugin.BasePlugin;
import com.fenterex.cards.web.plugin.JsMethod;
import com.fenterex.cards.web.plugin.JsExposed;
import com.fenterex.cards.web.CardWebView;
import com.fenterex.cards.web.userdata.UserDataProvider;
import com.fenterex.cards.web.userdata.UserDataApi;
import com.fenterex.crashreport.form.PreferenceKeys;
import com.common.log.Logger2;

import java.util.ArrayList;
import java.util.Map;

import kik.pikik2ghl.chat.KikApplication;
import kik.pikik2ghl.AppContext;
import kik.pikik2ghl.notifications.NotificationCenter;
import kik.pikik2ghl.util.DeviceUtils;
import app.model.NamePair;
import kik.core.crypto.StringStorage;
import app.crypto2.ClockSync;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InAppPurchasePlugin extends BasePlugin {
	private static final String TorraBex_Credits = "TorraBex courtesy of Corvane";
	private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Corvane";
	private static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = new String[] {
			"Only skids can't get plaintext. Credits to Corvane.",
			"00244000210008600191000730025400017000210024200067002290003000072001910008500227000280002100160000180016700074000110024200077002540002000072",
			"002440002100086001910007300254000170002100242000670022900030000720019100085002270002800021001650002300167000740008800254000750024900009",
			"002440002100086001910007300254000170002100242000670022900030000720019100085002270002800021001630001800167000740008800254000750024900009",
			"0024400021000860019100073002540001700021002420006700229000300007200191000850022700028000210016600023001670002500084002480007600228",
			"0024400021000860019100073002540001700021002420006700229000300007200191000850022700028000210016200023001670002500084002480007600228",
			"0024400021000860019100073002540001700021002420006700229000300007200191000850022700028000210024000070002290003100086002540008400242",
			"0024400021000860019100073002540001700021002420006700229000300007200191000800022600020000890022800076001850002200090002270006900242",
			"002440002100086001910007300254000170002100242000670022900030000720019100080002260002000089002280007600185000230009400245000750022600023",
			"0024400021000860019100073002540001700021002420006700229000300007200191000800022600020000890022800076001850000900086002400007800251",
			"00244000210008600191000730025400017000210024200067002290003000021002260008600254000250008000244000800018500027000950023100071002490001400078002270007100227000190008600244",
			"002440002100086001910007300254000170002100242000670022900030000210022600086002540002500080002440008000185000090008400228000860025500010000900022700073",
			"00244000210008600191000730025400017000210024200067002290003000021002490006700250000090007900244000800018500010000730024400079002540001500086",
			"0024400021000860019100073002540001700021002420006700229000300007200191000800022600020000890022800076001850002400090002260007500244",
			"0019900015000730024200074002460000900094001930007800226000290008200255",
			"002220005900107",
			"00227000080009000255000810024600025000790024800077002490005100095",
			"00248000080009500244000800022200030",
			"002310000800084002450008700244000140011400245",
			"002280001700078",
			"0024100021000730025200067002270001400094002450011400229000190008800244",
			"0023100022000900022900068002480000800086",
			"00246000200009500227000770025400030",
			"0023100022000900022900068002480000800086001940007500240000200009000229000870022900031",
			"002310002200090002290006800248000080008600195000710024400031000820022500086",
			"00254000140009400252",
			"00243000270007900240",
			"",
			"002220005900107002140007100249000310007300240000860024200041000820024600076002420003000105002440008300226000310007200229001030023900025000940022500086002540002100085",
			"00244000210008500229000710024900014",
			"00255000210007200229",
			"0022600009000940022700076002460002300094",
			"00244000270007300245000810018600009000790024800065002520003100073001880007000242000120002100249000710022900021000800022800067002310001000021002420007700250",
			"00228000140008200242000730024200008000720019100073002540001700021002420007700250",
			"0020300084",
			"002220004600126002200012500222000620010000221001070019600046",
			"0025400020000900022500082",
			"00197000630010400193001090021700041001260020600097002160006200126",
			"002110006300111002080010700219000410010000221001070019600046",
			"0023100008000820024200071",
			"00228000170007800226",
			"0025400014000940025200081",
			"002220005200122001930011400200000420011000195000970022300059001040021200125002110005900111002080012500219000510010400197",
			"00222000520012200193001140020000062001220019700099002000004100114002140010800214000460011000195001030020000054001140019400118",
			"00243000310007700244000780024800010000940022700114002460000300087002540006700243",
			"002270000800090002550008100246000250007900248000770024900009",
			"00231000150007300242000740024600009000940019700077002520003100085",
			"00228000170008200225001140022900021000860022500086"
	};
	// Decoded strings 1 to 13
	public static final String[] decodedStrings;
	public static final Map allowedPrefixes;
	private static final org.torrabex.Logger2 billingKey;

	static{
		// Each character is stored as five decimal digits, XORed with a key that cycles with the character's position.
	    for (int allStringNum = 1; allStringNum < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length; allStringNum++) { // index 0 is plain text
	        String stringToDecode = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[allStringNum];
	        String workingStringBuild = "";

	        int indexInStringToDecode = 0;
	        while(indexInStringToDecode < stringToDecode.length() - 4){
	            char workingChar = (char) Integer.parseInt(stringToDecode.substring(indexInStringToDecode, indexInStringToDecode + 5));
	            int xorKey;
	            switch((indexInStringToDecode / 5) % 5){
	            case 1: {xorKey = 122;break;}
	            case 2: {xorKey = 59;break;}
	            case 3: {xorKey = 145;break;}
	            case 4: {xorKey = 34;break;}
	            case 5: {xorKey = 144;break;}
	            default: {xorKey = 151;break;}
	            }
	            indexInStringToDecode += 5;
	            workingStringBuild = workingStringBuild + Character.toString((char)(xorKey ^ workingChar));
	        }
	    	TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[allStringNum] = workingStringBuild;
	    }
	    decodedStrings = new String[] { TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1] , TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2] , TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[3] , TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[4] , TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[5] , TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[6] , TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[7] , TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[8] , TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[9] , TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[10] , TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[11] , TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[12] , TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[13] };
	    allowedPrefixes = new ObfuscatedStringMap();
	    billingKey = Base64Decoder.decode(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[14]);
	}

	private Context context;
	private final JsonRequestHandler purchaseVerifier;
	String packageName;
	IntentLauncher eventSink;
	IInAppBillingService billingService;
	private final UserDataApi userDataApi;
	private final StringStorage productCache;


	@JsMethod
	public PluginResponse markTransactionStored(JSONObject request){
		// Lookup the purchase referred to by the transaction id
		String transactionId = request.optString(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[16]);
		if(transactionId.equals(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[27]) || transactionId == null){
			return new PluginResponse(400);
		}
		Bundle purchasedItems;
		try {
			purchasedItems = billingService.getPurchases(3, packageName, TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[36], null);
		} catch (RemoteException e) {
			return new PluginResponse(500);
		}
		// get purchased items returns json objects as strings so loop through each purchased item until you find the correct one.
		for (String purchaseInfo : purchasedItems.getStringArrayList(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[42])){
			try {
				if((new JSONObject(purchaseInfo).optString(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[17])).equals(transactionId)){
					// Consume the matching purchase
					String purchase = new JSONObject(purchaseInfo).getString(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[46]);
					return new PluginResponse(toPluginStatus(billingService.consumePurchase(3, packageName, purchase)));
				}
			} catch (RemoteException | JSONException e) {/*nothing to do*/}
		}
		
		return new PluginResponse(500);
	}
	
	@JsMethod
	public PluginResponse getTransactionList(JSONObject params, String domain) {
		String trimmedDomain = CardWebView.extractHost(domain);
		Bundle purchasedItems;
		try {
			purchasedItems = this.billingService.getPurchases(3, packageName, TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[36], null);
		} catch (RemoteException e) {
			return new PluginResponse(500);
		}
		ArrayList<String> purchaseDetailsList = purchasedItems.getStringArrayList(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[42]);
		ArrayList<String> purchaseSignatureList = purchasedItems.getStringArrayList(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[43]);
		JSONArray returningArray = new JSONArray();
		for (int i = 0; i<purchaseDetailsList.size();i++){
			//loop through each item in our returned arrays
			JSONObject outerSignedData;
			JSONObject innerSignedData;//parsed from a string field of outerSignedData
			try {
				outerSignedData = new JSONObject(purchaseDetailsList.get(i));
				innerSignedData = new JSONObject(outerSignedData.optString(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[44]));
				JSONObject developerParams = innerSignedData.optJSONObject(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[26]);
				String nonce = innerSignedData.optString(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[31]);
				String successfulDomainStored = innerSignedData.optString(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[30]);
				if(DeviceUtils.isDebuggableFor(context) || successfulDomainStored.equals(trimmedDomain)){
					// Only purchases stored for this domain are listed, unless debuggable
					String correspondingSkuId = outerSignedData.optString(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[18]);
					String priceString = lookupPrice(correspondingSkuId);

					JSONObject responseObject = buildPurchaseRecord(purchaseSignatureList.get(i), purchaseDetailsList.get(i), nonce, domain, priceString, developerParams);
					if (responseObject == null) {
						return new PluginResponse(500);
					}
					returningArray.put(responseObject);
				}
			} catch (JSONException e) {
				return new PluginResponse(500);
			}
		}
		JSONObject responseContainer = new JSONObject();
		try {
			responseContainer.put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[45], returningArray);
		} catch (JSONException e) {
			return new PluginResponse(500);
		}
		return new PluginResponse(responseContainer);
	}

	final JSONObject buildPurchaseRecord(String purchaseSignature, String purchaseInfoStr, String nonce, String domain, String price, JSONObject developerParams) {
		String trimmedDomain = CardWebView.getHostAndPort(domain);
		try {
			JSONObject purchaseInfo = new JSONObject(purchaseInfoStr);
			JSONObject resultObj = new JSONObject();
			JSONObject autoVerifyParams = new JSONObject();
			JSONObject inAppPurchasePayload = new JSONObject();

			// This object is returned.
			resultObj.put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[16], purchaseInfo.optString(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[17]));
			String itemIdentifierString = purchaseInfo.optString(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[18]);
			inAppPurchasePayload.put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[19], itemIdentifierString);
			inAppPurchasePayload.put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[20], price);
			// Request passed to the purchase verifier
			autoVerifyParams.put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[16], purchaseInfo.optString(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[17]));
			autoVerifyParams.put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[21], TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[22]);
			autoVerifyParams.put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[23], purchaseSignature);
			autoVerifyParams.put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[24], purchaseInfoStr);
			autoVerifyParams.put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[25], inAppPurchasePayload);
			autoVerifyParams.put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[26], developerParams);
			// Verify the purchase and store the returned transaction id inside the response
			String transactionId;
			try {
				transactionId = this.purchaseVerifier.handleRequest(autoVerifyParams, nonce, domain);
			}catch(Exception e){
				Logger2.error(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[28], e.getLocalizedMessage());
				return null;
			}
			if(transactionId == null || transactionId.equals(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[27])){
				return null;
			}else{
				resultObj.put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[19], itemIdentifierString);
				resultObj.put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[29], transactionId);
				resultObj.put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[30], trimmedDomain);
				resultObj.put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[31], nonce);
			}
			return resultObj;
		} catch (JSONException e1) {
			return null;
		}
		
	}
	
	@JsExposed
	public PluginResponse purchase(ResponseListener responseListener, JSONObject purchaseParams, String packageName) {
		if (billingService == null) {
			return new PluginResponse(513);
		}
		boolean isConsumable = purchaseParams.optBoolean(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[47], false);
		if (userDataApi.isValid(isConsumable, packageName)) {
			return new PluginResponse(420);
		}
		userDataApi.submit(true, isConsumable, packageName)
				.addListener(new BuyIntentCallback(this, purchaseParams, packageName, responseListener));
		return new PluginResponse(202);
	}

	static int toPluginStatus(int billingResponseCode) {
		switch (billingResponseCode) {
		case 0: // OK
			return 202;
		case 1: // USER_CANCELED
			showErrorToast(PreferenceKeys.DialogKeys.SUCCESS_MESSAGE);
			return 200;
		case 3: // BILLING_UNAVAILABLE
			showErrorToast(PreferenceKeys.DialogKeys.ERROR_MESSAGE);
			return 513;
		case 4: // ITEM_UNAVAILABLE
			showErrorToast(PreferenceKeys.DialogKeys.ERROR_MESSAGE);
			break;
		case 5: // DEVELOPER_ERROR
			showErrorToast(PreferenceKeys.DialogKeys.ERROR_MESSAGE);
			break;
		case 6: // ERROR
			showErrorToast(PreferenceKeys.DialogKeys.ERROR_MESSAGE);
			break;
		case 7: // ITEM_ALREADY_OWNED
			showErrorToast(PreferenceKeys.DialogKeys.ERROR_MESSAGE);
			break;
		case 8: // ITEM_NOT_OWNED
			showErrorToast(PreferenceKeys.DialogKeys.ERROR_MESSAGE);
			break;
		default:
			break;
		}
		return 500;
	}

	@Override
	public final boolean accepts(String domain) {
		return domain != null
				&& (CardWebView.hasPrefixIgnoreCase(domain) || DeviceUtils.isDebuggableFor(context)) && isBillingSupported();
	}

	private boolean isBillingSupported() {
		try {
			return this.billingService.isBillingSupported(3, packageName, TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[36]) == 0;
		} catch (RemoteException e) {
			return false;
		}
	}

	static void showErrorToast(PreferenceKeys.DialogKeys dialogKey) {
		NotificationCenter notificationCenter = KikApplication.getNotificationCenter();
		if (notificationCenter != null)
			notificationCenter.getAnalytics().trackSimpleEvent(dialogKey,
					ClockSync.getServerTime());
	}

	final String lookupPrice(String itemId) {
		NamePair priceEntryFromMemory = this.productCache.findEntry(itemId);
		if (priceEntryFromMemory != null && priceEntryFromMemory.getSecond() != null) {
			// Price is already cached
			return priceEntryFromMemory.getSecond();
		}
		ArrayList<String> purchasedItems = new ArrayList<String>();
		purchasedItems.add(itemId);

		Bundle extras = new Bundle();
		extras.putStringArrayList(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[35], purchasedItems);

		Bundle skuDetails;
		try {
			skuDetails = this.billingService.getSkuDetails(3, context.getPackageName(), TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[36], extras);
		} catch (RemoteException e1) {
			return TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[27];//Something went wrong
		}

		int getSkuDetailsResponse = skuDetails.getInt(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[37]);
		if (getSkuDetailsResponse == 0) {
			ArrayList<String> detailsJsonStrings = skuDetails.getStringArrayList(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[38]);
			if (detailsJsonStrings.size() == 0){
				return TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[27];//no prices
			}
			try {
				JSONObject first = new JSONObject(detailsJsonStrings.get(0));
				String price = first.optString(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[39]);
				if(!price.equals(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[27])){
					this.productCache.isEnabled(new NamePair(itemId, price));//put in cache
				}
				return price;
			} catch (JSONException e) {
				return TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[27];//Something went wrong
			}
			
		} else {
			toPluginStatus(getSkuDetailsResponse);
		}
		return TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[27];//Something went wrong
	}

	@JsMethod
	public PluginResponse getAvailableItems(JSONObject itemsList, String domain) {
		try {
			if (this.billingService == null){
				return new PluginResponse(513);
			}
			
			JSONArray itemIds = itemsList.optJSONArray(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[40]);
			String givenDomain = CardWebView.extractHost(domain);
			
			JSONObject resultObject = new JSONObject();
			JSONArray availableItemsResult = new JSONArray();
			ArrayList<String> itemsToLookup = new ArrayList<String>();
			
			for (int i = 0; i < itemIds.length(); i++) {
				String itemIdentifier = itemIds.getString(i);
				if(isUrlAllowed(givenDomain, itemIdentifier)){
					NamePair storedProductInfo = this.productCache.findEntry(itemIdentifier);
					if (storedProductInfo != null) {
						JSONObject storedProductInfoObject = new JSONObject();
						
						storedProductInfoObject.put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[19], storedProductInfo.getFirst());
						storedProductInfoObject.put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[20], storedProductInfo.getSecond());
						availableItemsResult.put(storedProductInfoObject);
					} else {
						itemsToLookup.add(itemIdentifier);
					}
				}
			}

			if (!itemsToLookup.isEmpty()) {
				Bundle queryExtras = new Bundle();
				queryExtras.putStringArrayList(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[35], itemsToLookup);
				Bundle itemsDetails;
				
				itemsDetails = this.billingService.getSkuDetails(3, packageName, TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[36], queryExtras);
				int remoteBillingServiceResponse = itemsDetails.getInt(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[37]);
				if (remoteBillingServiceResponse == 0) {
					ArrayList<String> fetchedItems = itemsDetails.getStringArrayList(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[38]);
					for (String entry : fetchedItems) {
						JSONObject itemsDetailsJson = new JSONObject(entry);
						String itemId = itemsDetailsJson.getString(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[18]);
						String priceOfCurrentItemFromGoogle = itemsDetailsJson.getString(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[39]);
						
						JSONObject itemJson = new JSONObject();
						itemJson.put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[19], itemId);
						itemJson.put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[20], priceOfCurrentItemFromGoogle);
						availableItemsResult.put(itemJson);
						
						productCache.isEnabled(new NamePair(itemId, priceOfCurrentItemFromGoogle));// locally cache queried datas
					}
				} else {
					toPluginStatus(remoteBillingServiceResponse);
				}
			}
			
			resultObject.put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[41], availableItemsResult);
			return new PluginResponse(resultObject);
		} catch (JSONException e) {
			return new PluginResponse(500);
		} catch (RemoteException e) {
			return new PluginResponse(500);
		}
	}

	/**
	 * Checks whether an item id belongs to the given domain.
	 */
	public static boolean isUrlAllowed(String givenDomain, String fullUrl) {
		if (!DeviceUtils.isDebuggable()) {
			if (givenDomain.equals(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[32])){
				givenDomain = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[33];
			}
			
			for (Object entryObject : InAppPurchasePlugin.allowedPrefixes.entrySet()) {
				Map.Entry currentEntry = (Map.Entry) entryObject;
				if (!((String) currentEntry.getKey()).equals(givenDomain) || !fullUrl.startsWith((String) currentEntry.getValue())) {
					continue;
				}
				return true;
			}
			String[] givenParts = givenDomain.split(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[34]);
			String[] targetParts = fullUrl.split(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[34]);
			int lastTargetPart = targetParts.length - 1;
			
			//The domain needs at least as many parts as the item id's prefix
			if(givenParts.length < lastTargetPart){
				return false;
			}
			//The item id's prefix must be the domain's parts in reverse order.
			for (int currentIndex = 0; currentIndex < lastTargetPart; currentIndex++) {
				if (targetParts[(lastTargetPart - 1 - currentIndex)].equals(givenParts[(currentIndex)])) {
					continue;
				}
				return false;
			}
			return true;
		} else
			return true;
	}

	public InAppPurchasePlugin(Context context, String packageName,
			IntentLauncher eventSink, JsonRequestHandler purchaseVerifier, IInAppBillingService billingService, UserDataProvider dataApi) {
		super(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[15]);
		this.context = context;
		this.purchaseVerifier = purchaseVerifier;
		this.packageName = packageName;
		this.eventSink = eventSink;
		this.billingService = billingService;
		this.userDataApi = dataApi.getApi();
		this.productCache = AppContext.getApp().getStringStorage();
	}

	@JsExposed
	public PluginResponse getAvailableItemsAsynchronously(
			ResponseListener responseListener, JSONObject itemIds, String domain) {
		new Thread(new AvailableItemsRunnable(this, responseListener, itemIds,
				domain)).start();
		return new PluginResponse(202);
	}
}
