/*
 * Creates and stores a new key pair off the calling thread, then restarts the session's token
 * refresh. doInBackground gets a pair from KeyPairFactory and saves it on the AuthSession through
 * storeKeyPair. onPostExecute then clears the session's refreshing state and calls refreshToken.
 * Storage errors are printed and swallowed, so the refresh follows either way.
 */
package com.fenterex.cards.web.auth;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyPair;

import kik.pikik2ghl.util.CompatAsyncTask;

final class KeyGenerationTask extends CompatAsyncTask
{
    private static final String CREDITS = "TorraBex courtesy of Ferncastle";

    private static final String NOTICE = "Don't be a script kiddy, go actually learn something. " +
                                         "Stealing credit is pathetic, you didn't make this or " +
                                         "even contribute to it and you know it. Google and " +
                                         "DuckDuckGo are amazing tools for searching. Did you " +
                                         "know both of those have tons of links to learning " +
                                         "material for almost any topic imaginable including " +
                                         "Java, smali, Android, programming, and reverse " +
                                         "engineering? TorraBex written by Ferncastle";

    final AuthSession host;

    /**
     * Always returns null. Only the storing step is guarded, so an exception from generateKeyPair
     * is not caught here and ends the background call.
     */
    private Void generateKeys()
    {
        KeyPair keyPair = KeyPairFactory.generateKeyPair();
        try
        {
            AuthSession.storeKeyPair(this.host, keyPair);
        }
        catch (GeneralSecurityException e)
        {
            e.printStackTrace();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        return null;
    }

    KeyGenerationTask(AuthSession host)
    {
        this.host = host;
    }

    /**
     * The params are ignored; all the input comes from the host session given to the constructor.
     */
    @Override
    protected final Object doInBackground(Object[] params)
    {
        return this.generateKeys();
    }

    @Override
    protected final void onPostExecute(Object result)
    {
        // Runs after generateKeys finishes. resetRefreshing is called before refreshToken, and the
        // refresh happens even when saving the pair failed.
        super.onPostExecute((Void)result);
        AuthSession.resetRefreshing(this.host);
        this.host.refreshToken();
    }    
}
