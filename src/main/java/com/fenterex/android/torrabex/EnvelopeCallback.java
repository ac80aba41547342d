package com.fenterex.android.torrabex;

import java.util.List;
import java.util.Map;

/** The smiley store: smileys (envelopes), the choice per set (token pairs), flags and times. */
public interface EnvelopeCallback {
    void checkFlag();

    void onClose();

    long getDeadline();

    long getPageViewTime(Envelope envelope);

    void flush();

    boolean isReady();

    void reset();

    boolean isConnected();

    void disconnect();

    List getPending();

    Map getHeaders();

    Envelope findById(String id);

    TokenPair lookupToken(String query);

    void onEnvelopes(List envelopes);

    void remove(String id);

    void saveRef(TokenPair ref);

    void removeRef(TokenPair ref);

    void setLastOpenedPage(Envelope envelope);
}
