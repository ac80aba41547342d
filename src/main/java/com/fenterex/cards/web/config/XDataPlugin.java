package com.fenterex.cards.web.config;

import com.dyuproject.protostuff.ByteString;
import com.dyuproject.protostuff.Message;

import kik.pikik2ghl.util.UserNames;

import com.fenterex.cards.web.plugin.ResponseListener;
import com.fenterex.cards.web.plugin.PluginResponse;
import com.fenterex.cards.web.plugin.BasePlugin;
import com.fenterex.cards.web.plugin.JsExposed;
import com.fenterex.async.AsyncTasks;
import com.fenterex.protocol.groups.model.RecordBuilder;
import com.fenterex.serial.message.codec.SerialEnvelope;
import com.fenterex.crypto.bundle.model.EncryptedBundle;
import com.fenterex.imageutil.Base64Codec;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import app.cache.TorraBexService;
import app.crypto2.TextUtils2;
import app.crypto2.SerializationHelper;
import app.crypto2.CryptoUtils2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Bridges stored records to JS callers; record names map to model classes, and names with the
 * prefix in table entry 5 are stored encrypted.
 */
public class XDataPlugin extends BasePlugin {

    private final TorraBexService store;
    private Map recordTypes;
    private static final String TorraBex_Credits = "TorraBex courtesy of Quillmark";

    /**
     * Always returns 202 at once; the real result, or a 400 for an unmapped name, goes to the
     * listener later.
     */
    @JsExposed
    public PluginResponse getRecord(ResponseListener listener, JSONObject params) {
        String primaryKey = params.optString(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[10]);
        String moduleId = params.optString(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[11]);
        Class type = (Class) recordTypes.get(primaryKey);
        // encrypted records are stored as payloads and decoded to their mapped type later
        Class storedType = type;
        // Encrypted records are fetched as payloads even when the name has no mapped type, so
        // storedType is never null on this path.
        if (primaryKey.startsWith(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[5])) {
            storedType = EncryptedBundle.class;
        }
        PluginResultHandler handler = new PluginResultHandler(this, primaryKey, (Class) type, listener);
        if (storedType != null) {
            if (moduleId != null) {
                store.findMethod(primaryKey, moduleId, (Class) storedType).addListener(handler);
            } else {
                store.lookupField(primaryKey,  storedType).addListener(handler);
            }
        } else {
            listener.respond(new PluginResponse(400));
        }
        return new PluginResponse(202);
    }

    @JsExposed
    public PluginResponse deleteRecord(ResponseListener listener, JSONObject params) {
        String primaryKey = params.optString(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[10]);
        String moduleId = params.optString(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[11]);
        // Binding null to the name and module is what removes the record; the listener only
        // reports the status.
        store.bindField(primaryKey, moduleId, null).addListener(new StatusResponseHandler(this, listener));
        return new PluginResponse(202);
    }

    @JsExposed
    public PluginResponse getPrimaryKeys(ResponseListener listener, JSONObject params) {
        store.ensureReady().addListener(new ArrayResultHandler(this, listener));
        return new PluginResponse(202);
    }

    @JsExposed
    public PluginResponse getAllRecords(ResponseListener listener, JSONObject params) {
        String primaryKey = params.optString(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[10]);
        Class type = (Class) recordTypes.get(primaryKey);
        Class storedType = type;
        if (primaryKey.startsWith(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[5])) {
            storedType = EncryptedBundle.class;
        }
        PluginCallWrapper callWrapper = new PluginCallWrapper(this, primaryKey, type);
        if (storedType != null) {
            // Each member found is passed through callWrapper, which carries the name and mapped
            // type needed to convert it.
            AsyncTasks.observeOn(
                    store.findMember(primaryKey, storedType),
                    AsyncTasks.wrapSource(callWrapper)).addListener(new MapResponseHandler(this, listener));
        } else {
            listener.respond(new PluginResponse(400));
        }
        return new PluginResponse(202);
    }

    /**
     * A JSON put failure is printed and skipped, so the caller may get a partial object instead of
     * an exception.
     */
    final JSONObject toJsonObject(String primaryKey, Message data, Class contentType) {
        JSONObject root = new JSONObject();
        if (primaryKey.startsWith(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[5])) {
            EncryptedBundle encrypted = (EncryptedBundle) data;
            String iv = UserNames.bytesToHex(encrypted.getIv().toByteArray());
            String signature = UserNames.bytesToHex(encrypted.getTag().toByteArray());
            // The iv and signature are hex-encoded before decrypting, so they are emitted even
            // when there is no content type.
            byte[] decrypted = CryptoUtils2.decryptAndVerify(encrypted, store.loadBytes());
            try {
                root.put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[6], iv);
                root.put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[7], signature);
                root.put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[8], true);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // With no mapped type the decrypted bytes are discarded, and the data field is left
            // out rather than set to null.
            if (contentType != null) {
                data = SerializationHelper.deserialize(decrypted, contentType);
            } else {
                data = null;
            }
        }
        if (contentType != null) {
            try {
                JSONObject dataJson;
                if (data == null) {
                    dataJson = null;
                } else {
                    dataJson = new JSONObject();
                    putFields(data, dataJson);
                }
                // Null data becomes JSONObject.NULL so the key is still present.
                root.put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[9], dataJson == null ? JSONObject.NULL : dataJson);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return root;
    }

    // copies the model's own non-static, non-private fields into the target
    private static void putFields(Message model, JSONObject target) throws JSONException {
        Class cls = model.getClass();
        String className = cls.getSimpleName();
        Field[] fields = cls.getDeclaredFields();
        for (Field field : fields) {
            String name = field.getName();
            Class type = field.getType();
            Object value = null;
            int modifiers = field.getModifiers();
            // Only fields declared on the runtime class itself are copied; inherited, static and
            // private fields never appear.
            if (field.getDeclaringClass().equals(cls) &&  !Modifier.isStatic(modifiers) && !Modifier.isPrivate(modifiers)) {
                field.setAccessible(true);
                try {
                    // If access still fails, value stays null and the field is written as JSON
                    // null.
                    value = field.get(model);
                } catch (IllegalAccessException e) {
                }
                target.put(name, toJsonValue(value));
            }
        }
    }

    private static Object toJsonValue(Object javaItem) throws JSONException {
        Object json;
        if (javaItem == null) {
            json = JSONObject.NULL;
        } else if (javaItem instanceof String) {
            json = (String) javaItem;
        } else if (javaItem instanceof Number) {
            Number number = (Number) javaItem;
            // Float and Double both widen to double; other Number types such as Short, Byte or
            // BigInteger become JSON null.
            if ((javaItem instanceof Float) || (javaItem instanceof Double)) {
                json = number.doubleValue();
            } else if (javaItem instanceof Long) {
                json = number.longValue();
            } else if (javaItem instanceof Integer) {
                json = number.intValue();
            } else {
                json = JSONObject.NULL;
            }
        } else if (javaItem instanceof ByteString) {
            json = Base64Codec.encodeBytes(((ByteString) javaItem).toByteArray());
        } else if (javaItem instanceof Collection) {
            Collection collection = (Collection) javaItem;
            int index = 0;
            JSONArray jsonArray = new JSONArray();
            for (Object obj : collection) {
                // The explicit index keeps array order equal to the collection's iteration order.
                jsonArray.put(index, toJsonValue(obj));
                index++;
            }
            json = jsonArray;
        } else if (javaItem instanceof Message) {
            JSONObject jsonObject = new JSONObject();
            Message model = (Message) javaItem;
            // Nested models recurse with the same field rules as the top level.
            putFields(model, jsonObject);
            json = jsonObject;
        } else {
            json = JSONObject.NULL;
        }
        return json;
    }

    public XDataPlugin(TorraBexService store) {
        // The static block has already run by class initialization, so table entries read here are
        // decoded.
        super(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1]);
        this.store = store;
        recordTypes = new HashMap();
        recordTypes.put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2], RecordBuilder.class);
        recordTypes.put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[3], SerialEnvelope.class);
        // Entries 3 and 4 are two names for the same model class.
        recordTypes.put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[4], SerialEnvelope.class);
    }

    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillmark";
    private static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = new String[]{"Only skids can't get plaintext. Credits to Quillmark.", "0004900013000040021700239", "000260006100012002060022900012000590005800221002390001000034", "00012000390000600242002270001200058000220020400233000000003900002002420025400027000320001900242002290001200048", "0000400044000220022200239000140003200011002020020900025000600000700242002290001200048", "00012000390000600242", "0000200044000280022800234", "0000000063", "000120003900006002230024700025000610000000201", "0001300044000220020600252000000005700017001960022500007", "00025000590001200192002390002700048000460020000247", "000260006000007002300023500016"};

    // decodes the string table in place; entry 0 is left untouched
    static {
        // Must stay after the array initializer, or the table would still be null here.
        for (int cacheIndex = 1; cacheIndex < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length; cacheIndex++) {
            String encryptedString = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[cacheIndex];
            String tempString = "";
            // Each output char takes a five-digit group, so a 25-digit entry gives 5 chars; a
            // trailing partial group is dropped.
            for (int index = 0; index < encryptedString.length() - 4; index = (index + 1) + 1) {
                char unicode = (char) Integer.parseInt(encryptedString.substring(index, index + 5));
                index++;
                int keyBits;
                // index is 5k+1 at this point, so the key is chosen by the group number modulo 5.
                switch ((index / 5) % 5) {
                    case 1:
                        keyBits = 'I';
                        break;
                    case 2:
                        keyBits = 'e';
                        break;
                    case 3:
                        keyBits = 173;
                        break;
                    case 4:
                        keyBits = 142;
                        break;
                    case 5:
                        keyBits = 13;
                        break;
                    default:
                        keyBits = 'i';
                }
                index = (index + 1) + 1;
                tempString += Character.toString((char) (unicode ^ keyBits));
            }
            TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[cacheIndex] = tempString;
        }
    }
}
