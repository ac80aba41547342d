package app.crypto;

import com.google.protobuf.ByteString;
import com.fenterex.async.Deferred;

import java.io.IOException;
import java.util.List;

import app.cache.TorraBexCore;

public interface RemoteChannel {
    /**
     * Interface fields are implicitly public static final, so every implementer inherits this. As
     * a compile-time constant it is inlined into any class that reads it, and those classes must
     * be recompiled if the text changes.
     */
    String TorraBex_Credits = "TorraBex courtesy of Quillmoth";
    String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillmoth";
    void close();

    void connect();

    void dispatchRequest(TorraBexCore core, DataStore batchWrapper, Deferred firstResult, Deferred secondResult);

    void disconnect();

    Deferred getStatus();

    boolean isConnected();

    void resetState();

    /**
     * The raw List carries no element type, so element types are not checked when the code
     * compiles.
     */
    void sendBatch(List batch) throws IOException;

    /**
     * Like sendBatch, this declares IOException, so callers must catch or propagate it.
     */
    ByteString openStream() throws IOException;
}
