package stubs;

import org.kxml2.io.KXmlParser;
import org.kxml2.io.KXmlSerializer;
import org.xmlpull.v1.XmlPullParser;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * STAND-IN CHAT SERVER (not the real service): a small in-memory replacement for the chat server,
 * for running the app and its tests on this machine. Written from what the client writes
 * (kik.pikik2ghl.net.communicator.SessionManager and the XmlRequest subclasses):
 * <ul>
 * <li>sign-in {@code <k u= p=>}: answered {@code <k ok="1" ts=>}, or {@code <k ok="0" retry=>} and
 * closed when the account is unknown or the passkey is not one the account registered; a
 * {@code <k>} without {@code u} is a guest stream (for registering);</li>
 * <li>requests in XmlRequest's envelope; every reply echoes the request's id, with the success or
 * the error type. The envelope's names are hidden in the client, so they are taken at run time
 * from XmlRequest's own decoded table;</li>
 * <li>{@code <register>} (RegistrationRequest) stores the account, its node being the lower-cased
 * username (error 202 when taken, 201 when the email is, each with the taken value as detail); {@code <login>} (LoginRequest) answers
 * the account's node and profile when the username or email is known and the passkey is one the
 * account registered (error 201 when not); {@code <check-username>}
 * (AttributeElement) answers from the stored accounts; {@code <settings>} (SettingsXmlFile)
 * changes the signed-in account's names, email (error 201 when another account has it) and (given the current
 * one) passkeys, and gives the profile back, with the picture's address as {@code <pic>} once one was uploaded;</li>
 * <li>{@code <msg to=>} (EncryptedPayload) is passed to each of the recipient's signed-in connections as
 * {@code <msg from= to= id= ts=>} with its children as they came (body, key, the typing flag, content), or kept until the recipient signs in.
 * Each account's roster holds the users it has sent messages to and received messages from;
 * {@code <roster ts=>} (XmlSettings) gives the entries added since that time.</li>
 * <li>{@code <add username=>} (ReportTask) puts the user of that name in the roster and answers
 * {@code <add><item jid= name= username=/></add>} (for a username no one has, error 201, as the add-contact screen reads it;
 * an empty {@code <add/>} for an unknown jid);
 * {@code <block jid=>}/{@code <unblock jid=>} (BlockRequest) keep the account's blocked users,
 * whose messages are then dropped (the sender still gets its success reply) and who come in the
 * roster fetch marked {@code blocked="1"}.</li>
 * <li>groups (PresenceSubscriptionManager's requests) keep their members, admins and banned users:
 * {@code <create name= tag=>} (SubscriptionResult) stores a group with its creator as admin, its
 * jid holding the group mark the client's roster manager (Logger2) decodes at run time;
 * {@code <find q=>} (XmlElement2) finds a public group by jid or hashtag, {@code <join tag= token=>},
 * {@code <members jid=>} and {@code <add-members jid=>} (XmlElement) answer its name, hashtag and members
 * (each a {@code <m>} of its jid, with its name, picture ({@code bio=}) and admin mark, which the found group's preview shows);
 * {@code <g jid=><m>} (TokenHandler) promotes a member, {@code <g jid=><m a= b=>} (XmlItem) bans,
 * removes or unbans one (admins only); {@code <rename>} (Screen; admins only, else error 4001), {@code <check-tag>}
 * (XmlFlagReader) answered from the stored groups, {@code <leave jid=>} (RosterChange). A group
 * the account left or was removed from comes in its roster fetch as {@code <removed-group jid=>}
 * (the roster reply carries no other group).</li>
 * <li>private storage (ExpiringCache's requests, names taken at run time from MarkupDocument's and
 * XmlEntryParser's decoded tables): a store (XmlEntryParser) keeps, per account, each namespace's
 * own value and its keyed values as the Base64 text sent, or drops those marked for removal; a
 * fetch (MarkupDocument) gives them back in the form the client parses.</li>
 * <li>the suggested and promoted lists (AnalyticsEvent's requests), over HTTP once {@link #startLists} runs: a GET
 * of any list answers a JSON array of the jids the server holds, its public groups (those with a hashtag), then
 * its accounts (under the domain they signed in with).</li>
 * <li>profile pictures, on the same HTTP side: the upload (HttpTransfer's POST of the picture to the server's address,
 * the {@code /} path) keeps the picture of the account its headers name (TimedHttpRequest's, their names taken at run
 * time), given one of the account's passkeys (else 403); a GET of any path under {@code /pictures/NODE} gives it back.
 * The roster, users and add replies' items carry its address as {@code bio=} (the contact's picture address, as
 * XmlSettings, ManifestKeyFilter and ReportTask read it), and an upload brings the user anew into the roster fetch of
 * each account that has him.</li>
 * <li>the files the chat sends, on the same HTTP side: an upload to any other path is kept and given back to a GET of
 * that path, as {@link ContentServer} does, so that one server answers the app's one HTTP address.</li>
 * </ul>
 * Start: {@code java -cp ... stubs.ChatServer [port] [http port]} (default 5222, LocalServerConfig's port; the
 * app finds the lists through {@code -Dsuggested.lists.url=http://127.0.0.1:HTTP_PORT}, and uploads its profile
 * picture to it when the HTTP port is the server profile's, 80 for LocalServerConfig).
 */
public final class ChatServer {
    /** One stored account. */
    static final class Account {
        String node;
        String email;
        String first;
        String last;
        final List<String> passkeys = new ArrayList<>();
        final Map<String, Long> roster = new LinkedHashMap<>();
        final Set<String> blocked = new HashSet<>();
        final List<String> waiting = new ArrayList<>();
        /** Groups the account left or was removed from, with the time. */
        final Map<String, Long> removedGroups = new LinkedHashMap<>();
        /** Private storage: namespace to (key, or "" for the namespace's own value) to the Base64 text sent. */
        final Map<String, Map<String, String>> storage = new HashMap<>();
        /** The profile picture the account uploaded, or null. */
        byte[] picture;
        /** The account's signed-in sessions (each gets its messages, as on a server with several devices). */
        final List<Connection> connections = new ArrayList<>();
    }

    /** One stored group; members, admins and banned users by node. */
    static final class Group {
        String jid;
        String name;
        String tag;
        String by;
        String token;
        final Set<String> members = new LinkedHashSet<>();
        final Set<String> admins = new HashSet<>();
        final Set<String> banned = new HashSet<>();
    }

    /** A parsed element. */
    static final class Node {
        final String name;
        final Map<String, String> attrs = new HashMap<>();
        final List<Node> children = new ArrayList<>();
        String text;

        Node(String name) {
            this.name = name;
        }

        Node child(String name) {
            for (Node n : this.children) {
                if (n.name.equals(name)) {
                    return n;
                }
            }
            return null;
        }

        String text(String child) {
            Node n = child(child);
            return n == null ? null : n.text;
        }
    }

    private final ServerSocket socket;
    private final String[] names;
    private final Map<String, Account> accounts = new HashMap<>();
    private final Map<String, Group> groups = new LinkedHashMap<>();
    /** What a jid holds for the client to take it as a group. */
    private final String groupMarker;
    /** The names of the private-storage fetch (MarkupDocument) and store (XmlEntryParser) requests. */
    private final String[] fetchNames;
    private final String[] storeNames;
    /** The names of the headers that carry an upload's sender and passkey (TimedHttpRequest's). */
    private final String[] uploadHeaders;
    /** The domain the accounts sign in under (their jid's part after '@'). */
    private String domain;
    private HttpServer lists;
    /** The files the chat sends (put up at any other path of the HTTP side), kept as the content stand-in keeps them. */
    private final ContentServer content = new ContentServer();
    /** While set, the answers to profile lookups ({@code <users>}) wait until it is counted down; the connection goes on meanwhile. */
    public volatile java.util.concurrent.CountDownLatch usersHeld;

    public ChatServer(int port) throws Exception {
        Field f = Class.forName("app.config.xml2.XmlRequest").getDeclaredField("TorraBex_Encrypted_Strings");
        f.setAccessible(true);
        this.names = (String[]) f.get(null);
        Field g = Class.forName("kik.app.entry2.Logger2").getDeclaredField("encryptedStrings");
        g.setAccessible(true);
        this.groupMarker = ((String[]) g.get(null))[8];
        this.fetchNames = table("app.config.xml2.MarkupDocument", "ENCRYPTED_STRINGS");
        this.storeNames = table("app.config.xml2.XmlEntryParser", "ENCODED_STRINGS");
        this.uploadHeaders = table("kik.pikik2ghl.net.torrabex.TimedHttpRequest", "TorraBex_Encrypted_Strings");
        this.socket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread t = new Thread(this::acceptLoop, "chat-stub");
        t.setDaemon(true);
        t.start();
    }

    public int getPort() {
        return this.socket.getLocalPort();
    }

    public void close() throws IOException {
        this.socket.close();
        if (this.lists != null) {
            this.lists.stop(0);
        }
    }

    /** Starts the HTTP side (the lists and the profile pictures) on the port (0: a free one) and gives its address. */
    public String startLists(int port) throws IOException {
        this.lists = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        this.lists.createContext("/", this::answerList);
        this.lists.createContext("/pictures/", this::answerPicture);
        this.lists.start();
        return "http://127.0.0.1:" + this.lists.getAddress().getPort();
    }

    /** The address of the account's picture (its sizes are paths under it), or null when it has none. */
    private String pictureUrl(Account a) {
        return a.picture == null || this.lists == null ? null
                : "http://127.0.0.1:" + this.lists.getAddress().getPort() + "/pictures/" + a.node;
    }

    /** The picture's attribute of a user's item, as the client's roster parsers read it (the contact's bio). */
    private String pictureAttribute(Account a) {
        return pictureUrl(a) == null ? "" : " bio=\"" + escape(pictureUrl(a)) + "\"";
    }

    /** A GET under an account's picture address gives the picture it uploaded. */
    private void answerPicture(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring("/pictures/".length());
        byte[] picture;
        synchronized (this) {
            Account a = accounts.get(node(path.split("/")[0]));
            picture = a == null ? null : a.picture;
        }
        if (picture == null) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            exchange.sendResponseHeaders(200, picture.length);
            exchange.getResponseBody().write(picture);
        }
        exchange.close();
    }

    /**
     * The profile picture's upload (HttpTransfer's, to the server's address): the body becomes the picture of the
     * account its headers name, given one of its passkeys; the users who have it in their roster get it with their
     * next roster fetch.
     */
    private void keepPicture(HttpExchange exchange) throws IOException {
        byte[] body = exchange.getRequestBody().readAllBytes();
        int status = 403;
        synchronized (this) {
            Account a = accounts.get(node(exchange.getRequestHeaders().getFirst(this.uploadHeaders[1])));
            if (a != null && a.passkeys.contains(exchange.getRequestHeaders().getFirst(this.uploadHeaders[2]))) {
                a.picture = body;
                status = 200;
                long now = System.currentTimeMillis();
                for (Account other : this.accounts.values()) {
                    if (other.roster.containsKey(a.node)) {
                        other.roster.put(a.node, now);
                    }
                }
            }
        }
        exchange.sendResponseHeaders(status, -1);
        exchange.close();
    }

    private void answerList(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        boolean get = exchange.getRequestMethod().equals("GET");
        if (this.content.holds(path) || !get && !path.equals("/")) {
            this.content.handle(exchange);
            return;
        }
        if (!get) {
            keepPicture(exchange);
            return;
        }
        StringBuilder json = new StringBuilder("[");
        synchronized (this) {
            for (Group g : this.groups.values()) {
                if (g.tag != null) {
                    json.append(json.length() > 1 ? "," : "").append('"').append(g.jid).append('"');
                }
            }
            for (Account a : this.accounts.values()) {
                json.append(json.length() > 1 ? "," : "").append('"').append(a.node).append('@').append(this.domain).append('"');
            }
        }
        byte[] body = json.append(']').toString().getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    private void acceptLoop() {
        while (!this.socket.isClosed()) {
            try {
                Socket s = this.socket.accept();
                Thread t = new Thread(() -> new Connection(s).run(), "chat-stub-conn");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private static String node(String jid) {
        if (jid == null) {
            return null;
        }
        int at = jid.indexOf('@');
        return (at < 0 ? jid : jid.substring(0, at)).toLowerCase();
    }

    /** One client's stream. */
    final class Connection {
        private final Socket s;
        private KXmlSerializer out;
        private Account account;
        private String jid;

        Connection(Socket s) {
            this.s = s;
        }

        void run() {
            try {
                KXmlParser in = new KXmlParser();
                in.setInput(new InputStreamReader(this.s.getInputStream(), "UTF-8"));
                this.out = new KXmlSerializer();
                this.out.setOutput(new OutputStreamWriter(this.s.getOutputStream(), "UTF-8"));
                in.nextTag();
                in.require(XmlPullParser.START_TAG, null, "k");
                if (!signIn(in.getAttributeValue(null, "u"), in.getAttributeValue(null, "p"))) {
                    return;
                }
                while (in.next() != XmlPullParser.END_DOCUMENT) {
                    if (in.getEventType() == XmlPullParser.START_TAG && names[1].equals(in.getName())) {
                        handle(read(in));
                    }
                }
            } catch (Exception ignored) {
            } finally {
                synchronized (ChatServer.this) {
                    if (this.account != null) {
                        this.account.connections.remove(this);
                    }
                }
                try {
                    this.s.close();
                } catch (IOException ignored) {
                }
            }
        }

        private boolean signIn(String user, String passkey) throws IOException {
            List<String> waiting = null;
            synchronized (ChatServer.this) {
                if (user != null) {
                    Account a = accounts.get(node(user));
                    if (a == null || passkey == null || !a.passkeys.contains(passkey)) {
                        this.out.startTag(null, "k").attribute(null, "ok", "0").attribute(null, "retry", "5").endTag(null, "k");
                        this.out.flush();
                        return false;
                    }
                    this.account = a;
                    this.jid = user;
                    domain = user.substring(user.indexOf('@') + 1);
                    a.connections.add(this);
                    waiting = new ArrayList<>(a.waiting);
                    a.waiting.clear();
                }
            }
            synchronized (this) {
                this.out.startTag(null, "k").attribute(null, "ok", "1")
                        .attribute(null, "ts", Long.toString(System.currentTimeMillis()));
                this.out.text("");
                this.out.flush();
            }
            if (waiting != null) {
                for (String stanza : waiting) {
                    sendRaw(stanza);
                }
            }
            return true;
        }

        /** Reads the element the parser stands on, with its children, up to its end tag. */
        private Node read(KXmlParser in) throws Exception {
            Node n = new Node(in.getName());
            for (int i = 0; i < in.getAttributeCount(); i++) {
                n.attrs.put(in.getAttributeName(i), in.getAttributeValue(i));
            }
            StringBuilder text = new StringBuilder();
            while (in.next() != XmlPullParser.END_TAG) {
                if (in.getEventType() == XmlPullParser.START_TAG) {
                    n.children.add(read(in));
                } else if (in.getEventType() == XmlPullParser.TEXT) {
                    text.append(in.getText());
                }
            }
            n.text = text.toString();
            return n;
        }

        private void handle(Node request) throws IOException {
            String id = request.attrs.get(names[4]);
            Node body = request.children.isEmpty() ? null : request.children.get(0);
            String name = body == null ? "" : body.name;
            if (name.equals("register")) {
                register(id, body);
            } else if (name.equals("login")) {
                login(id, body);
            } else if (name.equals("check-username")) {
                boolean free;
                synchronized (ChatServer.this) {
                    free = !accounts.containsKey(node(body.text));
                }
                reply(id, true, "<check-username available=\"" + (free ? "1" : "0") + "\"/>");
            } else if (name.equals("settings") && this.account != null) {
                settings(id, body);
            } else if (name.equals("roster") && this.account != null) {
                roster(id, body);
            } else if (name.equals("add") && this.account != null) {
                add(id, body);
            } else if (name.equals("users") && this.account != null) {
                users(id, body);
            } else if ((name.equals("block") || name.equals("unblock")) && this.account != null) {
                synchronized (ChatServer.this) {
                    if (name.equals("block")) {
                        this.account.blocked.add(node(body.attrs.get("jid")));
                    } else {
                        this.account.blocked.remove(node(body.attrs.get("jid")));
                    }
                    // The next roster fetch brings the user with the changed mark.
                    this.account.roster.put(node(body.attrs.get("jid")), System.currentTimeMillis());
                }
                reply(id, true, "");
            } else if (this.account != null && (name.equals(storeNames[7]) || name.equals(fetchNames[2]))) {
                String inner;
                synchronized (ChatServer.this) {
                    inner = storage(this.account, request, body);
                }
                reply(id, true, inner);
            } else if (name.equals("msg") && this.account != null) {
                message(id, body);
            } else if (this.account != null && (name.equals("create") || name.equals("find") || name.equals("join")
                    || name.equals("members") || name.equals("add-members") || name.equals("g")
                    || name.equals("rename") || name.equals("check-tag") || name.equals("leave"))) {
                String inner;
                synchronized (ChatServer.this) {
                    inner = group(name, body);
                }
                reply(id, inner != null && !inner.startsWith("<error"), inner == null ? "" : inner);
            } else {
                reply(id, false, "");
            }
        }

        private void register(String id, Node r) throws IOException {
            String username = r.text("username");
            String email = r.text("email");
            synchronized (ChatServer.this) {
                String code = null;
                if (username == null || accounts.containsKey(node(username))) {
                    code = "202";
                } else {
                    for (Account a : accounts.values()) {
                        if (email != null && email.equalsIgnoreCase(a.email)) {
                            code = "201";
                        }
                    }
                }
                if (code != null) {
                    // The taken email or username goes back as the error's detail, which the form shows.
                    reply(id, false, "<error code=\"" + code + "\" detail=\"" + escape(code.equals("201") ? email : username) + "\"/>");
                    return;
                }
                Account a = new Account();
                a.node = node(username);
                a.email = email;
                a.first = r.text("first");
                a.last = r.text("last");
                for (String k : new String[]{r.text("passkey-u"), r.text("passkey-e")}) {
                    if (k != null) {
                        a.passkeys.add(k);
                    }
                }
                accounts.put(a.node, a);
                reply(id, true, "<register><node>" + escape(a.node) + "</node></register>");
            }
        }

        private void login(String id, Node l) throws IOException {
            String username = l.text("username");
            synchronized (ChatServer.this) {
                Account a = accounts.get(node(username));
                for (Account e : accounts.values()) {
                    if (a == null && username != null && username.equalsIgnoreCase(e.email)) {
                        a = e;
                    }
                }
                if (a == null || !a.passkeys.contains(l.text("passkey"))) {
                    reply(id, false, "<error code=\"201\"/>");
                    return;
                }
                reply(id, true, "<login><node>" + escape(a.node) + "</node><username>" + escape(a.node)
                        + "</username><first>" + escape(a.first) + "</first><last>" + escape(a.last)
                        + "</last><email>" + escape(a.email) + "</email></login>");
            }
        }

        private void settings(String id, Node s) throws IOException {
            synchronized (ChatServer.this) {
                Account a = this.account;
                for (Account other : accounts.values()) {
                    if (other != a && s.text("email") != null && s.text("email").equalsIgnoreCase(other.email)) {
                        reply(id, false, "<error code=\"201\"/>"); // another account has the email
                        return;
                    }
                }
                if (s.text("first") != null) {
                    a.first = s.text("first");
                }
                if (s.text("last") != null) {
                    a.last = s.text("last");
                }
                if (s.text("email") != null) {
                    a.email = s.text("email");
                }
                if (s.text("passkey-u") != null || s.text("passkey-e") != null) {
                    // New passkeys need the current one, and replace the old ones.
                    if (!a.passkeys.contains(s.text("passkey"))) {
                        reply(id, false, "");
                        return;
                    }
                    a.passkeys.clear();
                    for (String k : new String[]{s.text("passkey-u"), s.text("passkey-e")}) {
                        if (k != null) {
                            a.passkeys.add(k);
                        }
                    }
                }
                reply(id, true, "<settings><first>" + escape(a.first) + "</first><last>" + escape(a.last)
                        + "</last><username>" + escape(a.node) + "</username><email>" + escape(a.email)
                        + "</email>" + (pictureUrl(a) == null ? "" : "<pic>" + escape(pictureUrl(a)) + "</pic>") + "</settings>");
            }
        }

        /** The roster entries added after the request's time, as contacts. */
        private void roster(String id, Node r) throws IOException {
            long since = Long.parseLong(r.attrs.getOrDefault("ts", "0"));
            String domain = this.jid.substring(this.jid.indexOf('@') + 1);
            StringBuilder out = new StringBuilder();
            long now = System.currentTimeMillis();
            synchronized (ChatServer.this) {
                for (Map.Entry<String, Long> e : this.account.roster.entrySet()) {
                    Account c = accounts.get(e.getKey());
                    if (e.getValue() > since && c != null) {
                        out.append("<item jid=\"").append(escape(c.node + "@" + domain)).append("\" name=\"")
                                .append(escape(c.first + " " + c.last)).append("\" username=\"").append(escape(c.node)).append('"').append(pictureAttribute(c))
                                .append(this.account.blocked.contains(c.node) ? " blocked=\"1\"/>" : "/>");
                    }
                }
                for (Map.Entry<String, Long> e : this.account.removedGroups.entrySet()) {
                    if (e.getValue() > since) {
                        out.append("<removed-group jid=\"").append(escape(e.getKey())).append("\"/>");
                    }
                }
            }
            reply(id, true, "<roster ts=\"" + now + "\" more=\"0\">" + out + "</roster>");
        }

        /** The user of the given name, added to the roster. */
        private void add(String id, Node r) throws IOException {
            String domain = this.jid.substring(this.jid.indexOf('@') + 1);
            String item = "";
            synchronized (ChatServer.this) {
                String who = r.attrs.get("username") != null ? r.attrs.get("username") : r.attrs.get("jid");
                Account c = who == null ? null : accounts.get(node(who));
                if (c == null && r.attrs.get("username") != null) {
                    reply(id, false, "<error code=\"201\"/>");
                    return;
                }
                if (c != null) {
                    this.account.roster.put(c.node, System.currentTimeMillis());
                    item = "<item jid=\"" + escape(c.node + "@" + domain) + "\" name=\"" + escape(c.first + " " + c.last)
                            + "\" username=\"" + escape(c.node) + "\"" + pictureAttribute(c) + "/>";
                }
            }
            reply(id, true, "<add>" + item + "</add>");
        }

        /** The users asked for by jid ({@code <users><u jid=/>...</users>}) that have accounts. */
        private void users(String id, Node r) throws IOException {
            String domain = this.jid.substring(this.jid.indexOf('@') + 1);
            StringBuilder out = new StringBuilder();
            synchronized (ChatServer.this) {
                for (Node u : r.children) {
                    Account c = u.attrs.get("jid") == null ? null : accounts.get(node(u.attrs.get("jid")));
                    if (c != null) {
                        out.append("<item jid=\"").append(escape(c.node + "@" + domain)).append("\" name=\"")
                                .append(escape(c.first + " " + c.last)).append("\" username=\"").append(escape(c.node)).append('"')
                                .append(pictureAttribute(c)).append("/>");
                    }
                }
            }
            final java.util.concurrent.CountDownLatch held = usersHeld;
            if (held != null) {
                new Thread(() -> {
                    try {
                        held.await();
                        reply(id, true, "<users>" + out + "</users>");
                    } catch (Exception ignored) {
                    }
                }).start();
                return;
            }
            reply(id, true, "<users>" + out + "</users>");
        }

        private void message(String id, Node m) throws IOException {
            String to = m.attrs.get("to");
            StringBuilder stanza = new StringBuilder("<msg from=\"").append(escape(this.jid))
                    .append("\" to=\"").append(escape(to)).append("\" id=\"").append(escape(m.attrs.get("id")))
                    .append("\" ts=\"").append(System.currentTimeMillis()).append("\">");
            for (Node c : m.children) {
                write(c, stanza);
            }
            stanza.append("</msg>");
            List<Connection> targets = new ArrayList<>();
            synchronized (ChatServer.this) {
                Account recipient = accounts.get(node(to));
                if (recipient == null) {
                    reply(id, false, "<error code=\"404\"/>");
                    return;
                }
                if (recipient.blocked.contains(this.account.node)) {
                    reply(id, true, "");
                    return;
                }
                long now = System.currentTimeMillis();
                this.account.roster.putIfAbsent(recipient.node, now); // the recipient's roster: only once accepted (<add jid=>)
                if (recipient.connections.isEmpty()) {
                    recipient.waiting.add(stanza.toString());
                } else {
                    targets.addAll(recipient.connections);
                }
            }
            for (Connection target : targets) {
                target.sendRaw(stanza.toString());
            }
            reply(id, true, "");
        }

        /** A group request; the reply's content, or null for an error reply (an {@code <error>} content for one with a code). */
        private String group(String name, Node r) {
            String domain = this.jid.substring(this.jid.indexOf('@') + 1);
            String me = this.account.node;
            long now = System.currentTimeMillis();
            if (name.equals("check-tag")) {
                return "<check-tag available=\"" + (byTag(r.attrs.get("tag")) == null ? "1" : "0") + "\"/>";
            }
            if (name.equals("create")) {
                String tag = r.attrs.get("tag");
                if (tag != null && byTag(tag) != null) {
                    return "<error code=\"404\"/>"; // the hashtag is taken
                }
                Group g = new Group();
                g.jid = "g" + (groups.size() + 1) + groupMarker + (groupMarker.indexOf('@') < 0 ? "@" + domain : "");
                g.name = r.attrs.get("name");
                g.tag = tag;
                g.by = me;
                g.token = Long.toHexString(Double.doubleToLongBits(Math.random()));
                g.members.add(me);
                g.admins.add(me);
                for (Node m : r.children) {
                    if (accounts.containsKey(node(m.text))) {
                        g.members.add(node(m.text));
                    }
                }
                groups.put(g.jid, g);
                for (String m : g.members) {
                    accounts.get(m).removedGroups.remove(g.jid);
                }
                return describe(g, me, domain, "<group jid=\"" + escape(g.jid) + "\" name=\"" + escape(g.name)
                        + "\"" + (tag == null ? "" : " tag=\"" + escape(tag) + "\"") + ">");
            }
            if (name.equals("find")) {
                String q = r.attrs.get("q");
                Group g = groups.get(q) != null && groups.get(q).tag != null ? groups.get(q) : byTag(q);
                return g == null ? null : describe(g, null, domain, "<group jid=\"" + escape(g.jid) + "\" tag=\"" + escape(g.tag)
                        + "\" name=\"" + escape(g.name) + "\" by=\"" + escape(g.by + "@" + domain) + "\" token=\""
                        + escape(g.token) + "\">");
            }
            Group g = name.equals("join") ? byTag(r.attrs.get("tag")) : groups.get(r.attrs.get("jid"));
            if (g == null) {
                return null;
            }
            if (name.equals("join")) {
                if (!g.token.equals(r.attrs.get("token")) || g.banned.contains(me)) {
                    return null;
                }
                if (g.members.size() >= 50 && !g.members.contains(me)) {
                    return "<error code=\"404\"/>"; // full: a group holds at most 50
                }
                g.members.add(me);
                this.account.removedGroups.remove(g.jid);
            } else if (!g.members.contains(me)) {
                return null;
            } else if (name.equals("add-members")) {
                for (Node m : r.children) {
                    Account a = accounts.get(node(m.text));
                    if (a != null && !g.banned.contains(a.node)) {
                        g.members.add(a.node);
                        a.removedGroups.remove(g.jid);
                    }
                }
            } else if (name.equals("rename")) {
                if (!g.admins.contains(me)) {
                    return "<error code=\"4001\"/>";
                }
                g.name = r.attrs.get("name");
                return "";
            } else if (name.equals("leave")) {
                g.members.remove(me);
                g.admins.remove(me);
                this.account.removedGroups.put(g.jid, now);
                return "";
            } else if (name.equals("g")) {
                // An admin's change to one member: promote ({@code <m>}), or with the flags a and b
                // as XmlItem writes them: ban (1, 1), remove (1, 0), unban (0, 0).
                Node m = r.child("m");
                String who = m == null ? null : node(m.text);
                String a = m == null ? null : m.attrs.get("a");
                String b = m == null ? null : m.attrs.get("b");
                if (!g.admins.contains(me) || who == null) {
                    return null;
                }
                if (a == null && g.members.contains(who)) {
                    g.admins.add(who);
                } else if ("1".equals(a)) {
                    g.members.remove(who);
                    g.admins.remove(who);
                    if ("1".equals(b)) {
                        g.banned.add(who);
                    }
                    if (accounts.containsKey(who)) {
                        accounts.get(who).removedGroups.put(g.jid, now);
                    }
                } else if ("0".equals(a) && "0".equals(b)) {
                    g.banned.remove(who);
                } else {
                    return null;
                }
                return "";
            }
            return describe(g, me, domain, "<group jid=\"" + escape(g.jid) + "\" name=\"" + escape(g.name) + "\""
                    + (g.tag == null ? "" : " tag=\"" + escape(g.tag) + "\"") + ">");
        }

        /**
         * The group element opened by head, with the members but the asker (a group's items are the others; a found group lists all), closed;
         * each {@code <m>} is the member's jid, with his name and picture as the roster's items give them and {@code admin="1"} for an admin.
         */
        private String describe(Group g, String asker, String domain, String head) {
            StringBuilder out = new StringBuilder(head);
            for (String m : g.members) {
                Account a = accounts.get(m);
                if (!m.equals(asker)) out.append("<m name=\"").append(escape(a.first + " " + a.last)).append('"').append(pictureAttribute(a))
                        .append(g.admins.contains(m) ? " admin=\"1\">" : ">").append(escape(m + "@" + domain)).append("</m>");
            }
            return out.append("</group>").toString();
        }

        private Group byTag(String tag) {
            for (Group g : groups.values()) {
                if (tag != null && tag.equalsIgnoreCase(g.tag)) {
                    return g;
                }
            }
            return null;
        }

        private void reply(String id, boolean ok, String inner) throws IOException {
            sendRaw("<" + names[1] + " " + names[4] + "=\"" + escape(id) + "\" " + names[3] + "=\""
                    + (ok ? names[7] : names[8]) + "\">" + inner + "</" + names[1] + ">");
        }

        synchronized void sendRaw(String xml) {
            try {
                this.out.flush();
                Writer w = new OutputStreamWriter(this.s.getOutputStream(), "UTF-8");
                w.write(xml);
                w.flush();
            } catch (IOException ignored) {
            }
        }
    }

    private static String[] table(String type, String field) throws Exception {
        Field f = Class.forName(type).getDeclaredField(field);
        f.setAccessible(true);
        return (String[]) f.get(null);
    }

    /**
     * Private storage: a store request sets or (given its delete mark) drops values, a fetch gives back
     * a namespace's own value or all its keyed values, as the client sent them.
     */
    private String storage(Account a, Node request, Node body) {
        String[] s = this.storeNames;
        String[] f = this.fetchNames;
        // Both requests send the same element; the envelope tells them apart by the type each gives it.
        if (request.attrs.containsValue(s[1])) {
            for (Node n : body.children) {
                if (n.name.equals(s[2])) {
                    keep(a, n.attrs.get(s[6]), "", n, s);
                } else if (n.name.equals(s[15])) {
                    for (Node k : n.children) {
                        keep(a, n.attrs.get(s[6]), k.attrs.get(s[3]), k, s);
                    }
                }
            }
            return "<" + s[7] + " " + s[9] + "=\"" + s[8] + "\"/>";
        }
        StringBuilder out = new StringBuilder("<" + f[2] + " " + f[4] + "=\"" + f[3] + "\">");
        for (Node n : body.children) {
            Map<String, String> ns = a.storage.get(n.attrs.get(f[7]));
            if (n.name.equals(f[6]) && ns != null && ns.containsKey("")) {
                out.append('<').append(f[6]).append(' ').append(f[7]).append("=\"").append(escape(n.attrs.get(f[7])))
                        .append("\">").append(ns.get("")).append("</").append(f[6]).append('>');
            } else if (n.name.equals(f[8]) && ns != null) {
                out.append('<').append(f[8]).append(' ').append(f[7]).append("=\"").append(escape(n.attrs.get(f[7]))).append("\">");
                for (Map.Entry<String, String> e : ns.entrySet()) {
                    if (!e.getKey().isEmpty()) {
                        out.append('<').append(f[6]).append(' ').append(f[9]).append("=\"").append(escape(e.getKey()))
                                .append("\">").append(e.getValue()).append("</").append(f[6]).append('>');
                    }
                }
                out.append("</").append(f[8]).append('>');
            }
        }
        return out.append("</").append(f[2]).append('>').toString();
    }

    private static void keep(Account a, String ns, String key, Node n, String[] s) {
        if (s[5].equals(n.attrs.get(s[4]))) {
            Map<String, String> m = a.storage.get(ns);
            if (m != null) {
                m.remove(key);
            }
        } else {
            a.storage.computeIfAbsent(ns, x -> new LinkedHashMap<>()).put(key, n.text.trim());
        }
    }

    /** What the account's private storage holds under a namespace and key ("" for the namespace's own). */
    public synchronized String stored(String node, String ns, String key) {
        Account a = accounts.get(node);
        Map<String, String> m = a == null ? null : a.storage.get(ns);
        return m == null ? null : m.get(key);
    }

    /** A child of a message as it came (attributes, text, children), for the recipient. */
    private static void write(Node n, StringBuilder out) {
        out.append('<').append(n.name);
        for (Map.Entry<String, String> a : n.attrs.entrySet()) {
            out.append(' ').append(a.getKey()).append("=\"").append(escape(a.getValue())).append('"');
        }
        out.append('>').append(escape(n.text));
        for (Node c : n.children) {
            write(c, out);
        }
        out.append("</").append(n.name).append('>');
    }

    private static String escape(String s) {
        if (s == null) {
            return "";
        }
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    public static void main(String[] args) throws Exception {
        ChatServer server = new ChatServer(args.length > 0 ? Integer.parseInt(args[0]) : 5222);
        System.out.println("stand-in chat server on 127.0.0.1:" + server.getPort());
        if (args.length > 1) {
            System.out.println("its lists and pictures on " + server.startLists(Integer.parseInt(args[1])));
        }
        Thread.currentThread().join();
    }
}
