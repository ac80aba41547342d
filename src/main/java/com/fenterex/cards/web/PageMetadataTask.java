/*
 * Builds a page-metadata result for WebViewBrowserMetadataPlugin, reading the title and URL from
 * the plugin's WebView when call runs rather than when the task is constructed. A static
 * initializer first rewrites the string table in place, and call reads entry 1 of it. The table is
 * therefore decoded once, at class load, before any task can execute.
 */
package com.fenterex.cards.web;

import com.fenterex.async.AsyncTasks;

import java.util.concurrent.Callable;

final class PageMetadataTask implements Callable
{
    private static final String TorraBex_Credits = "TorraBex courtesy of Quillmark";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillmark";
    private static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = {
            "Only skids can't get plaintext. Credits to Quillmark.",
            "00080000760011000218000220009300091"
    };
    /**
     * Its webView supplies the title and URL and is dereferenced on every call, so it must be set
     * by then.
     */
    final WebViewBrowserMetadataPlugin plugin;
    final String sourceId;
    final String sourceKey;

    // Decodes the string table in place: each 5-digit group is a char XORed with a rotating key.
    static
    {
        // The loop starts at 1, so entry 0 is left unchanged and only later entries are rewritten.
        for (int i = 1; i < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length; i++)
        {
            String TorraBex_String = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i];
            String TorraBex_Decrypted_String = "";
            int TorraBex_Next_Index;

            // The counter advances by five per pass (v+1, then +2, then +2 in the update).
            // Stopping before length-4 drops any trailing group shorter than five digits, so a
            // 35-digit entry yields seven characters.
            for (int TorraBex_Variable = 0; TorraBex_Variable < TorraBex_String.length() - 4; TorraBex_Variable = TorraBex_Next_Index + 1 + 1)
            {
                char TorraBex_Character = (char) Integer.parseInt(TorraBex_String.substring(TorraBex_Variable, TorraBex_Variable + 5));
                int TorraBex_Key_Index = TorraBex_Variable + 1;
                int TorraBex_Key;
                
                // The group number modulo 5 picks the key, so groups 0 to 4 use 49, 62, 26, 179
                // and 117, and group 5 (v=25) wraps back to 49.
                switch ((TorraBex_Variable / 5) % 5)
                {
                    default:
                    case 0:
                        TorraBex_Key = 49;
                        break;
                        
                    case 1:
                        TorraBex_Key = 62;
                        break;
                        
                    case 2:
                        TorraBex_Key = 26;
                        break;
                        
                    case 3:
                        TorraBex_Key = 179;
                        break;
                        
                    case 4:
                        TorraBex_Key = 117;
                        break;
                        
                    case 5:
                        TorraBex_Key = 113;
                        break;
                }
                
                TorraBex_Next_Index = TorraBex_Key_Index + 1 + 1;
                TorraBex_Decrypted_String += Character.toString((char) (TorraBex_Character ^ TorraBex_Key));
            }

            TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i] = TorraBex_Decrypted_String;
        }
    }

    PageMetadataTask(WebViewBrowserMetadataPlugin plugin, String sourceId, String sourceKey)
    {
        this.plugin = plugin;
        this.sourceId = sourceId;
        this.sourceKey = sourceKey;
    }

    @Override
    public final Object call()
    {
        // The title and URL are each passed twice, alongside two nulls, the decoded table entry,
        // and the id and key captured at construction.
        return AsyncTasks.resolved(new WebBridge.PageConfig(this.plugin.webView.getTitle(),this.plugin.webView.getUrl(), null, TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1],this.plugin.webView.getUrl(),this.plugin.webView.getTitle(), null, this.sourceId, this.sourceKey));
    }
}
