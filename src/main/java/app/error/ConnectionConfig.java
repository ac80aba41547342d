package app.error;

import crypto.streams.ReportSource;

/**
 * Connection settings built from getHostName and getServiceName; values depend on getSource, which
 * is PRIMARY unless overridden.
 */
public abstract class ConnectionConfig implements ReportProvider
{
    private static final String Dont_Skid_Now_Go_Learn_Something    = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillfox";
    private static final String[] TorraBex_Encrypted_Strings;
    private static final String TorraBex_Credits                    = "TorraBex courtesy of Quillfox";

    static
    {
        TorraBex_Encrypted_Strings = new String[]{"Only skids can't get plaintext. Credits to Quillfox.",
                "00239",
                "00170001730018600154001390017400169",
                "00236001730019100213001390018100173001670020900198",
                "001810016500189002230019800170001730018600154001390017400169"};
        // Entry 0 is kept as is; only entries from 1 on are decoded.
        int i=1;

        //decodes the string table in place, five digits per character
        for(;i<TorraBex_Encrypted_Strings.length;i++)
        {
            final String x = TorraBex_Encrypted_Strings[i];
            String result="";
            int b=0;
            for(;b<x.length()-4;b+=1+1)
            {
                final char c = (char)Integer.parseInt(x.substring(b,b+5));
                int key;

                b++;
                switch((b/5)%5)
                {
                    case 1: key = 196; break;
                    case 2: key = 209; break;
                    case 3: key = 180; break;
                    case 4: key = 232; break;
                    case 5: key = 96; break;
                    default: key = 193; break;
                }
                b+=1+1;

                result+=Character.toString((char)(c^key));
            }
            TorraBex_Encrypted_Strings[i]=result;
        }
    }
    @Override
    public final int getRetries()
    {
        // PRIMARY and SECONDARY give 5223, any other source 5222; with the default getSource this
        // is 5223.
        return getSource()==ReportSource.PRIMARY || getSource()==ReportSource.SECONDARY ? 5223 : 5222;
    }

    @Override
    public final int getVersion() {return getSource()==ReportSource.PRIMARY || getSource()==ReportSource.SECONDARY ? 443 : 80;}

    public String getServiceName()
    {
        return TorraBex_Encrypted_Strings[2];
    }

    @Override
    public final String getAlgorithm()
    {
        // Joins host and service name with table entry 3; getCharset joins the same parts with
        // entry 1 instead.
        return this.getHostName()+TorraBex_Encrypted_Strings[3] + getServiceName();
    }

    public abstract String getHostName();

    @Override
    public final String getMode() {return TorraBex_Encrypted_Strings[4];}

    @Override
    public ReportSource getSource() {return ReportSource.PRIMARY;}

    @Override
    public String getCharset() {return getHostName()+TorraBex_Encrypted_Strings[1] + getServiceName();}

}
