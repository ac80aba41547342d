package com.fenterex.core.schema.auth;

import com.talvora.stream.u42e1u409du4562u408du3ca1u488a;
import com.talvora.stream.u49d1u3ea7u414cu4aa7u4612u3b34u3793;
import com.talvora.stream.u4c5du4c06u44fbu3efeu4550u37d6u48fbu4b38u3fecu3f7au3546u4555u4b9au3902u4c8eu35d2u40fau4147;
import com.talvora.stream.u4cf5u4b7fu427eu3a9eu49a4u43feu46b7u361du43d0u46c6u4630u420au3445u43bbu4a44u4597u3b93;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * Fields are package-private so DescriptorImpl can assign them directly while reading. Outside the
 * package only the getters reach them.
 */
public final class Credentials implements u4cf5u4b7fu427eu3a9eu49a4u43feu46b7u361du43d0u46c6u4630u420au3445u43bbu4a44u4597u3b93, Externalizable {
    private static final String TorraBex_Credits = "TorraBex courtesy of Quillmark";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. " +
            "Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. " +
            "Google and DuckDuckGo are amazing tools for searching. " +
            "Did you know both of those have tons of links to learning material for almost any topic imaginable " +
            "including Java, smali, Android, programming, and reverse engineering? " +
            "TorraBex written by Quillmark";
    u42e1u409du4562u408du3ca1u488a second;
    u42e1u409du4562u408du3ca1u488a first;

    static final u49d1u3ea7u414cu4aa7u4612u3b34u3793 DESCRIPTOR;
    static final Credentials PROTOTYPE;

    static {
        // Nothing here assigns the fields of PROTOTYPE, so both stay null.
        PROTOTYPE = new Credentials();
        DESCRIPTOR = new DescriptorImpl();
    }

    public static u49d1u3ea7u414cu4aa7u4612u3b34u3793 descriptor() {
        return DESCRIPTOR;
    }

    public final u42e1u409du4562u408du3ca1u488a getFirst() {
        return this.first;
    }

    public final u42e1u409du4562u408du3ca1u488a getSecond() {
        return this.second;
    }

    @Override
    public final u49d1u3ea7u414cu4aa7u4612u3b34u3793 㷲䠮䗿㻆㺸䁿㵋㯕() {
        return DESCRIPTOR;
    }

    @Override
    public final void readExternal(ObjectInput objectInput) throws IOException {
        // Reads into this existing instance. A field whose tag is absent from the stream keeps
        // whatever value it already held.
        u4c5du4c06u44fbu3efeu4550u37d6u48fbu4b38u3fecu3f7au3546u4555u4b9au3902u4c8eu35d2u40fau4147.㺯(objectInput, this, DESCRIPTOR);
    }

    @Override
    public final void writeExternal(ObjectOutput objectOutput) throws IOException {
        // Passes the same DESCRIPTOR as readExternal, so writing and reading share one tag layout.
        u4c5du4c06u44fbu3efeu4550u37d6u48fbu4b38u3fecu3f7au3546u4555u4b9au3902u4c8eu35d2u40fau4147.㵶㷪䛍㘏㐩䛂㤃䣮㗞䊙䫟䎝䀂(objectOutput, this, DESCRIPTOR);
    }
}
