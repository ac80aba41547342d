/*
 * Sends one HTTP request over a plain or TLS socket and exposes the request body as an
 * OutputStream. connect() opens a new socket or takes over the open socket of an earlier stream,
 * writes the request line and headers, and then starts a ResponseReader thread on this object. The
 * fields state, statusCode and error are shared with that thread and guarded by lock. Callers add
 * headers before connect(), write the body, and then call getResponseCode(), which blocks until a
 * status arrives or a timeout passes.
 */
package kik.pikik2ghl.net.torrabex;

import org.torrabex.Base64Decoder;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.Socket;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.net.SocketFactory;
import javax.net.ssl.SSLSocketFactory;

import kik.pikik2ghl.net.SocketWrapper;
import app.error.TimeoutOutputStream;

import org.apache.http.NoHttpResponseException;
import org.apache.http.client.HttpResponseException;
import org.torrabex.Logger2;

public final class HttpRequestStream extends OutputStream
{
  private static final String TorraBex_Credits =
      "TorraBex courtesy of Nibblewick";
  private static final String Dont_Skid_Now_Go_Learn_Something =
      "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Nibblewick";
  private static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise =
      {
          "Only skids can't get plaintext. Credits to Nibblewick.",
          "00166001410003100019002420013500164000050001800227001900015600029000090024200143",
          "001620016300052000300024000142001560000500015002520013300204000230002000252001340020400003000030024200143002040000500014002250014200141000210009200179",
          "001910013300028000030024700203001310000400018001790015600132000240001000246002030015500016000150023100130001300002200070002450013200158000810002000246001520015600030000080022400142",
          "0020900204", "0013200130000290003100179001320015600020000080017900134001370008100009002530013600137",
          "0013100152000050002200224", "00203",
          "0020300164000370005000195001960022100095000870015800225",
          "001630013100002000180016900203", "0023000230",
          "001680013100031000080024600136001520002400009002530020900204000580000300246001550019300048000100025000157001370012400108",
          "00136001310003100008002460013600152000240000900253",
          "00128001370002000022001900013800128000240001600246",
          "001660014100031000190024200135001640000500018002270019800158000200000700247"};
  private static final Logger2 logger;

  static
  {
    // Decode the string table in place; entry 0 is left as it is.
    for(int i = 1; i < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length;
        i++)
    {
      String encrypted = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i];
      String decrypted = "";
      // Steps through the entry in groups of five digits; trailing digits that do not fill a whole
      // group are dropped.
      for(int j = 0; j < encrypted.length() - 4; j += 5)
      {
        char c = (char)Integer.parseInt(encrypted.substring(j, j + 5));
        int key;
        switch(j / 5 % 5)
        {
          case 1:
            key = 0x000000EC;
            break;
          case 2:
            key = 0x00000071;
            break;
          case 3:
            key = 0x00000066;
            break;
          case 4:
            key = 0x00000093;
            break;
          case 5:
            key = 0x000000D7;
            break;
          default:
            key = 0x000000EB;
        }
        c ^= key;
        decrypted += Character.toString(c);
      }
      TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i] = decrypted;
    }
    logger = Base64Decoder.decode(
        TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1]);
  }

  /**
   * Set by connect(); nulled when another stream takes it over, so this stream's close() cannot
   * close a socket it no longer owns.
   */
  Socket         socket;
  InputStream    in;
  private OutputStream   out;

  /**
   * Guards changes to state and is the monitor getResponseCode() waits on for statusCode.
   */
  final Object lock = new Object();

  /**
   * Holds pre-joined header lines; connect() is the only reader, so headers added after connect()
   * are never sent.
   */
  private List         headers = new java.util.ArrayList();

  /**
   * 1 means not yet connected, 2 means the request was sent and the reader started, 3 means
   * closed, failed or handed to a later stream.
   */
  volatile int           state        = 1;

  /**
   * -1 means no status has been received; checkResponse() lets writes proceed while it stays -1.
   */
  volatile int           statusCode   = -1;

  HashMap responseHeaders = null;

  volatile String version;

  volatile String reasonPhrase;

  volatile IOException   error;

  /**
   * Constructed with this stream so the reader thread can fill the shared response fields.
   */
  private final Runnable reader = new ResponseReader(this);


  /**
   * May be called only once per instance: any state other than 1 throws, and the finally block
   * moves a failed attempt to 3.
   */
  public final void connect(final String url, final String method,
                             HttpRequestStream last) throws IOException
  {
    if(state != 1)
    {
      throw new IllegalStateException(
          TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[5]);
    }
    try
    {
      URL u;
      boolean usingTLS;
      String server;
      String path;
      int port;
      boolean reuseSocket = false;
      u = new URL(url);
      usingTLS = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[6].equals(
          u.getProtocol());
      server = u.getHost();
      path = u.getFile();
      if(path.length() == 0)
      {
        path = "/";
      }
      // A URL without an explicit port gives -1, so the default is 443 when the protocol matched
      // entry 6 (the TLS case) and 80 otherwise.
      port = u.getPort();
      if(port < 0)
      {
        port = usingTLS ? 443 : 80;
      }
      if(last != null)
      {
        // Take over the previous connection if it is still open and may be kept alive
        if((last.state == 2) && (last.socket != null) && last.socket
            .isConnected())
        {
          // Reuse also needs the earlier response's headers; if they are null the old stream is
          // closed instead.
          if(last.responseHeaders != null)
          {
            String h = (String)last.responseHeaders.get(
                TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[12]);
            // An absent header or one matching entry 13 case-insensitively allows the socket to be
            // kept.
            if((h == null) || TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[
                13].equals(h.toLowerCase()))
            {
              reuseSocket = true;
            }
          }
        }
        if(reuseSocket)
        {
          socket = last.socket;
          in = last.in;
          out = last.out;
          // Clearing the earlier stream's fields hands ownership here and marks it 3, so its later
          // close() leaves the shared socket open.
          last.in = null;
          last.out = null;
          last.socket = null;
          last.state = 3;
        }
        else
        {
          last.closeQuietly();
        }
      }
      if(!reuseSocket)
      {
        if(usingTLS)
        {
          SocketFactory sf = SSLSocketFactory.getDefault();
          socket = sf.createSocket(server, port);
        }
        else
        {
          socket = new Socket(server, port);
        }

        // Reads on a fresh socket time out after 15000 ms; a reused socket keeps the settings
        // chosen when it was opened.
        socket.setSoTimeout(15000);
        socket.setKeepAlive(true);
        socket.setTrafficClass(0x08);
        out = socket.getOutputStream();
        out = new TimeoutOutputStream(out, 20000L,
            new SocketWrapper(socket));
      }

      // Request text: method, entry 7, path and entry 8, then entry 9 with the host, entry 11, and
      // each stored header; entry 10 ends the host line and every header and is written once more
      // on its own at the end.
      Writer w = new BufferedWriter(new OutputStreamWriter(out));
      w.write(method + TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[7] + path
          + TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[8]);
      w.write(
          new StringBuilder(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[9])
              .append(server).append(
              TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[10]).toString());
      w.write(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[11]);
      for(Iterator i = headers.iterator(); i.hasNext();)
      {
        String h = (String)i.next();
        w.write(h + TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[10]);
      }
      w.write(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[10]);
      w.flush();
      // The reader thread starts only after the headers are flushed, and state becomes 2 only
      // after it starts, so an exception in any earlier step leaves the finally block setting 3.
      new Thread(reader, TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[14])
          .start();

      synchronized(lock)
      {
        state = 2;
      }
    }
    finally
    {
      synchronized(lock)
      {
        if(state != 2)
        {
          state = 3;
        }
      }
    }
  }

  /**
   * Flushes the body first so the request is complete before it waits for the server's answer.
   */
  public final int getResponseCode() throws IOException
  {
    out.flush();
    synchronized(lock)
    {
      if(state == 1)
      {
        throw new IllegalStateException();
      }
      if(error != null)
      {
        throw new IOException(
            TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2] + error);
      }
      if(statusCode == -1)
      {
        try
        {
          // A single wait of at most 30 seconds; an interrupt is swallowed and falls through to
          // the checks below.
          lock.wait(30000);
        }
        catch(InterruptedException e)
        {
        }
        if(state != 2)
        {
          throw new IllegalStateException();
        }
        if(error != null)
        {
          throw new IOException(
              TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2] + error);
        }
      }
      // Still -1 after the wait means nothing was parsed in time, reported as
      // NoHttpResponseException.
      if(statusCode == -1)
      {
        throw new NoHttpResponseException(
            TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[3]);
      }
    }
    return statusCode;
  }

  /**
   * Runs before every write and flush, so a non-200 status or reader error stops the body from
   * being written further.
   */
  private void checkResponse() throws IOException
  {
    synchronized(lock)
    {
      if(state != 2)
      {
        throw new IllegalStateException();
      }
      if((statusCode != -1) && (statusCode != 200))
      {
        throw new HttpResponseException(statusCode, reasonPhrase);
      }
      if(error != null)
      {
        throw new IOException(
            TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2] + error);
      }
    }
  }

  @Override
  public final void flush() throws IOException
  {
    checkResponse();
    super.flush();
    if(out != null)
    {
      out.flush();
    }
  }

  @Override
  public final void close() throws IOException
  {
    // state is set to 3 first so waiters and writers see the stream as closed even if a later
    // close step fails.
    synchronized(lock)
    {
      state = 3;
    }
    if(in != null)
    {
      // Each resource closes in its own try so a failure on one still lets the others close.
      try
      {
        in.close();
      }
      catch(IOException e)
      {
      }
    }
    if(out != null)
    {
      try
      {
        out.close();
      }
      catch(IOException e)
      {
      }
    }
    if(socket != null)
    {
      try
      {
        socket.close();
      }
      catch(IOException e)
      {
      }
    }
  }
  public final void closeQuietly() {
    try {
      close();
    }
    catch(IOException e)
    {
      e.printStackTrace();
    }
  }

  @Override
  public final void write(int b) throws IOException
  {
    checkResponse();
    // Bytes go straight to the socket stream; this class adds no buffering of its own.
    out.write(b);
  }

  @Override
  public final void write(byte[] buffer, int offset, int count)
      throws IOException
  {
    checkResponse();
    out.write(buffer, offset, count);
  }

  /**
   * This class never assigns version or reasonPhrase, so both stay null until another writer sets
   * them.
   */
  public final String getVersion()
  {
    return version;
  }

  public final String getReasonPhrase()
  {
    return reasonPhrase;
  }

  /**
   * The name and value are joined with entry 4 and kept as one line until connect() sends them.
   */
  public final void addHeader(String k, String v)
  {
    headers.add(k + TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[4] + v);
  }
}
