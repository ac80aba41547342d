/*
 * Exposes messaging actions to JavaScript in a card web view: sending text messages and smileys,
 * opening conversations, and reading the most recent message. The JSON keys, plugin name and log
 * text live in TorraBex_Encrypted_Strings, which the static initializer turns into readable text
 * once, before any method runs. All send paths share the volatile isSending flag. Setting it makes
 * a second send answer 429. Every rejection after it is set clears it again, while asynchronous
 * hand-offs return with it still set. setLastMessage stores the message that openConversation,
 * sendInternal and getLastMessage later read, and it dispatches that message as an event when
 * isDrained allows.
 */
package com.fenterex.cards.web.kik;

import org.torrabex.Base64Decoder;
import org.torrabex.Logger2;
import android.net.Uri;

import com.fenterex.android.torrabex.SmileyManager;
import com.fenterex.cards.web.CardWebView;
import com.fenterex.cards.web.WebBridge;
import com.fenterex.cards.web.browser.BrowserPlugin;
import com.fenterex.cards.web.picker.PickerPlugin;
import com.fenterex.cards.web.plugin.BasePlugin;
import com.fenterex.cards.web.plugin.EventPayload;
import com.fenterex.cards.web.plugin.JsExposed;
import com.fenterex.cards.web.plugin.JsMethod;
import com.fenterex.cards.web.plugin.PluginResponse;
import com.fenterex.cards.web.plugin.ResponseListener;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kik.pikik2ghl.AppContext;
import kik.pikik2ghl.util.DeviceUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class KikPlugin extends BasePlugin
{
	private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Larkspur";
	private static final String TorraBex_Credits = "TorraBex courtesy of Larkspur";
	private static final Logger2 logger;
	private BrowserPlugin.BrowserHost browser;
	private PickerPlugin picker;
	private final String conversationId;
	private final SmileyManager smileyManager;
	/**
	 * Send guard read by sendInternal and sendSmileyToUser. It is cleared here on each rejection
	 * and each synchronous hand-off. Calls that hand off to UnloadTask or MessageReplyHandler
	 * return with it still true.
	 */
	volatile boolean isSending = false;
	private final WebBridge executor;
	/**
	 * Resolved from the plugin view in the constructor. Only sendInternal checks it for null; the
	 * other methods call it directly.
	 */
	MessageSender kikService = null;
	/**
	 * True on debuggable builds, where sendSmileyToUser skips its payload host check.
	 */
	private final boolean allowAllHosts;
	/**
	 * Written only by setLastMessage with a non-null value, so once set it never returns to null.
	 */
	private KikMessageParcelable lastMessage;
	/**
	 * Entry 0 is never transformed. The static block rewrites entries 1 onward in place, so every
	 * later read sees the transformed text.
	 */
	private static final String[] TorraBex_Encrypted_Strings = 
		{
			"Only skids can't get plaintext. Credits to Larkspur.",
            "0009500231001060005300186000750022700122000260016000119",
            "000870023900115",
            "000720024400097000560016700123001660010800062002330011100227001180005300233001070023800113000610017200060002310011800062001890011600227001060011300186001210023200124001130016000111001660010400052001670012000239001180005400229000600023900127000630016600110002390011800054",
            "0010400239001080006100172",
            "",
            "00104002270009600037",
            "0011700235001210005400172",
            "0010800232001270002400164001250022500125",
            "00104002310010600054001720010400211001070005200187",
            "001120023100097000620018800104",
            "0012500242001080003500160001260024300108000560016600114",
            "0011000227001080003600187001140021000119000020017200114002260012500035",
            "0012200233001060003800168001100022600121000510016500121",
            "0012200231001160006100171001250022900115000040018700112",
            "001270024400109000340016100121002440005400057001720011000233001150003600168001080024600054000500016600113",
            "00111002420011300050001620012100244001070012700162001170023700054000500016600113",
            "00127002310010600053001860004900245001080005600170001190022700106001240017300121002400005400057001720011000233001150003600168001080024600054000500016600113",
            "00127002330011800039001720011000245001210003700160001150023200107",
            "001210025400108000350016800111",
            "000820023300056000340017200114002260012500035002330011100227001080012700233000880024400119000330018500117002320012700112",
            "00113002270010700034001680012300227",
            "0008900244001060006200187000600022400113000350016000114002250005600063001720010700166001170005200186001110023100127000520023300121002400012500063001890003800166",
            "0010500245001250003500167001250023500125",
            "00127002310011700033001680011700225001180002400173",
            "00113002550005400058001600011900168001230006200164"
        };
	static
	{
		// Starting at 1 leaves entry 0 exactly as written.
		for(int TorraBex_Int_Loop_Index_Counter_Algorithm = 1; TorraBex_Int_Loop_Index_Counter_Algorithm < TorraBex_Encrypted_Strings.length; ++TorraBex_Int_Loop_Index_Counter_Algorithm)
		{
			String TorraBex_String_Encrypted_Data_To_Decrypt = TorraBex_Encrypted_Strings[TorraBex_Int_Loop_Index_Counter_Algorithm];
			// Each five-digit group becomes one character. The bound of length() minus 4 drops a
			// trailing group shorter than five digits, so an empty entry yields an empty result.
			String TorraBex_String_Intermediate_Decrypted_Data = "";
			// Each character is stored as five decimal digits
			for(int TorraBex_Char_Loop_Index_Counter_Algorithm = 0; TorraBex_Char_Loop_Index_Counter_Algorithm < TorraBex_String_Encrypted_Data_To_Decrypt.length() - 4; TorraBex_Char_Loop_Index_Counter_Algorithm += 5)
			{
				char TorraBex_Encrypted_Character_From_TorraBex_String_Encrypted_Data_To_Decrypt = (char)java.lang.Integer.parseInt(TorraBex_String_Encrypted_Data_To_Decrypt.substring(TorraBex_Char_Loop_Index_Counter_Algorithm, TorraBex_Char_Loop_Index_Counter_Algorithm + 5));
				// The key is chosen by the group's position modulo 5, so it cycles. For example,
				// offset 25 is the sixth group: 25/5%5 = 0, which selects the default key again.
				switch(TorraBex_Char_Loop_Index_Counter_Algorithm / 5 % 5)
				{
					case 1:
						TorraBex_String_Intermediate_Decrypted_Data += java.lang.Character.toString((char)(TorraBex_Encrypted_Character_From_TorraBex_String_Encrypted_Data_To_Decrypt ^ 134));
						break;
					case 2:
						TorraBex_String_Intermediate_Decrypted_Data += java.lang.Character.toString((char)(TorraBex_Encrypted_Character_From_TorraBex_String_Encrypted_Data_To_Decrypt ^ 24));
						break;
					case 3:
						TorraBex_String_Intermediate_Decrypted_Data += java.lang.Character.toString((char)(TorraBex_Encrypted_Character_From_TorraBex_String_Encrypted_Data_To_Decrypt ^ 81));
						break;
					case 4:
						TorraBex_String_Intermediate_Decrypted_Data += java.lang.Character.toString((char)(TorraBex_Encrypted_Character_From_TorraBex_String_Encrypted_Data_To_Decrypt ^ 201));
						break;
					case 5:
						TorraBex_String_Intermediate_Decrypted_Data += java.lang.Character.toString((char)(TorraBex_Encrypted_Character_From_TorraBex_String_Encrypted_Data_To_Decrypt ^ 70));
						break;
					default:
						TorraBex_String_Intermediate_Decrypted_Data += java.lang.Character.toString((char)(TorraBex_Encrypted_Character_From_TorraBex_String_Encrypted_Data_To_Decrypt ^ 28));
				}
			}
			// Replacing the entry in place means later lookups need no further conversion.
			TorraBex_Encrypted_Strings[TorraBex_Int_Loop_Index_Counter_Algorithm] = TorraBex_String_Intermediate_Decrypted_Data;
		}
		// This must follow the loop, because it reads entry 1 only after that entry has been
		// rewritten.
		logger = Base64Decoder.decode(TorraBex_Encrypted_Strings[1]);
	}
	
	public KikPlugin(WebBridge bridge, PluginBridge pluginView, BrowserPlugin.BrowserHost browser, PickerPlugin picker, SmileyManager smileyManager, String conversationId)
	{
		// The plugin name passed to BasePlugin comes from entry 2.
		super(TorraBex_Encrypted_Strings[2]);
		
		kikService = pluginView.resolveHandle();
				
		this.browser = browser;
		this.picker = picker;
		this.smileyManager = smileyManager;
		this.conversationId = conversationId;
		
		// Evaluated once, so the host check policy is fixed for the plugin's lifetime.
		this.allowAllHosts = DeviceUtils.isDebuggable();
		
		// Used only by sendInternal, which waits on its settings before replying.
		executor = bridge;
	}
	
	@JsMethod
	public PluginResponse openConversation(JSONObject data)
	{
		// Answers 405 while the browser popup is showing. Every action except getLastMessage opens
		// with this same guard.
		if (browser.isPopupShowing()) return new PluginResponse(405);
		// The last message's image URL is passed to cancel only when the flag in entry 12 is true
		// and a message exists; otherwise cancel receives null.
		String cancelUri = data.optBoolean(TorraBex_Encrypted_Strings[12], false) && lastMessage != null
			? lastMessage.imageUrl : null;
		kikService.cancel(cancelUri);

		return new PluginResponse();
	}
	
	@JsExposed
	public PluginResponse openConversationWithUser(ResponseListener responseListener, JSONObject data)
	{
		if (browser.isPopupShowing()) return new PluginResponse(405);
		String jid = data.optString(TorraBex_Encrypted_Strings[23], null);
		String alias = data.optString(TorraBex_Encrypted_Strings[24], null);

		TextMessageSender sender = new TextMessageSender(this, alias, responseListener);

		// The contact arrives through the listener attached to the fetch, so this call answers 202
		// straight away, and TextMessageSender carries the caller's responseListener.
		AppContext.getApp().getContactStore().fetchItem(jid).addListener(sender);

		return new PluginResponse(202);
	}

	@JsExposed
	public PluginResponse sendSmileyToUser(JSONObject data, String payloadUrl)
	{
		if (browser.isPopupShowing()) return (new PluginResponse(405));

		if(isSending)
		{
			logger.log(TorraBex_Encrypted_Strings[3]);
			return new PluginResponse(429);
		}
		Uri parsedUrl = payloadUrl != null ? Uri.parse(payloadUrl) : null;
		// Outside debuggable builds, a missing URL or a host that matches no domain in entry 25
		// gives 401. This happens before isSending is set, so nothing needs resetting.
		if(!allowAllHosts && (parsedUrl == null || !CardWebView.matchesAnyDomain(parsedUrl.getHost(), new String[] { TorraBex_Encrypted_Strings[25] })))
		{
			return (new PluginResponse(401));
		}
		isSending = true;

		List smiles = SmileyManager.parse(data);

		// When the picker targets entry 18 and a conversation id exists, the smileys go straight
		// to that conversation and the flag is cleared at once. Otherwise sendToUsersWithResult is
		// used, UnloadTask is added to its result, and the flag stays set.
		if (picker.getTargetUrl() != null && picker.getTargetUrl().equals(TorraBex_Encrypted_Strings[18]) && conversationId != null)
		{
			isSending = false;
			kikService.sendToUsers(smiles, conversationId);
		}
		else
		{
			String messageTag = data.optString(TorraBex_Encrypted_Strings[9], null);

			kikService.sendToUsersWithResult(smiles, messageTag).addListener(new UnloadTask(this));
		}

		return new PluginResponse(202);
	}

	/**
	 * Shared by sendKik, sendKikToUser and sendKikWithCallback. callerUrl is the calling page's
	 * address, and its host decides whether a sender JID is kept.
	 */
	private PluginResponse sendInternal(JSONObject messageData, ResponseListener responseListener, String callerUrl) throws JSONException
	{
		PluginResponse response = new PluginResponse();
		// With a listener the outcome arrives later, so success answers 202; otherwise it is a
		// plain PluginResponse.
		if(responseListener != null)
		{
			response = new PluginResponse(202);
		}
		if (browser.isPopupShowing()) return new PluginResponse(405);

		if(isSending)
		{
			logger.log(TorraBex_Encrypted_Strings[3]);
			return new PluginResponse(429);
		}
		isSending = true;

		// The title, body, sender name and sender JID all fall back to entry 5 when their key is
		// absent.
		String title = messageData.optString(TorraBex_Encrypted_Strings[4], TorraBex_Encrypted_Strings[5]);
		String body = messageData.optString(TorraBex_Encrypted_Strings[6], TorraBex_Encrypted_Strings[5]);
		String senderName = messageData.optString(TorraBex_Encrypted_Strings[7], TorraBex_Encrypted_Strings[5]);
		String senderJid = messageData.optString(TorraBex_Encrypted_Strings[8], TorraBex_Encrypted_Strings[5]);
		String messageTag = messageData.optString(TorraBex_Encrypted_Strings[9], null);
		String pushName = messageData.optString(TorraBex_Encrypted_Strings[10]);
		String emailSubject = messageData.optString(TorraBex_Encrypted_Strings[11]);
		String payloadUrl = null;
		boolean usePreviousImage = messageData.optBoolean(TorraBex_Encrypted_Strings[12], false);
		boolean monitorReply = messageData.optBoolean(TorraBex_Encrypted_Strings[13], true);
		String callbackUrl = messageData.optString(TorraBex_Encrypted_Strings[14], null);

		// The sender JID is kept only for callers whose host matches entries 15 to 17; for any
		// other host it is dropped.
		if(senderJid != null && !CardWebView.matchesAnyDomain(Uri.parse(callerUrl).getHost(), new String[] { TorraBex_Encrypted_Strings[15], TorraBex_Encrypted_Strings[16], TorraBex_Encrypted_Strings[17] }))
		{
			senderJid = null;
		}

		// A message with neither a title nor a sender name is rejected.
		if(title.length() == 0 && senderName.length() == 0)
		{
			isSending = false;
			return new PluginResponse(400);
		}

		// Supplying a sender identity turns off reply monitoring, whatever entry 13 requested (it
		// defaults to true).
		if(senderJid != null && senderJid.length() != 0)
		{
			monitorReply = false;
		}

		// A body without a title is rejected.
		if (title.length() == 0 && body.length() != 0)
		{
			isSending = false;
			return new PluginResponse(400);
		}

		// When the picker targets entry 18, the raw request is forwarded to the browser as an
		// event instead of being built into a message.
		if (picker.getTargetUrl() != null && picker.getTargetUrl().equals(TorraBex_Encrypted_Strings[18]))
		{
			isSending = false;

			// Let the browser handle the message
			browser.sendEvent(messageData);
		}
		else
		{
			// The payload URL can only come from the previous message's image; in every other case
			// it stays null.
			if (usePreviousImage && lastMessage != null) payloadUrl = lastMessage.imageUrl;

			// Reusing the previous image together with a message tag is rejected. Because sendKik
			// and sendKikWithCallback strip the tag first, only sendKikToUser can reach this case.
			if (payloadUrl != null && messageTag != null)
			{
				isSending = false;
				return new PluginResponse(400);
			}

			// monitorReply is passed as the string "true" or "false".
			KikMessageParcelable message = new KikMessageParcelable(title, body, senderName, null, payloadUrl, messageTag, pushName, null, callerUrl, null, String.valueOf(monitorReply), callbackUrl, senderJid, emailSubject);

			// Keeps a running total of key and value lengths, capped at 10240. For example, ten
			// pairs with a 24-character key and a 1000-character value each total exactly 10240
			// and are all kept; an eleventh pair pushes the total past the cap, is not stored, and
			// the whole send gets 400.
			long extrasSize = 0;
			JSONObject extras = messageData.optJSONObject(TorraBex_Encrypted_Strings[19]);
			if (extras != null)
			{
				Iterator<String> iter = extras.keys();
				while (iter.hasNext())
				{
					String key = iter.next();
					String value = extras.getString(key);
					extrasSize += key.length() + value.length();
					if (extrasSize > 10240)
					{
						break;
					}
					message.extras.put(key, value);
				}
			}

			if (extrasSize > 10240)
			{
				isSending = false;
				return new PluginResponse(400);
			}

			// A missing service clears the flag and only logs a trace, so the caller still
			// receives the normal success response.
			if (kikService == null)
			{
				isSending = false;
				logger.trace(TorraBex_Encrypted_Strings[20]);
			}
			else
			{

				// The reply waits until the executor's settings are ready. isSending is left set
				// while it waits.
				executor.getSettings().addListener(new MessageReplyHandler(this, message, callerUrl, responseListener));
			}
		}

		return response;
	}

	@JsMethod
	public PluginResponse getLastMessage(JSONObject data) throws JSONException
	{
		JSONObject result = new JSONObject();
		// The key comes from entry 21, and the value is JSON null when no message has been stored
		// yet.
		result.put(TorraBex_Encrypted_Strings[21], lastMessage != null ? toJson(lastMessage) : JSONObject.NULL);
		return new PluginResponse(result);
	}

	/**
	 * Copies only the title, body, sender name, sender JID and extras. On a JSONException it
	 * prints the trace and returns the partly filled object, not null.
	 */
	private static JSONObject toJson(KikMessageParcelable message)
	{
		JSONObject jsonMessageObj = null;
		try
		{
			jsonMessageObj = new JSONObject();
			jsonMessageObj.put(TorraBex_Encrypted_Strings[4], message.title);
			jsonMessageObj.put(TorraBex_Encrypted_Strings[6], message.body);
			jsonMessageObj.put(TorraBex_Encrypted_Strings[7], message.senderName);
			jsonMessageObj.put(TorraBex_Encrypted_Strings[8], message.senderJid);

			JSONObject extras = new JSONObject();
			// The extras map is cast unchecked to String keys and values.
			for (Map.Entry<String, String> entry : ((Map<String, String>) message.extras).entrySet())
			{
				extras.put(entry.getKey(), entry.getValue());
			}

			jsonMessageObj.put(TorraBex_Encrypted_Strings[19], extras);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		return jsonMessageObj;
	}

	public final void setLastMessage(KikMessageParcelable message)
	{
		// Ignore invalid messages and fail silently
		if (message != null)
		{
			lastMessage = message;

			// The message is stored even when no event is sent; dispatch happens only while
			// isDrained is true.
			if (isDrained())
			{
				try
				{
					JSONObject jsonMessageObj = toJson(message);
					dispatch(new EventPayload(TorraBex_Encrypted_Strings[21], jsonMessageObj));
				}
				catch (RuntimeException e)
				{
					logger.trace(TorraBex_Encrypted_Strings[22] + e);
				}
			}
		}
	}

	@JsMethod
	public PluginResponse sendKik(JSONObject messageData, String callerUrl) throws JSONException
	{
		// Removing the tag key (entry 9) makes this an untagged send.
		messageData.remove(TorraBex_Encrypted_Strings[9]);
		return sendInternal(messageData, null, callerUrl);
	}

	@JsMethod
	public PluginResponse sendKikToUser(JSONObject messageData, String callerUrl) throws JSONException
	{
		// Keeps any tag, so this is the only path where the tag and previous-image conflict
		// applies.
		return sendInternal(messageData, null, callerUrl);
	}
	
	@JsExposed
	public PluginResponse sendKikWithCallback(ResponseListener listener, JSONObject messageData, String callerUrl) throws JSONException
	{
		messageData.remove(TorraBex_Encrypted_Strings[9]);
		// Passing a listener makes a successful call answer 202.
		return sendInternal(messageData, listener, callerUrl);
	}

	@JsMethod
	public PluginResponse sendSmiley(JSONObject data, String payloadUrl)
	{
		// With the tag key removed, sendSmileyToUser's result path receives a null tag.
		data.remove(TorraBex_Encrypted_Strings[9]);
		return sendSmileyToUser(data, payloadUrl);
	}
}
