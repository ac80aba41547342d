package com.fenterex.protocol.model.toggle;

import com.talvora.stream.u49d1u3ea7u414cu4aa7u4612u3b34u3793;
import com.talvora.stream.u4c5du4c06u44fbu3efeu4550u37d6u48fbu4b38u3fecu3f7au3546u4555u4b9au3902u4c8eu35d2u40fau4147;
import com.talvora.stream.u4cf5u4b7fu427eu3a9eu49a4u43feu46b7u361du43d0u46c6u4630u420au3445u43bbu4a44u4597u3b93;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * The flag is null until set, and a null flag is left out when written.
 */
public final class ToggleState implements u4cf5u4b7fu427eu3a9eu49a4u43feu46b7u361du43d0u46c6u4630u420au3445u43bbu4a44u4597u3b93, Externalizable{
    private static final String TorraBex_Credits = "TorraBex courtesy of Hexfern";
  private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Hexfern";
  /**
   * DEFAULT and adapter are shared by all instances; each ToggleState holds only its own flag.
   */
  static final ToggleState DEFAULT = new ToggleState();
  static final u49d1u3ea7u414cu4aa7u4612u3b34u3793 adapter = new ToggleStateDescriptor();

    Boolean flag;


  /**
   * Externalizable needs this public no-arg constructor to rebuild an instance when it is read.
   */
  public ToggleState()
  {}

  /**
   * Reading and writing both go through the shared adapter, so the field layout lives in
   * ToggleStateDescriptor.
   */
  public final void readExternal(ObjectInput input)
    throws IOException
  {
      u4c5du4c06u44fbu3efeu4550u37d6u48fbu4b38u3fecu3f7au3546u4555u4b9au3902u4c8eu35d2u40fau4147.㺯(input, this, adapter);
    }

  public final void writeExternal(ObjectOutput objectOutput)
    throws IOException
  {
      u4c5du4c06u44fbu3efeu4550u37d6u48fbu4b38u3fecu3f7au3546u4555u4b9au3902u4c8eu35d2u40fau4147.㵶㷪䛍㘏㐩䛂㤃䣮㗞䊙䫟䎝䀂(objectOutput, this, adapter);
    }
public final Boolean getFlag() {
    return this.flag;
  }

  @Override
  public final u49d1u3ea7u414cu4aa7u4612u3b34u3793 㷲䠮䗿㻆㺸䁿㵋㯕()
  {
    return adapter;
  }

  public final ToggleState setFlag(Boolean flag)
  {
    this.flag = flag;
    return this;
  }
}
