/*
 * Turns the Intent returned by a purchase flow into a JSON result for the web session that started
 * it. onValue takes one of two paths. If a boolean extra is set, it re-reads owned purchases from
 * the billing service and picks the one whose product id matches and whose package field equals
 * the request origin. Otherwise it builds the record from two string extras. Both paths wrap the
 * record under one key, show the success toast and send status 200; missing data, a remote failure
 * or a JSON error goes to reportError instead.
 */
package com.fenterex.cards.web.iap;

import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;

import com.fenterex.cards.web.CardWebView;
import com.fenterex.crashreport.form.PreferenceKeys.DialogKeys;
import com.fenterex.async.AbstractCallback;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

final class PurchaseCallback extends AbstractCallback {
	/**
	 * Keys for Intent extras, Bundle lists and JSON fields; they hold readable text only after the
	 * static block below has run.
	 */
	private static final String[] STRINGS;

	final BuyIntentCallback plugin;

	final String packageName;
	final String developerPayload;

	final JSONObject request;
	final String productId;

	// Decodes the string table in place; entry 0 is left untouched.
	static {
		int i = 1;
		STRINGS = new String[] { "Only skids can't get plaintext. Credits to Example Author.",
				"0002800114000230001600070",
				"00039000890003400050001110004900071000540004800124000380008600048000390009600042000860005500035",
				"0003900089000340005000111000490008300034000540012600049000680004200037001130004700067000540004800122",
				"0002600101000020001200076000150011600023000110008000000", "0000700121000020001800079",
				"000390008900034000500011100049000710005400048001240003800086000480003900096000420008600055000350009600034000940004800054",
				"00039000890003400050001110004900083000340005400126000490006800042000370011300047000670005400048001220004900091000420004900107",
				"000300010100012000060007400013000990004200006",
				"00010001140002100007000830000100103000060001600111000150011000015000130009400010",
				"00010001180002300003", "0002700100000060001600081000150012200006", "00006001200001600022" };
		for (; i < STRINGS.length; i++) {
			String encoded = STRINGS[i];
			String decoded = "";
			int advanced;
			// Each entry is read five digits at a time, and each group becomes one character: the
			// digits are parsed as a number and XORed with a key picked by the group's position,
			// cycling every five groups. Trailing digits that do not fill a group of five are
			// dropped.
			for (int offset = 0; offset < encoded.length() - 4; offset = advanced + 1 + 1) {
				char code = (char) Integer.parseInt(encoded.substring(offset, offset + 5));
				int cursor = offset + 1;
				int key;
				switch (offset / 5 % 5) {
				case 1:
					key = 23;
					break;
				case 2:
					key = 99;
					break;
				case 3:
					key = 98;
					break;
				case 4:
					key = 63;
					break;
				case 5:
					key = 67;
					break;
				default:
					key = 110;
					break;
				}
				// advanced is offset plus three, so the step advanced + 2 moves offset forward by
				// exactly one five-digit group.
				advanced = cursor + 1 + 1;
				decoded = decoded + Character.toString((char) (key ^ code));
			}
			STRINGS[i] = decoded;
		}
	}

	/**
	 * packageName, developerPayload and request are used only on the path that reads Intent
	 * extras; productId is used only on the owned-purchases path.
	 */
	PurchaseCallback(BuyIntentCallback plugin, String packageName,
			String developerPayload, JSONObject request, String productId) {
		this.plugin = plugin;
		this.packageName = packageName;
		this.developerPayload = developerPayload;
		this.request = request;
		this.productId = productId;
	}

	/**
	 * Completion through this callback counts as a failed purchase: it shows the failure toast and
	 * reports an error before the base class completes.
	 */
	@Override
	public final void onComplete() {
		InAppPurchasePlugin.showErrorToast(DialogKeys.PURCHASE_FAILED);
		InAppPurchasePlugin.reportError(plugin.session);
		super.onComplete();
	}

	@Override
	public final void onValue(Object o) {
		final Intent data = (Intent) o;
		if (data == null) {
			InAppPurchasePlugin.reportError(plugin.session);
			return;
		}

		if (data.getBooleanExtra(STRINGS[1], false)) {
			// A stored purchase is accepted only if its package field equals this host and port
			// exactly.
			final String origin = CardWebView.getHostAndPort(plugin.requestId);
			Bundle ownedItems;
			try {
				// A RemoteException or a null Bundle aborts with reportError, and no result is
				// sent.
				ownedItems = plugin.plugin.billingService.getPurchases(3,
						plugin.plugin.packageName,
						STRINGS[5], null);
			} catch (RemoteException e) {
				InAppPurchasePlugin.reportError(plugin.session);
				return;
			}

			if (ownedItems == null) {
				InAppPurchasePlugin.reportError(plugin.session);
				return;
			}

			final ArrayList<String> ownedSkus = ownedItems
					.getStringArrayList(STRINGS[6]);
			// Both lists are read at the same index, so entry i of purchaseDataList is paired with
			// entry i of ownedSkus.
			final ArrayList<String> purchaseDataList = ownedItems
					.getStringArrayList(STRINGS[7]);

			// One malformed entry aborts the whole search with reportError, even if a later entry
			// would have matched.
			try {
				int i;
				for (i = 0; i < ownedSkus.size(); ++i) {
					JSONObject orderData = new JSONObject(
							ownedSkus.get(i));
					// The first entry that matches both productId and origin wins and ends the
					// method; all other entries are skipped.
					if (!orderData.optString(STRINGS[8]).equals(productId)) {
						continue;
					}

					// The matched entry carries a second JSON document as a string, which supplies
					// the payload, sku and package. optJSONObject gives null when the field is
					// absent, so payload may be null.
					JSONObject orderJson = new JSONObject(
							orderData.optString(STRINGS[9]));
					JSONObject payload = orderJson.optJSONObject(STRINGS[10]);

					String sku = orderJson.optString(STRINGS[11]);

					String pkg = orderJson.optString(STRINGS[12]);
					if (!pkg.equals(origin)) {
						continue;
					}

					final String price = plugin.plugin.lookupPrice(orderData
							.optString(STRINGS[8]));
					final JSONObject ret = plugin.plugin
							.buildPurchaseRecord(purchaseDataList.get(i),
									ownedSkus.get(i), sku,
									plugin.requestId, price, payload);
					final JSONObject closure = new JSONObject();
					closure.put(STRINGS[4], ret);

					InAppPurchasePlugin.showErrorToast(DialogKeys.PURCHASE_OK);
					InAppPurchasePlugin.sendResult(plugin.session, 200,
							closure);
					return;
				}

				// Finding no match is not treated as an error: the failure toast shows, but status
				// 200 is sent with an empty object.
				InAppPurchasePlugin.showErrorToast(DialogKeys.PURCHASE_FAILED);
				final JSONObject ret = new JSONObject();
				InAppPurchasePlugin.sendResult(plugin.session, 200, ret);
			} catch (JSONException e) {
				InAppPurchasePlugin.reportError(plugin.session);
				return;
			}

			return;
		}

		// On the direct path both extras must be present; if either is missing, reportError is
		// sent.
		final String sku = data.getStringExtra(STRINGS[2]);
		final String signature = data
				.getStringExtra(STRINGS[3]);
		if (sku == null || signature == null) {
			InAppPurchasePlugin.reportError(plugin.session);
			return;
		}

		final JSONObject ret = new JSONObject();
		final JSONObject purchase = plugin.plugin.buildPurchaseRecord(signature,
				sku, packageName, plugin.requestId, developerPayload, request);
		if (purchase == null) {
			InAppPurchasePlugin.reportError(plugin.session);
			return;
		}

		try {
			ret.put(STRINGS[4], purchase);
		} catch (JSONException e) {
			InAppPurchasePlugin.reportError(plugin.session);
			return;
		}

		InAppPurchasePlugin.showErrorToast(DialogKeys.PURCHASE_OK);
		InAppPurchasePlugin.sendResult(plugin.session, 200, ret);
	}

	/**
	 * Errors from the async source show the error toast and send status 500 with an empty object,
	 * then pass the throwable to the base class.
	 */
	@Override
	public final void onError(Throwable e) {
		InAppPurchasePlugin.showErrorToast(DialogKeys.PURCHASE_ERROR);
		InAppPurchasePlugin.sendResult(plugin.session, 500, new JSONObject());
		super.onError(e);
	}
}
