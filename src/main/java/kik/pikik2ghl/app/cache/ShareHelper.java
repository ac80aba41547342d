package kik.pikik2ghl.app.cache;

import com.base.common.prefs.StringUtils;

import kik.app.model.chat.ChatMessageItem;

import org.torrabex.Base64Decoder;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.net.UrlQuerySanitizer;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.fenterex.content.web.attach.AttachList;
import com.fenterex.content.web.attach.AttachSpec;
import com.fenterex.cards.web.kik.KikMessageParcelable;
import com.fenterex.platform.MediaShareHelper;
import com.fenterex.platform.MediaAttachment;
import com.fenterex.imageutil.Base64Codec;
import com.fenterex.imageutil.BitmapUtils;
import com.fenterex.async.Deferred;
import com.fenterex.async.AsyncTasks;
import com.common.logging.Logger2;
import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.net.URI;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.Vector;

import kik.pikik2ghl.R;
import kik.pikik2ghl.chat.KikApplication;
import kik.pikik2ghl.chat.activity.ChatActivityHelper;
import kik.pikik2ghl.chat.fragment.KikCardBrowserFragment;
import kik.pikik2ghl.chat.fragment.KikChatFragment;
import kik.pikik2ghl.chat.fragment.KikChatInfoFragment;
import kik.pikik2ghl.chat.fragment.KikConversationsFragment;
import kik.pikik2ghl.chat.fragment.SendToFragment;
import kik.pikik2ghl.AppContext;
import kik.pikik2ghl.VideoContentProvider;
import kik.pikik2ghl.util.DeviceUtils;
import kik.pikik2ghl.util.BooleanParser;
import kik.pikik2ghl.util.MediaTrackUtils;
import kik.pikik2ghl.util.BitmapUtils2;
import kik.pikik2ghl.util.CameraUtils;
import app.model.ByteHolder;
import app.model.Contact;
import app.model.Label;
import app.StringVault;
import app.auth.session.SessionResponseParser;
import app.crypto2.TextUtils2;
import app.crypto2.UrlValidator;
import app.crypto2.TokenExtractor;


public final class ShareHelper
{
    private static final String TorraBex_Credits = "TorraBex courtesy of Quillon";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillon";
    private static List pendingItems;
    private static ChatMessageItem currentItem;
    private static long currentId;
    private static boolean currentFlag;
    private static String currentKey;
    private static byte currentBytes[];

    /** The key of the default preference that marks shared pictures and videos as the camera's (the chat settings' camera switch). */
    public static String cameraPrefKey()
    {
        return encryptedStrings[14];
    }

    /** The key of the default preference that marks shared pictures and videos as not to be forwarded (the chat settings' forward switch). */
    public static String forwardPrefKey()
    {
        return encryptedStrings[18];
    }
    private static final String[] encryptedStrings = {"Only skids can't get plaintext. Credits to Quillon.",
            "0013500008000660022600024001840002200078002220002700187000200007000228",
            "00182000100007100228000170019000000", "0018000005000810024200013", "001540003200022",
            "00182000200008300187000140018800003", "",
            "00180000110007800184000210019000015000130023000018001820001600069002490001200186000740006400249000160016300001000770022600080001460006000119001960006300136000370011500198000330015800032",
            "001800001100078001840002100190000150001300243000060016300074000640024700019001780002200066",
            "00190000070007600248", "0018200020000830018700016001820000900070",
            "00180000110007800184000210019000015000130024300006001630007400068002470001800187000010008100239",
            "001800001100078001840002100190000150001300243000060016300074000850025500026001780001100014002450003100186000010008100247",
            "00180000110007800184000210019000015000130024300006001630007400085002550002600178000110001400241000310018700008000700022800007",
            "0018800013000720018400029001820000900070002280003100249000160007600241000250018700001",
            "001440000500079002500002700165000290000300245000170018500016000700024800010002470000900070002290001300182000030007000172000940015000008000790018200025001820000800079002430001200174000680008100243000130018400008000860022600023001840001000080001820002400182000130007900243000260024700016000760018200013001780001000071",
            "0017600005000790025000027001650002900003002510002700164000230006600241000270024700020000810024300008001900000100084001820001300190000300007000172",
            "00167000220007000224000230017800019",
            "001880001300072001840002400184000220008400247000120017900074000870024900025001760000800070",
            "0017700005000790022900027", "00182000080007900249000090025000002000760022800009001820002200071",
            "001770001300079002430008300185000050007800243", "001770001300079002430008300164000130008900243",
            "001900001000087001870002400190000080007000187000110016500008000140025000017001800000500079",
            "0019000010000870018700024001900000800070001870001300163000050008700243", "00231",
            "001900001000087001870002900191000170007700253000830016700022000760024100012001780002300080",
            "0017700013000790024300083001620002200079", "00163000220008600243",
            "001610001300071002430001700247000090007000229000130018200003000700018200014001650000100085002550002700160000680008000255000040017800094",
            "001870000500090002490001100163",
            "0017700013000790024300083001800001100077002260002700185000160001400226000070016700001",
            "001610001300071002430001700248000090008300162",
            "00180000050007800243000120018200068000780024300013001640000500068002430009400167000220007000224000230017800019000030022900023001730000100025",
            "00190000090006600241000270024800014000830024300025",
            "0018000011000780018400021001900001500013002300001800182000160006900249000120018600074000640024900016001630000100077002260008000146000600011900196000630013600039001080021600042001460004200119002010005500147",
            "0018000011000780018400021001900001500013002300001800182000160006900249000120018600074000640024900016001630000100077002260008000146000600011900196000630013600033001230019400044001500005900107002150004500159",
            "001800001100078001840002100190000150001300230000180018200016000690024900012001860007400064002490001600163000010007700226000800014600060001190019600063001360005500119001960005500153000350012400222000630013200044",
            "0014000005000140023600063002500006200019001870007100139000730012700184000330013800078",
            "001800001100078001840002100190000150001300230000180018200016000690024900012001860007400064002490001600163000010007700226000800014600060001190019600063001360004000108002130006300155000590010100223000500014600059001180019600055",
            "0018000011000770022600027001850001600025",
            "001770001300079002430006800248000750001200242000310016300005000120024200031001630000500012002530002300188000740008300255000210019000015000170024100022001870007500087002540002300165000000008300247000120016300029000690025500018001780002300012",
            "001480000500077002480001700163000680006600226000100018200007000750018200024001900000800070001820002800178000070006600227000130017800068000740022600094001790001100070002290009400185000110008700182000270017500013000800022600095",
            "0018000011000780018400021001900001500013002300001800182000160006900249000120018600074000640024900016001630000100077002260008000146000600011900196000630013600045001100021500057001460005900107002150004500159",
            "0014500013000790024300094001630001100076001820001800182000220006800243000950024700039000660024800016001840001600003002430000600180000010007000242000940023000084000190016600078002310008400019001820002800174000160007000229",
            "0018000011000780018400021001900001500013002300001800182000160006900249000120018600074000640024900016001630000100077002260008000146000600011900196000630013600049001130022300045",
            "0018000011000780018400021001900001500013002300001800182000160006900249000120018600074000640024900016001630000100077002260008000146000600011900196000630013600049001130022300033001350004000098001940005600152000540011000197",
            "001800001100078001840002100190000150001300230000180018200016000690024900012001860007400064002490001600163000010007700226000800014600060001190019600063001360004900113002230003300135000540010600217000440015800048001060021100045",
            "00229", "001880001300072002470001400190", "00164000010007700242",
            "001640000100077002420008000188000130007200184000290018400009", "001820002000083001870002300179",
            "001620002200074", "00163000010009100226", "0016300013000870025000027", "001780002800087002280003100250",
            "0018200010000710022800017001900000000014002270001200190",
            "00190000200007500249000160017800073000860022800023", "001900002000075002490001600178",
            "001280000100065002150001400167",
            "00164000010007700242000460019000007000960024900016001630000100077002260005100178000230008000247000250017800094000030021500018001870006800068002470001800187000010008100239000940016500001000800024900018001620001600074002490001600164000680006900247000230018700001000710018200010001840006800080002430001600179",
            "0018800013000720018400014001900001500074002530007600176000120007900184000230018500016000700022800016001820000800013002300001800182000160006900249000120018600074000800024300010001630001300077002410001300249000170008300250000170018200000",
            "0018800013000720018400014001900001500074002530007600176000120007900184000230018500016000700022800016001820000800013002300001800182000160006900249000120018600074000800024300010001630001300077002410001300249000080006600227000160018000012",
            "00158000090006600241000270024700016000760024900094001870000500081002410002700249",
            "0015800009000660024100027002470001700081002500009400190000230000300255000160016100005000790025500026",
            "00230", "002320001500030", "001810007100122002060003100253000170006500228000710017900005"};
    public static int limitHigh;
    public static int limitMid;
    public static int limitLow;
    private static final org.torrabex.Logger2 codec;
    private static Hashtable hashCache;

    static
    {
        // Decodes the string table in place; entry 0 is left as it is.
        for (int k = 1; k < encryptedStrings.length; k++)
        {
            String s = encryptedStrings[k];
            String s1 = "";
            int next;
            for (int i = 0; i < s.length() - 4; i = next + 1 + 1)
            {
                char c = (char) Integer.parseInt(s.substring(i, i + 5));
                int afterFirst = i + 1;
                int mask;
                switch (i / 5 % 5)
                {
                    case 1:
                        mask = 100;
                        break;
                    case 2:
                        mask = 35;
                        break;
                    case 3:
                        mask = 150;
                        break;
                    case 4:
                        mask = 126;
                        break;
                    case 5:
                        mask = 85;
                        break;
                    default:
                        mask = 215;
                        break;
                }
                next = afterFirst + 1 + 1;
                s1 = s1 + Character.toString((char) (mask ^ c));
            }
            encryptedStrings[k] = s1;
        }
        limitHigh = 3000000;
        limitMid = 300000;
        limitLow = 10000;
        codec = Base64Decoder.decode(encryptedStrings[1]);
        hashCache = new Hashtable();
    }

    public static String hashAndStore(String s)
    {
        String s1 = null;
        MessageDigest messagedigest = null;
        if (s != null)
        {
            try
            {
                messagedigest = MessageDigest.getInstance(encryptedStrings[4]);
            }
            catch (NoSuchAlgorithmException nosuchalgorithmexception)
            {
                Logger2.logError(nosuchalgorithmexception);
            }
            byte abyte0[] = s.getBytes();
            messagedigest.update(abyte0, 0, abyte0.length);
            s1 = (new BigInteger(1, messagedigest.digest())).toString(16);
            hashCache.put(s1, s);
        }
        return s1;
    }

    public static String lookupCached(String s)
    {
        String s1 = null;
        if (s != null)
        {
            s1 = (String)hashCache.get(s);
        }
        return s1;
    }

    public static void clearIfMatches(ChatMessageItem chatmessageitem, long l)
    {
        if (currentItem != null && currentItem.equals(chatmessageitem) && l == currentId)
        {
            clearState();
        }
    }

    public static void clearIfKey(String s)
    {
        if (currentKey != null && currentKey.equals(s))
        {
            clearState();
        }
    }

    public static void clearIfList(List list)
    {
        if (pendingItems != null && pendingItems == list)
        {
            clearState();
        }
    }

    public static ChatMessageItem buildFromIntentActivity(Activity activity, Intent intent)
    {
        BitmapDrawable bitmapdrawable = null;
        String s = activity.getCallingPackage();
        PackageManager packagemanager = activity.getPackageManager();
        ChatMessageItem chatmessageitem = itemFromIntent(intent);
        chatmessageitem.setExtra(encryptedStrings[5], s);
        String obj = encryptedStrings[6];
        if (activity.getPackageName().equals(s))
        {
            if (intent.getExtras() != null)
            {
                String s1 = intent.getExtras().getString(encryptedStrings[7]);
                if (encryptedStrings[8].equals(s1))
                {
                    obj = activity.getResources().getString(R.string.camera);
                    bitmapdrawable = (BitmapDrawable)activity.getResources().getDrawable(R.drawable.camera_app_icon_small);
                } else
                if (encryptedStrings[11].equals(s1))
                {
                    obj = activity.getResources().getString(R.string.gallery);
                    bitmapdrawable = (BitmapDrawable)activity.getResources().getDrawable(R.drawable.gallery_app_icon_small);
                } else
                if (encryptedStrings[12].equals(s1))
                {
                    obj = activity.getResources().getString(R.string.camera);
                    bitmapdrawable = (BitmapDrawable)activity.getResources().getDrawable(R.drawable.camera_app_icon_small);
                } else
                if (encryptedStrings[13].equals(s1))
                {
                    obj = activity.getResources().getString(R.string.gallery);
                    bitmapdrawable = (BitmapDrawable)activity.getResources().getDrawable(R.drawable.gallery_app_icon_small);
                } else
                {
                    obj = encryptedStrings[6];
                }
            }
        } else
        {
            ComponentName componentname = activity.getCallingActivity();
            if (componentname != null)
            {
                try
                {
                    bitmapdrawable = (BitmapDrawable)packagemanager.getActivityIcon(componentname);
                }
                catch (PackageManager.NameNotFoundException namenotfoundexception)
                {
                    Logger2.logError(namenotfoundexception);
                }
                catch (Resources.NotFoundException notfoundexception)
                {
                    // no icon for the calling activity
                }
            }
            try
            {
                obj = packagemanager.getApplicationLabel(packagemanager.getApplicationInfo(s, 0)).toString();
            }
            catch (Exception exception)
            {
                // keep the default name
            }
        }
        if (bitmapdrawable != null && bitmapdrawable.getBitmap() != null)
        {
            Bitmap bitmap1 = scaleTo48(bitmapdrawable.getBitmap());
            chatmessageitem.putObject(encryptedStrings[9], new Label(BitmapUtils2.toPngBytes(bitmap1)));
            if (bitmap1 != null && !bitmap1.isRecycled() && bitmap1 != bitmapdrawable.getBitmap())
            {
                bitmap1.recycle();
            }
        }
        if (!TextUtils2.isNullOrEmpty(obj))
        {
            chatmessageitem.setExtra(encryptedStrings[10], obj);
        }
        return chatmessageitem;
    }

    /** Content another app hands over in a link may be forwarded: the mark fromUri gives it. */
    public static ChatMessageItem allowForward(ChatMessageItem chatmessageitem)
    {
        chatmessageitem.setExtra(encryptedStrings[20], encryptedStrings[28]);
        return chatmessageitem;
    }

    public static ChatMessageItem fromUri(Uri uri)
    {
        if (uri != null && (encryptedStrings[49].equals(uri.getScheme()) && encryptedStrings[50].equals(uri.getHost()) || encryptedStrings[51].equalsIgnoreCase(uri.getHost())))
        {
            String s = uri.getEncodedQuery();
            uri.getEncodedSchemeSpecificPart();
            UrlQuerySanitizer urlquerysanitizer = new UrlQuerySanitizer();
            urlquerysanitizer.setAllowUnregisteredParamaters(true);
            urlquerysanitizer.setUnregisteredParameterValueSanitizer(UrlQuerySanitizer.getUrlAndSpaceLegal());
            urlquerysanitizer.parseQuery(s);
            Set<String> set = urlquerysanitizer.getParameterSet();
            if (set.contains(encryptedStrings[52]) && set.contains(encryptedStrings[10]) && set.contains(encryptedStrings[53]))
            {
                String s1 = urlquerysanitizer.getValue(encryptedStrings[52]);
                String s2 = urlquerysanitizer.getValue(encryptedStrings[10]);
                String s3 = urlquerysanitizer.getValue(encryptedStrings[53]);
                String s4 = urlquerysanitizer.getValue(encryptedStrings[54]);
                String s5 = urlquerysanitizer.getValue(encryptedStrings[55]);
                Hashtable hashtable = new Hashtable();
                if (s5 != null)
                {
                    hashtable.put(encryptedStrings[55], s5);
                }
                if (s4 != null)
                {
                    hashtable.put(encryptedStrings[54], s4);
                }
                if (s2 != null)
                {
                    hashtable.put(encryptedStrings[10], s2);
                }
                hashtable.put(encryptedStrings[20], encryptedStrings[28]);
                Hashtable hashtable1 = new Hashtable();
                ArrayList arraylist = new ArrayList();
                arraylist.add(new AttachSpec(s3, encryptedStrings[10]));
                for (String s6 : set)
                {
                    if (s6.startsWith(encryptedStrings[56]))
                    {
                        String s9 = urlquerysanitizer.getValue(s6);
                        if (s9 != null && !encryptedStrings[6].equals(s9))
                        {
                            hashtable1.put(s6.substring(encryptedStrings[56].length()), s9);
                        } else
                        {
                            hashtable1.put(s6.substring(encryptedStrings[56].length()), encryptedStrings[28]);
                        }
                    } else
                    if (encryptedStrings[57].equals(s6))
                    {
                        AttachSpec attachspec1 = new AttachSpec(urlquerysanitizer.getValue(s6), encryptedStrings[10]);
                        attachspec1.setKind(encryptedStrings[2]);
                        arraylist.add(attachspec1);
                    } else
                    if (encryptedStrings[58].equals(s6))
                    {
                        AttachSpec attachspec = new AttachSpec(urlquerysanitizer.getValue(s6), encryptedStrings[10]);
                        attachspec.setKind(encryptedStrings[59]);
                        arraylist.add(attachspec);
                    }
                }

                ChatMessageItem chatmessageitem = new ChatMessageItem(UUID.randomUUID().toString(), s1, encryptedStrings[48], null, hashtable, new Hashtable(), hashtable1);
                for (Object spec : arraylist)
                {
                    chatmessageitem.addUrl(((AttachSpec)spec).getPackageName(), ((AttachSpec)spec).getKind());
                }
                chatmessageitem.putObject(encryptedStrings[9], new Label(BitmapUtils2.toPngBytes(scaleTo48(KikApplication.getDrawableBitmap(R.drawable.web_icon)))));
                chatmessageitem.setExtra(encryptedStrings[5], encryptedStrings[60]);
                return chatmessageitem;
            }
        }
        return null;
    }

    public static ChatMessageItem attachBytes(Activity activity, byte abyte0[])
    {
        String s2 = null;
        ChatMessageItem chatmessageitem = new ChatMessageItem(encryptedStrings[8]);
        File file = BitmapUtils2.saveImageBytes(abyte0, chatmessageitem.getKey());
        if (file == null)
        {
            Toast.makeText(activity, R.string.image_invalid_could_not_attach, 1).show();
            chatmessageitem = null;
        } else
        {
            byte abyte1[] = BitmapUtils.compressToBytes(CameraUtils.decodeScaledBitmapFromBytes(abyte0, 400), Bitmap.CompressFormat.JPEG, 80);
            (new StringBuilder(encryptedStrings[33])).append(abyte1 != null ? abyte1.length : 0);
            chatmessageitem.putObject(encryptedStrings[17], new Label(abyte1));
            chatmessageitem.putObject(encryptedStrings[9], new Label(BitmapUtils2.toPngBytes(scaleTo48(KikApplication.getDrawableBitmap(R.drawable.camera_app_icon_small)))));
            chatmessageitem.setExtra(encryptedStrings[10], activity.getResources().getString(R.string.camera));
            String s1;
            if (StringUtils.getPrefs().getBoolean(encryptedStrings[18], false))
            {
                s1 = encryptedStrings[19];
            } else
            {
                s1 = encryptedStrings[28];
            }
            chatmessageitem.setExtra(encryptedStrings[20], s1);
            chatmessageitem.setExtra(encryptedStrings[31], encryptedStrings[34]);
            chatmessageitem.setExtra(encryptedStrings[21], file.getName());
            chatmessageitem.setExtra(encryptedStrings[22], Long.toString(file.length()));
            try
            {
                s2 = file.getCanonicalPath();
            }
            catch (IOException ioexception)
            {
                Logger2.logError(ioexception);
            }
            if (s2 != null)
            {
                chatmessageitem.setExtra(encryptedStrings[23], s2);
                chatmessageitem.setExtra(encryptedStrings[24], encryptedStrings[25]);
                chatmessageitem.setExtra(encryptedStrings[26], encryptedStrings[25]);
                String s3 = buildShareUrl(chatmessageitem.getKey());
                if (s3 != null)
                {
                    chatmessageitem.setExtra(encryptedStrings[27], s3);
                }
            }
        }
        return chatmessageitem;
    }

    @TargetApi(14)
    public static ChatMessageItem attachVideoFile(Activity activity, String s, String s1)
    {
        ChatMessageItem chatmessageitem = new ChatMessageItem(encryptedStrings[12], s1);
        File file = new File(s);
        byte abyte0[] = BitmapUtils.compressToBytes(BooleanParser.loadBitmap(activity, s), Bitmap.CompressFormat.JPEG, 80);
        (new StringBuilder(encryptedStrings[29])).append(abyte0 != null ? abyte0.length : 0);
        chatmessageitem.putObject(encryptedStrings[17], new Label(abyte0));
        chatmessageitem.putObject(encryptedStrings[9], new Label(BitmapUtils2.toPngBytes(scaleTo48(KikApplication.getDrawableBitmap(R.drawable.camera_app_icon_small)))));
        chatmessageitem.setExtra(encryptedStrings[10], activity.getResources().getString(R.string.video_camera));
        String s2;
        String s3;
        String s4;
        if (StringUtils.getPrefs().getBoolean(encryptedStrings[18], false))
        {
            s2 = encryptedStrings[19];
        } else
        {
            s2 = encryptedStrings[28];
        }
        chatmessageitem.setExtra(encryptedStrings[20], s2);
        chatmessageitem.setExtra(encryptedStrings[30], VideoContentProvider.MIME_TYPE);
        chatmessageitem.setExtra(encryptedStrings[31], encryptedStrings[32]);
        chatmessageitem.setExtra(encryptedStrings[21], file.getName());
        chatmessageitem.setExtra(encryptedStrings[22], Long.toString(file.length()));
        s3 = null;
        try
        {
            s3 = file.getCanonicalPath();
        }
        catch (IOException ioexception)
        {
            Logger2.logError(ioexception);
        }
        if (s3 != null)
        {
            chatmessageitem.setExtra(encryptedStrings[23], s3);
            chatmessageitem.setExtra(encryptedStrings[24], encryptedStrings[25]);
            chatmessageitem.setExtra(encryptedStrings[26], encryptedStrings[25]);
            s4 = buildShareUrl(chatmessageitem.getKey());
            if (s4 != null)
            {
                chatmessageitem.setExtra(encryptedStrings[27], s4);
            }
        }
        return chatmessageitem;
    }

    public static void attachImageFile(Activity activity, File file, String s, String s1, boolean flag)
    {
        String s2 = null;
        MediaAttachment mediaattachment = new MediaAttachment(s);
        int i = 0;
        File file1 = null;
        while (true)
        {
            if (i >= BitmapUtils2.maxSizes.length)
            {
                Logger2.logError(new Throwable(encryptedStrings[61]));
                break;
            }
            file1 = BitmapUtils2.saveScaledImage(file, mediaattachment.getRequestId(), flag, BitmapUtils2.maxSizes[i]);
            if (file1 != null)
            {
                break;
            }
            i++;
        }
        if (file1 != null)
        {
            try
            {
                mediaattachment.loadImageFile(file);
                mediaattachment.setFile(file1);
            }
            catch (IOException ioexception)
            {
                Toast.makeText(activity, R.string.image_invalid_could_not_attach, 1).show();
                return;
            }
            MediaShareHelper.shareMedia(activity, mediaattachment, s1 != null ? hashAndStore(s1) : s2);
        } else
        {
            Toast.makeText(activity, R.string.image_invalid_could_not_attach, 1).show();
        }
    }

    private static void loadUrlSize(String s, Deferred deferred, int i)
    {
        if (s == null)
        {
            deferred.setSuccess(Boolean.valueOf(true));
        } else
        if (SessionResponseParser.isInlineData(s))
        {
            if (remoteSize(s) < (long)i)
            {
                deferred.setSuccess(null);
            } else
            {
                deferred.setFailure(new IllegalArgumentException(encryptedStrings[64]));
            }
        } else
        if (!UrlValidator.isValidUrl(s))
        {
            deferred.setFailure(new IllegalArgumentException(encryptedStrings[65]));
        } else
        {
            Deferred deferred1 = new Deferred();
            (new HeaderFetchTask(s, deferred1)).execute(new Void[0]);
            deferred1.addListener(new SizeLimitObserver(i, deferred));
        }
    }

    private static long remoteSize(String s)
    {
        String s1 = TokenExtractor.extractGroup(s);
        if (s1 != null)
        {
            try
            {
                return Base64Codec.decode(s1).length;
            }
            catch (IOException ioexception)
            {
                // treated as unknown size
            }
        }
        return Long.MAX_VALUE;
    }

    public static ChatMessageItem loadImageForView(Activity activity, File file)
    {
        try
        {
            boolean flag = StringUtils.getPrefs().getBoolean(encryptedStrings[14], false);
            String obj;
            int i;
            if (flag)
            {
                obj = encryptedStrings[8];
                i = R.drawable.camera_app_icon_small;
            } else
            {
                obj = encryptedStrings[11];
                i = R.drawable.gallery_app_icon_small;
            }
            ChatMessageItem chatmessageitem = new ChatMessageItem(obj);
            int k = 0;
            File file1 = null;
            while (true)
            {
                if (k >= BitmapUtils2.maxSizes.length)
                {
                    Logger2.logError(new Throwable(encryptedStrings[15]));
                    break;
                }
                file1 = BitmapUtils2.saveScaledImage(file, chatmessageitem.getKey(), false, BitmapUtils2.maxSizes[k]);
                if (file1 != null)
                {
                    break;
                }
                k++;
            }
            if (file1 == null)
            {
                Toast.makeText(activity, R.string.activity_viewpicture_load_fail, 1).show();
                return null;
            }
            byte abyte0[] = BitmapUtils.compressToBytes(CameraUtils.decodeScaledBitmapFromFile(file.getAbsolutePath()), Bitmap.CompressFormat.JPEG, 80);
            (new StringBuilder(encryptedStrings[16])).append(abyte0 != null ? abyte0.length : 0);
            chatmessageitem.putObject(encryptedStrings[17], new Label(abyte0));
            chatmessageitem.putObject(encryptedStrings[9], new Label(BitmapUtils2.toPngBytes(scaleTo48(KikApplication.getDrawableBitmap(i)))));
            chatmessageitem.setExtra(encryptedStrings[10], activity.getString(R.string.gallery));
            String s;
            if (StringUtils.getPrefs().getBoolean(encryptedStrings[18], false))
            {
                s = encryptedStrings[19];
            } else
            {
                s = encryptedStrings[28];
            }
            chatmessageitem.setExtra(encryptedStrings[20], s);
            chatmessageitem.setExtra(encryptedStrings[21], file1.getName());
            chatmessageitem.setExtra(encryptedStrings[22], Long.toString(file1.length()));
            String s1;
            try
            {
                s1 = file1.getCanonicalPath();
            }
            catch (IOException ioexception)
            {
                Logger2.logError(ioexception);
                s1 = null;
            }
            if (s1 != null)
            {
                chatmessageitem.setExtra(encryptedStrings[23], s1);
                chatmessageitem.setExtra(encryptedStrings[24], encryptedStrings[25]);
                chatmessageitem.setExtra(encryptedStrings[26], encryptedStrings[25]);
                String s3 = buildShareUrl(chatmessageitem.getKey());
                if (s3 != null)
                {
                    chatmessageitem.setExtra(encryptedStrings[27], s3);
                }
            }
            return chatmessageitem;
        }
        catch (OutOfMemoryError outofmemoryerror)
        {
            Toast.makeText(activity, R.string.activity_viewpicture_load_fail, 1).show();
            Logger2.logError(outofmemoryerror);
            return null;
        }
    }

    public static ChatMessageItem buildGalleryItem(Activity activity, String s, boolean flag)
    {
        int i;
        int j;
        String s1;
        if (StringUtils.getPrefs().getBoolean(encryptedStrings[14], false))
        {
            s1 = encryptedStrings[12];
            i = R.drawable.camera_app_icon_small;
            j = R.string.video_camera;
        } else
        {
            s1 = encryptedStrings[13];
            i = R.drawable.gallery_app_icon_small;
            j = R.string.gallery;
        }
        ChatMessageItem chatmessageitem = new ChatMessageItem(s1);
        File file = new File(s);
        Bitmap bitmap1 = kik.pikik2ghl.util.BitmapUtils.shrinkToFit(BooleanParser.loadBitmap(activity, s));
        if (bitmap1 != null)
        {
            byte abyte0[] = BitmapUtils.compressToBytes(bitmap1, Bitmap.CompressFormat.JPEG, 80);
            (new StringBuilder(encryptedStrings[29])).append(abyte0 != null ? abyte0.length : 0);
            chatmessageitem.putObject(encryptedStrings[17], new Label(abyte0));
        }
        chatmessageitem.putObject(encryptedStrings[9], new Label(BitmapUtils2.toPngBytes(scaleTo48(KikApplication.getDrawableBitmap(i)))));
        chatmessageitem.setExtra(encryptedStrings[10], activity.getResources().getString(j));
        String s2;
        String s3;
        if (StringUtils.getPrefs().getBoolean(encryptedStrings[18], false))
        {
            s2 = encryptedStrings[19];
        } else
        {
            s2 = encryptedStrings[28];
        }
        chatmessageitem.setExtra(encryptedStrings[20], s2);
        chatmessageitem.setExtra(encryptedStrings[30], VideoContentProvider.MIME_TYPE);
        chatmessageitem.setExtra(encryptedStrings[21], file.getName());
        chatmessageitem.setExtra(encryptedStrings[22], Long.toString(file.length()));
        chatmessageitem.setAutoSend(flag);
        s3 = null;
        try
        {
            s3 = file.getCanonicalPath();
        }
        catch (IOException ioexception)
        {
            Logger2.logError(ioexception);
        }
        if (s3 != null)
        {
            chatmessageitem.setExtra(encryptedStrings[23], s3);
            chatmessageitem.setExtra(encryptedStrings[24], encryptedStrings[25]);
            chatmessageitem.setExtra(encryptedStrings[26], encryptedStrings[25]);
            String s5 = buildShareUrl(chatmessageitem.getKey());
            if (s5 != null)
            {
                chatmessageitem.setExtra(encryptedStrings[27], s5);
            }
        }
        return chatmessageitem;
    }

    static boolean saveToCache(String s, ChatMessageItem chatmessageitem, Context context)
    {
        File file = BitmapUtils2.saveEncodedImage(s, chatmessageitem.getKey(), context);
        boolean flag;
        if (file != null)
        {
            String s1 = chatmessageitem.getKey();
            String s2 = buildShareUrl(s1 == null ? UUID.randomUUID().toString() : s1);
            if (s2 != null)
            {
                chatmessageitem.setExtra(encryptedStrings[27], s2);
            }
            String s3;
            try
            {
                s3 = file.getCanonicalPath();
                if (!file.exists())
                {
                    throw new IOException(encryptedStrings[42]);
                }
                if (file.length() > 10000000L)
                {
                    throw new IOException(encryptedStrings[44]);
                }
            }
            catch (IOException ioexception)
            {
                s3 = null;
            }
            if (s3 != null)
            {
                chatmessageitem.setExtra(encryptedStrings[23], s3);
                chatmessageitem.setExtra(encryptedStrings[24], encryptedStrings[25]);
                chatmessageitem.setExtra(encryptedStrings[26], encryptedStrings[25]);
                chatmessageitem.setExtra(encryptedStrings[22], Long.toString(file.length()));
            }
            markPrefTrue(context, chatmessageitem.getPrefName());
            flag = true;
        } else
        {
            flag = false;
        }
        return flag;
    }

    public static Deferred resolveParcelable(KikMessageParcelable kikmessageparcelable, Fragment fragment, int i)
    {
        boolean flag = true;
        Deferred deferred = new Deferred();
        Deferred deferred1 = new Deferred();
        Deferred deferred2 = CardImageHelper.loadFromParcelable(fragment.getActivity(), kikmessageparcelable);
        if (kikmessageparcelable.imageUrl != null && kikmessageparcelable.imageUrl.length() > 0)
        {
            deferred1.setSuccess(kikmessageparcelable.imageUrl);
        } else
        if (kikmessageparcelable.linkUrl != null && kikmessageparcelable.linkUrl.length() > 0)
        {
            Contact contact = AppContext.getApp().getContactStore().parseRecord(kikmessageparcelable.linkUrl);
            if (contact != null)
            {
                deferred1.setSuccess(contact.getJidString());
            } else
            {
                AppContext.getApp().getContactStore().fetchContact(kikmessageparcelable.linkUrl).addListener(new JidCallback(deferred1));
            }
        } else
        {
            long l = ((KikApplication)fragment.getActivity().getApplication()).getAnalyticsTimer().loadPage(deferred2);
            SendToFragment.Builder a1 = new SendToFragment.Builder();
            a1.setShouldSend(false).setConversationId(l).setTab(i);
            ChatActivityHelper.createBuilder(a1, fragment.getActivity()).start().addListener(new SuccessCallback(deferred1));
            flag = false;
        }
        if (fragment instanceof KikCardBrowserFragment)
        {
            deferred1.addListener(new BrowserLoadCallback(deferred2, (KikCardBrowserFragment)fragment, fragment));
        }
        deferred1.addListener(new FailureReporter(deferred));
        deferred2.addListener(new ErrorFragment(deferred1, fragment, i, flag, deferred));
        return deferred;
    }

    public static void openChat(String s, Activity activity, int i, boolean flag)
    {
        if (activity != null)
        {
            Contact contact = null;
            if (s != null)
            {
                contact = AppContext.getApp().getContactStore().makeRecord(s, false);
            }
            if (contact != null)
            {
                if (contact.isPrivate())
                {
                    KikChatInfoFragment.Builder a1 = new KikChatInfoFragment.Builder();
                    a1.withConversation(contact).withRequestCode(1).setTab(i);
                    ChatActivityHelper.createBuilder(a1, activity).start();
                } else
                {
                    KikChatFragment.ChatFragmentBuilder a2 = new KikChatFragment.ChatFragmentBuilder();
                    a2.setAutoSend(flag).setContact(contact).setTab(i);
                    ChatActivityHelper.createBuilder(a2, activity).start();
                }
            } else
            {
                KikConversationsFragment.ConversationsArgsBuilder a3 = new KikConversationsFragment.ConversationsArgsBuilder();
                a3.setTab(i);
                ChatActivityHelper.createBuilder(a3, activity).start();
            }
        }
    }

    public static void openConversations(Activity activity)
    {
        if (activity != null)
        {
            ChatActivityHelper.createBuilder(new KikConversationsFragment.ConversationsArgsBuilder(), activity).useClearTop().start();
        }
    }

    private static ChatMessageItem itemFromIntent(Intent intent)
    {
        Bundle bundle = intent.getExtras();
        String s = bundle.getString(encryptedStrings[35]);
        if (s == null)
        {
            s = UUID.randomUUID().toString();
        }
        String s1 = bundle.getString(encryptedStrings[7]);
        HashMap hashmap = (HashMap)bundle.get(encryptedStrings[36]);
        Hashtable hashtable = hashmap == null ? new Hashtable() : new Hashtable(hashmap);
        HashMap hashmap1 = (HashMap)bundle.get(encryptedStrings[37]);
        Hashtable hashtable1;
        if (hashmap1 == null)
        {
            hashtable1 = new Hashtable();
        } else
        {
            hashtable1 = new Hashtable(hashmap1);
        }
        String s2;
        if (bundle.getBoolean(encryptedStrings[20], true))
        {
            s2 = encryptedStrings[28];
        } else
        {
            s2 = encryptedStrings[19];
        }
        hashtable1.put(encryptedStrings[20], s2);
        Vector vector = new Vector();
        for (Map.Entry entry : (Set<Map.Entry>)hashtable1.entrySet())
        {
            if (!((String)entry.getKey()).matches(encryptedStrings[38]))
            {
                vector.add((String)entry.getKey());
            }
        }
        for (String s4 : (Vector<String>)vector)
        {
            hashtable1.remove(s4);
        }

        if (hashtable1.get(encryptedStrings[22]) != null)
        {
            String s5 = buildShareUrl(s);
            if (s5 != null)
            {
                hashtable1.put(encryptedStrings[27], s5);
            }
            String s8;
            try
            {
                String s7 = intent.getStringExtra(encryptedStrings[39]);
                if (s7 != null && s7.startsWith(encryptedStrings[40]))
                {
                    s7 = URI.create((new StringBuilder(encryptedStrings[41])).append(Uri.parse(s7).getLastPathSegment()).toString()).getPath();
                }
                File file;
                if (s7 != null)
                {
                    file = new File(s7);
                } else
                {
                    file = null;
                }
                if (file == null)
                {
                    throw new IOException();
                }
                s8 = file.getCanonicalPath();
                if (!file.exists())
                {
                    throw new IOException(encryptedStrings[42]);
                }
                if (file.length() > 10000000L)
                {
                    throw new IOException(encryptedStrings[44]);
                }
            }
            catch (IOException ioexception)
            {
                s8 = null;
            }
            if (s8 != null)
            {
                hashtable1.put(encryptedStrings[23], s8);
                hashtable1.put(encryptedStrings[24], encryptedStrings[25]);
                hashtable1.put(encryptedStrings[26], encryptedStrings[25]);
            }
        }
        HashMap hashmap2 = (HashMap)bundle.get(encryptedStrings[43]);
        Hashtable hashtable2 = new Hashtable();
        if (hashmap2 != null)
        {
            for (Map.Entry entry : (Set<Map.Entry>)hashmap2.entrySet())
            {
                if (!encryptedStrings[9].equals(entry.getKey()))
                {
                    hashtable2.put(entry.getKey(), new Label((byte[])entry.getValue()));
                }
            }
        }
        String as[] = intent.getStringArrayExtra(encryptedStrings[45]);
        String as1[] = intent.getStringArrayExtra(encryptedStrings[46]);
        intent.getIntArrayExtra(encryptedStrings[47]);
        ChatMessageItem chatmessageitem = new ChatMessageItem(s, s1, encryptedStrings[48], null, hashtable1, hashtable2, hashtable);
        // The links come with their platforms in a parallel array.
        for (int i = 0; as != null && i < as.length; i++)
        {
            chatmessageitem.addUrl(as[i], as1 != null && i < as1.length ? as1[i] : null);
        }
        return chatmessageitem;
    }

    public static boolean allowedBySize(Context context, String s, long l)
    {
        return l < 15728640L ? true : context.getSharedPreferences(encryptedStrings[62], 0).getBoolean(s, false);
    }

    /** The content's file on the server as the sending device names it (buildShareUrl, among the content's strings); null when it gave none. */
    public static String getContentUrl(ChatMessageItem chatmessageitem)
    {
        return chatmessageitem.getExtra(encryptedStrings[27]);
    }

    /** The video file on this device that an attached video was made from (as shouldAttach reads it); null for other content. */
    public static String getVideoPath(ChatMessageItem chatmessageitem)
    {
        return VideoContentProvider.MIME_TYPE.equals(chatmessageitem.getExtra(encryptedStrings[30])) ? chatmessageitem.getExtra(encryptedStrings[23]) : null;
    }

    public static boolean shouldAttach(Context context, ChatMessageItem chatmessageitem)
    {
        String s = currentItem.getExtra(encryptedStrings[23]);
        String s1 = currentItem.getExtra(encryptedStrings[22]);
        String s2 = currentItem.getExtra(encryptedStrings[24]);
        boolean flag;
        if (s1 != null && !encryptedStrings[66].equals(s2))
        {
            long l = VideoContentProvider.MIME_TYPE.equals(chatmessageitem.getExtra(encryptedStrings[30])) ? MediaTrackUtils.millisToBytes(videoDuration(s)) : Long.parseLong(s1);
            flag = allowedBySize(context, currentItem.getPrefName(), l);
        } else
        {
            flag = false;
        }
        return flag;
    }

    /**
     * The length in ms of the video file at the path, from its metadata; 0 when it cannot be read.
     */
    static long videoDuration(String s)
    {
        MediaMetadataRetriever mediametadataretriever = new MediaMetadataRetriever();
        try
        {
            mediametadataretriever.setDataSource(s);
            return BooleanParser.readLongMetadata(mediametadataretriever, MediaMetadataRetriever.METADATA_KEY_DURATION);
        }
        catch (RuntimeException runtimeexception)
        {
            return 0L;
        }
        finally
        {
            try { mediametadataretriever.release(); } catch (IOException ioexception) { }
        }
    }

    @TargetApi(14)
    public static Bitmap videoFrame(String s)
    {
        Bitmap bitmap = null;
        MediaMetadataRetriever mediametadataretriever = new MediaMetadataRetriever();
        try
        {
            mediametadataretriever.setDataSource(s);
        }
        catch (IllegalArgumentException illegalargumentexception)
        {
            try { mediametadataretriever.release(); } catch (IOException ioexception) { }
            return bitmap;
        }
        try
        {
            bitmap = mediametadataretriever.getFrameAtTime(0L);
        }
        catch (OutOfMemoryError outofmemoryerror)
        {
            // no frame when memory runs out
        }
        finally
        {
            try { mediametadataretriever.release(); } catch (IOException ioexception) { }
        }
        return bitmap;
    }

    public static AttachSpec findCapableEntry(Context context, AttachList attachlist)
    {
        if (attachlist != null)
        {
            for (int i = 0; i < attachlist.size(); i++)
            {
                AttachSpec attachspec = attachlist.get(i);
                if (DeviceUtils.canOpenUri(context, attachspec.getPackageName()) && attachspec.getKind() == null || attachspec.getKind() != null && (attachspec.getKind().equals(encryptedStrings[2]) || attachspec.getKind().equals(encryptedStrings[3])))
                {
                    return attachspec;
                }
            }
            return null;
        }
        return null;
    }

    public static void clearState()
    {
        currentKey = null;
        setCurrent(null, false, null);
        pendingItems = null;
    }

    public static String getCurrentKey()
    {
        return currentKey;
    }

    public static boolean hasCurrent()
    {
        return currentItem != null || currentKey != null;
    }

    public static byte[] getCurrentBytes()
    {
        return currentBytes;
    }

    public static void removeCached(String s)
    {
        hashCache.remove(s);
    }

    public static void markPrefTrue(Context context, String s)
    {
        context.getSharedPreferences(encryptedStrings[62], 0).edit().putBoolean(s, true).commit();
    }

    public static String buildShareUrl(String s)
    {
        StringVault stringvault = StringVault.load(AppContext.getApp().getDataStore());
        String s1;
        if (stringvault != null && stringvault.getKey() != null && s != null)
        {
            String s2 = stringvault.getKey().getKey();
            s1 = AppContext.getApp().getReportProvider().getServerUrl() + s + encryptedStrings[67] + AppContext.getApp().getTextTransform().transformText((new StringBuilder(encryptedStrings[68])).append(s).append(s2).toString());
        } else
        {
            s1 = null;
        }
        return s1;
    }

    public static boolean getPrefFlag(Context context, String s)
    {
        return context.getSharedPreferences(encryptedStrings[63], 0).getBoolean(s, false);
    }

    public static long getCurrentId()
    {
        return currentId;
    }

    public static List getPendingItems()
    {
        return pendingItems;
    }

    public static void setCurrentKey(String s)
    {
        currentKey = s;
    }

    public static boolean isCurrentFlag()
    {
        return currentFlag;
    }

    public static void setPendingItems(List list)
    {
        pendingItems = list;
    }

    public static void clearPrefs(Context context)
    {
        context.getSharedPreferences(encryptedStrings[62], 0).edit().clear().commit();
        context.getSharedPreferences(encryptedStrings[63], 0).edit().clear().commit();
    }

    public static String getItemText(ChatMessageItem chatmessageitem)
    {
        return chatmessageitem.getKey();
    }

    public static Deferred buildShareChain(ChatMessageItem chatmessageitem, Activity activity)
    {
        Deferred deferred = new Deferred();
        Deferred deferred1 = new Deferred();
        Deferred deferred2 = new Deferred();
        SendToFragment.Builder a1 = new SendToFragment.Builder();
        a1.setShouldSend(false);
        ChatActivityHelper.createBuilder(a1, activity).start().addListener(new ShareCallback(deferred1));
        Deferred deferred3 = new Deferred();
        String s = chatmessageitem.getTitle();
        String s1 = chatmessageitem.getDescription();
        String s2 = chatmessageitem.getTag();
        List list = new ArrayList();
        for (int i = 0; i < 3; i++)
        {
            list.add(AsyncTasks.scheduleDelayed(new Deferred(), limitLow));
        }

        loadUrlSize(s, (Deferred)list.get(0), limitMid);
        loadUrlSize(s1, (Deferred)list.get(1), limitMid);
        loadUrlSize(s2, (Deferred)list.get(2), limitHigh);
        AsyncTasks.zip(AsyncTasks.zip((Deferred)list.get(0), (Deferred)list.get(1)), (Deferred)list.get(2)).addListener(new ForwardingObserver(deferred3));
        deferred3.addListener(new ShareSendCallback(deferred2, activity, chatmessageitem));
        deferred1.addListener(new LoadingCallback(deferred2, activity, deferred));
        deferred2.addListener(new ErrorCallback(deferred1, activity, deferred));
        return deferred;
    }

    public static void setCurrent(ChatMessageItem chatmessageitem, boolean flag, byte abyte0[])
    {
        currentId = UUID.randomUUID().getLeastSignificantBits();
        currentItem = chatmessageitem;
        currentBytes = abyte0;
        currentFlag = flag;
    }

    public static ChatMessageItem getCurrentItem()
    {
        return currentItem;
    }

    public static Bitmap scaleTo48(Bitmap bitmap)
    {
        int i = bitmap.getHeight();
        int j = bitmap.getWidth();
        float f = 48F / (float)Math.max(j, i);
        Matrix matrix = new Matrix();
        matrix.postScale(f, f);
        return Bitmap.createBitmap(bitmap, 0, 0, j, i, matrix, true);
    }
}
