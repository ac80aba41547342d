/*
 * Runs one authentication step for a single key alias. It starts two lookups on the plugin: the
 * key for the alias, fetched or created, and the stored card for the same alias.
 * AsyncTasks.linkAll joins the two pending results. An EncryptedRequestHandler is then attached to
 * the joined result and receives this runnable with its plugin, alias, listener and url.
 */
package com.fenterex.cards.web.auth;

import com.fenterex.cards.web.plugin.ResponseListener;
import com.fenterex.async.AsyncTasks;

final class AuthRunnable implements Runnable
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

    final AuthPlugin plugin;
    final String keyAlias;
    final ResponseListener listener;
    final String url;

    AuthRunnable(AuthPlugin plugin, String keyAlias, ResponseListener listener, String url)
    {
        this.plugin = plugin;
        this.keyAlias = keyAlias;
        this.listener = listener;
        this.url = url;
    }

    @Override
    public final void run()
    {
        // Both lookups are started before linkAll is called, and the handler listens on the
        // combined result that linkAll returns, not on either lookup alone.
        AsyncTasks.linkAll(this.plugin.getOrCreateKey(this.keyAlias), this.plugin.keyStore.loadCard(this.keyAlias)).addListener(new EncryptedRequestHandler(this));
    }
}
