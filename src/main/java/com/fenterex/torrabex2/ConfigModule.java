/*
 * A Guice module that takes one SettingsStore when it is constructed and binds the SettingsStore
 * type to that exact object. Every injection of SettingsStore in an injector built with this
 * module then receives the object the caller passed in, not a new one.
 */
package com.fenterex.torrabex2;

import com.google.inject.AbstractModule;

import kik.pikik2ghl.chat.events.SettingsStore;

public final class ConfigModule extends AbstractModule
{
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillfern";
    private static final String TorraBex_Credits = "TorraBex courtesy of Quillfern";
    private SettingsStore key;
    
    public ConfigModule(final SettingsStore key) {
        this.key = key;
    }
    
    @Override
    protected final void configure() {
        // toInstance hands Guice the object as is, so Guice neither constructs nor scopes it.
        // Guice rejects a null instance when the injector is created.
        this.bind(SettingsStore.class).toInstance(this.key);
    }
}
