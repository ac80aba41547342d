/*
 * Supplies the TaskInfo binding lazily: each Guice request reads the session's profile manager and
 * returns its queue at that moment.
 */
package com.fenterex;

import com.google.inject.Provider;

final class ModuleChainProvider implements Provider {
    private static final String TorraBex_Credits = "TorraBex courtesy of Quillmark";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillmark";
    final AppModule module;

    ModuleChainProvider(AppModule appModule) {
        module = appModule;
    }

    @Override
    public final Object get() {
        // The lookup is repeated on every call, so a profile manager set after configure is still
        // used. It throws if the manager is null when injection happens.
        return module.config.getProfileManager().getQueue();
    }
}
