package app.error;

import com.fenterex.imageutil.Base64Codec;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import kik.app.error.xml.pull.BasePullParser;
import app.crypto2.CryptoUtils;

import org.xmlpull.v1.XmlPullParserException;

/**
 * Pull parser that decrypts, in place, every start tag named by table entry 2. The tag's text is
 * decrypted with key and checked against its mac attribute, then parsed as if it had stood there,
 * so callers never see the wrapper element.
 */
public final class SecureXmlPullParser extends BasePullParser {
    /**
     * Stays null until setKey is called; meeting an encrypted element without a key throws
     * SecureXmlException.
     */
    private byte[] key;

    private final static String     Dont_Skid_Now_Go_Learn_Something    = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillfox";
    private final static String[]   TorraBex_Encrypted_Strings;
    private final static String     TorraBex_Credits                    = "TorraBex courtesy of Quillfox";

    static
    {
        TorraBex_Encrypted_Strings = new String[]{"Only skids can't get plaintext. Credits to Quillfox."/*0*/,"001340008900208000490000400163000130015900050000740016300066001470003300007001620006700132"/*1*/,"001620006700147"/*2*/,"0017400091"/*3*/,"001700007600147"/*4*/,"0013800068001310003900003001690007400208000610000400174000890015300053000060017400087001450003200003001680006700208000340001500164000890015900038"/*5*/,"0013800068001310003900003001690007400208000540000600168000780015500116000070016600078"/*6*/,"0013800068001310003900003001690007400208000320001500191000890020800050000050018100013001490005800009001810008400128000320001500163000130014600056000050016400070"/*7*/,"00137000660020800063000150019000013001310003600015001640006800150000610001500163"/*8*/,"0012900076001530005600015001630001300132000590007400163000720014700038000190018300089"/*9*/,"001380010800179001160000700174000940015700053000300016400069"/*10*/,"0013800068001310003900003001690007400208000490000400163000130013200053000130023100075001590003800074001620006700147000380001900183000890014900048000740016500065001590005500001"/*11*/,"001490007200129000330000300181000720014800116000250017900076001300003200074001680007500208"/*12*/,"0023100079001330003200074001760007600131001160000400168000890020800053000300023100089001520004900074001800008900145000380003000231000660015000116000110023100089001450005100068"/*13*/,"00149000720012900033000030018100072001480011600025001790007600130000320007400168000750020800115"/*14*/,"002240001300132000530001300231000790013300032000740016000066001320011600025001790007600130000320007400168000750020800115"/*15*/,"00252"/*16*/,"0019100064001560005800025"/*17*/,"0014900072001290003300003001810007200148001160000400166000640014900039000260016600078001490011000074"/*18*/,"002310007400159000320008000231"/*19*/,"0014900072001290003300003001810007200148001160001100179000890013000061000080017800089001490011600008001780008900208000350001100180000130015800059000300023100076001320011600030001750007200208000390003000166000950013200116000050016100013001450011600030001660007400222"/*20*/,"00130000850012800049000090017900072001480011600028001660006500133000490007400224"/*21*/,"002240001300208000540003100179000130015100059000300023100010"/*22*/,"00224"/*23*/};
        // Entry 0 is kept as is; only entries from 1 on are decoded.
        int i=1;

        //decodes the string table in place, five digits per character
        for(;i<TorraBex_Encrypted_Strings.length;i++)
        {
            final String x = TorraBex_Encrypted_Strings[i];
            String result="";
            int b=0;
            // Each pass consumes five digits. For b=0, b becomes 1 at the b++, so (1/5)%5 gives
            // the default key; b then reaches 5 for the next character, which gets case 1.
            // Character k therefore uses the key for k%5.
            for(;b<x.length()-4;b+=1+1)
            {
                final char c = (char)Integer.parseInt(x.substring(b,b+5));
                int key;

                b++;
                switch((b/5)%5)
                {
                    case 1: key = 45; break;
                    case 2: key = 240; break;
                    case 3: key = 84; break;
                    case 4: key = 106; break;
                    case 5: key = 167; break;
                    default: key = 199; break;
                }
                b+=1+1;

                result+=Character.toString((char)(c^key));
            }
            TorraBex_Encrypted_Strings[i]=result;
        }
    }

    public final void requireStartTag(final String ns, final String tag) throws XmlPullParserException
    {
        // Event 2 is START_TAG in XmlPullParser.
        if(this.getEventType() != 2)
            throw new XmlPullParserException(new StringBuilder(TorraBex_Encrypted_Strings[12]).append(tag).append(TorraBex_Encrypted_Strings[13]).toString());
        if(tag != null && !tag.equals(this.getName()))
            throw new XmlPullParserException(new StringBuilder(TorraBex_Encrypted_Strings[14]).append(tag).append(TorraBex_Encrypted_Strings[15]).append(this.getName()).append(TorraBex_Encrypted_Strings[16]).toString());
        // ns is compared with the attribute named by table entry 17 on the current tag, not with
        // the parser's namespace.
        if(ns != null && !ns.equals(this.getAttributeValue(null, TorraBex_Encrypted_Strings[17])))
            throw new XmlPullParserException(new StringBuilder(TorraBex_Encrypted_Strings[18]).append(ns).append(TorraBex_Encrypted_Strings[19]).append(this.getAttributeValue(null, TorraBex_Encrypted_Strings[17])).toString());
    }

    @Override
    public final void skipSubTree() throws IOException, XmlPullParserException
    {
        // Must start on a start tag; level counts open tags, so the loop ends on the tag's
        // matching END_TAG.
        this.require(2, null, null);
        int level = 1;

        while(level>0)
            switch(this.nextInternal(true))
            {
                case 2:
                    level++;
                    break;

                case 3:
                    level--;
                    break;
            }
    }

    public final void skipUntil(final int type, final String name) throws IOException, XmlPullParserException
    {
        // name must be non-null. Reaching END_DOCUMENT ends the loop with an exception from
        // nextInternal instead of spinning.
        while(this.getEventType() != type || !name.equals(this.getName()))
            this.next();
    }

    @Override
    public final int next() throws IOException, XmlPullParserException
    {
        return this.nextInternal(false);
    }

    public final void requireAttributeValue(final String attr, final String value) throws XmlPullParserException
    {
        if(this.getEventType() != 2)
            throw new XmlPullParserException(TorraBex_Encrypted_Strings[20]);

        final String read = this.getAttributeValue(null, attr);

        // An absent attribute never matches, even if value is null.
        if(read == null || !value.equals(read))
            throw new XmlPullParserException(new StringBuilder(TorraBex_Encrypted_Strings[21]).append(value).append(TorraBex_Encrypted_Strings[22]).append(read).append(TorraBex_Encrypted_Strings[23]).toString());
    }

    public final void setKey(byte[] key)
    {
        this.key = key;
    }

    public final boolean isEndTag(final String name)
    {
        // Event 3 is END_TAG; name must be non-null.
        return this.getEventType() == 3 && name.equals(this.getName());
    }

    public final boolean isStartTag(final String name)
    {
        // A null name matches any start tag.
        return this.getEventType() == 2 && (name == null || name.equals(this.getName()));
    }

    public final int nextAndGetDepth() throws IOException, XmlPullParserException
    {
        this.next();
        return this.getDepth();
    }

    public final int nextInternal(final boolean skip) throws IOException, XmlPullParserException
    {
        // Event 1 is END_DOCUMENT; advancing past it throws.
        if(this.getEventType() == 1)
            throw new XmlPullParserException(TorraBex_Encrypted_Strings[1]);

        // Position is taken before the encrypted element is read, so it can be restored once the
        // decrypted text is spliced in.
        final int oldLine = this.getLineNumber(),       oldColumn = this.getColumnNumber(),
                  nextEvent = super.next();

        if(!skip && nextEvent == 2 && TorraBex_Encrypted_Strings[2].equals(this.getName()))
        {
            final String xmlIv = this.getAttributeValue(null, TorraBex_Encrypted_Strings[3]),
                    xmlMac = this.getAttributeValue(null, TorraBex_Encrypted_Strings[4]);

            if(xmlIv == null)
                throw new SecureXmlException(TorraBex_Encrypted_Strings[5]);

            if(xmlMac == null)
                throw new SecureXmlException(TorraBex_Encrypted_Strings[6]);

            // Event 4 is TEXT; the ciphertext must follow the start tag directly.
            if(super.next()!=4)
                throw new SecureXmlException(TorraBex_Encrypted_Strings[7]);

            final byte[] iv = Base64Codec.decode(xmlIv,16),
                    text = Base64Codec.decode(this.getText(),16);

            // The key is checked only after the text has been consumed, so a failure here leaves
            // the parser past the element's text.
            if(this.key==null)
                throw new SecureXmlException(TorraBex_Encrypted_Strings[8]);

            final byte[] decrypted = CryptoUtils.decrypt(text,this.key, iv);

            if(decrypted == null)
                throw new SecureXmlException(TorraBex_Encrypted_Strings[9]);

            // Decodes with the platform default charset.
            final String newText = new String(decrypted);
            final byte[] mac = Base64Codec.decode(xmlMac,16), expectedMac;

            try
            {
                expectedMac = CryptoUtils.hmacPrefix(decrypted, this.key);
            }
            catch (NoSuchAlgorithmException e)
            {
                throw new SecureXmlException(e);
            }
            catch (InvalidKeyException e)
            {
                throw new SecureXmlException(e);
            }

            // A null result from hmacPrefix counts as a mismatch.
            if(expectedMac == null || !Arrays.equals(expectedMac, mac))
                throw new SecureXmlException(TorraBex_Encrypted_Strings[10]);

            // The element must close right after its text, with the same name.
            if(super.next()!=3 || !TorraBex_Encrypted_Strings[2].equals(this.getName()))
                throw new SecureXmlException(TorraBex_Encrypted_Strings[11]);

            //splices the decrypted text into the input buffer so parsing continues over it
            final char[] temp   = new char[Math.max(this.srcBuf.length,newText.length()+this.srcCount+this.peekCount)];
            final char[] tChars = newText.toCharArray();
            int j;
            int x =0;

            //copies the decrypted text to the start of the array
            System.arraycopy(tChars, 0, temp, 0, tChars.length);

            //writes any peeked characters behind the text
            for(j=0;j<this.peekCount;j++)
            {
                temp[tChars.length + x] = (char)this.peek[j];
                x++;
            }
            x+=tChars.length;

            //copies the rest of the unread buffer behind the text
            System.arraycopy(this.srcBuf, this.srcPos, temp, x, this.srcCount - this.srcPos);
            x+=(this.srcCount - this.srcPos);

            //overwrites the old buffer and sets it up for parsing
            this.srcCount = x;
            // Parsing resumes at the start of temp, where the decrypted text begins.
            this.srcPos    = 0;
            this.srcBuf    = temp;
            this.peekCount = 0;
            this.wasCR     = false;
            // Reported line and column revert to the position before the encrypted start tag.
            this.line      = oldLine;
            this.column    = oldColumn;

            // Returns the first event of the decrypted content.
            return super.next();
        }

        return nextEvent;
    }
}
