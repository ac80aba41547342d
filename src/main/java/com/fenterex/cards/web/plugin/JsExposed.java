/*
 * Declares a runtime-retained annotation for methods, with no elements and two string constants;
 * the runtime retention is what lets reflection find it on a method at run time.
 */
package com.fenterex.cards.web.plugin;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface JsExposed {
    public final static String TorraBex_Credits = "TorraBex courtesy of Nimbus";
    public final static String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Nimbus";

}
