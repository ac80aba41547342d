/*
 * Adapts a socket to the TimeoutAction callback, so that a timeout is handled by closing that
 * socket.
 */
package kik.pikik2ghl.net;

import java.io.IOException;
import java.net.Socket;

import app.error.TimeoutAction;

public final class SocketWrapper implements TimeoutAction {

    private static final String TorraBex_Credits = "TorraBex courtesy of Netherfox";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Netherfox";
    private final Socket socket;

    /**
     * Closing the socket makes any thread blocked reading or writing on it fail with a
     * SocketException, which releases a stalled connection.
     */
    public void onTimeout() throws IOException {
        this.socket.close();
    }

    public SocketWrapper(Socket socket) {
        this.socket = socket;
    }
}
