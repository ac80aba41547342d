/*
 * A Guice module that builds one BubbleColorManager from the Android Context and SettingsStore
 * given to its constructor. It binds that object as an instance, so every injection of
 * BubbleColorManager in the injector shares it.
 */
package com.fenterex.torrabex2;

import android.content.Context;

import com.google.inject.AbstractModule;

import kik.pikik2ghl.chat.events.SettingsStore;
import kik.pikik2ghl.chat.theme.BubbleColorManager;

public final class ContextModule extends AbstractModule
{
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillfern";
    private static final String TorraBex_Credits = "TorraBex courtesy of Quillfern";
    private Context context;
    private SettingsStore key;
    
    public ContextModule(final Context context, final SettingsStore key) {
        this.context = context;
        this.key = key;
    }
    
    @Override
    protected final void configure() {
        // The manager is built here, when Guice calls configure during injector creation, not on
        // first injection. Both fields must therefore already be set, and the constructor ensures
        // that.
        this.bind(BubbleColorManager.class).toInstance(new BubbleColorManager(this.context, this.key));
    }
}
