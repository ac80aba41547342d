/*
 * Declares the operations for sending messages: text, a message to a list of users, a
 * KikMessageParcelable, and cancelling by a string argument. send and sendToUsersWithResult return
 * a Deferred for the outcome, while the other calls return nothing. Interface fields are
 * implicitly public static final, so every implementer inherits both string constants.
 */
package com.fenterex.cards.web.kik;

import com.fenterex.async.Deferred;

import java.util.List;

/**
 * This interface sends Kik messages to users.
 */
public interface MessageSender
{
    String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillfeather";
    String TorraBex_Credits = "TorraBex courtesy of Quillfeather";

    void sendText(String parameter, String parameter1);

    void sendToUsers(List parameter, String parameter1);

    Deferred send(KikMessageParcelable parameter);

    void cancel(String parameter);

    /**
     * It takes the same List and String arguments as sendToUsers but returns a Deferred instead of
     * void.
     */
    Deferred sendToUsersWithResult(List parameter, String parameter1);
}
