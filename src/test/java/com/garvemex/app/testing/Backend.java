/*
 * Static state shared by every test in the JVM: start() binds the servers only once, but on every
 * call clears the answers, the recorded requests and the offline flag. A test calls start() first,
 * registers bodies with answer or answerFolder, drives the app, then uses waitFor or settle so
 * that network callbacks reach the main looper before it reads requests(), request() and field().
 * The Answers dispatchers run on MockWebServer's threads and share these maps and list with the
 * test thread, which is why they are concurrent collections and offline is volatile.
 */
package com.garvemex.app.testing;

import android.os.Looper;

import com.garvemex.app.net.Net_Base;

import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import javax.net.ssl.HttpsURLConnection;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;

import static org.robolectric.Shadows.shadowOf;

/**
 * The backend double. Two MockWebServers are the JVM's HTTP and HTTPS proxies, so every request the
 * app makes, to any host the code names, reaches them and no other machine. The answer is chosen by
 * the request's path: {@link #answer} maps the end of a path to a body; anything else gets 404.
 * Code that ignores the proxy settings (Apache's DefaultHttpClient) finds the app's host names in the
 * test hosts file (src/test/resources/hosts, one copy a test JVM: this machine at 127.0.1.N) and the
 * double on ports 80 and 443 (TLS) there.
 */
public final class Backend {

    private static MockWebServer http;
    private static MockWebServer https;
    private static MockWebServer direct;
    private static MockWebServer directTls;
    /**
     * Made once from the hosts file names, then trusted again on every start(), because the
     * default socket factory is reset between tests.
     */
    private static HeldCertificate cert;
    private static final Map<String, String> answers = new ConcurrentHashMap<>();
    /**
     * Keyed by the same path ends as answers; a header is sent only when its key is the answer
     * chosen.
     */
    private static final Map<String, String> headers = new ConcurrentHashMap<>();
    /**
     * Every non-CONNECT request in arrival order; dispatcher threads append while the test thread
     * reads.
     */
    private static final List<RecordedRequest> taken = new CopyOnWriteArrayList<>();
    private static volatile boolean offline;

    private Backend() {
    }

    /** Starts the double once per JVM and forgets earlier answers and requests. */
    public static synchronized void start() {
        // Binding happens only on the first call; synchronized keeps two concurrent first calls
        // from both binding.
        if (http == null) {
            try {
                HeldCertificate.Builder names = new HeldCertificate.Builder().addSubjectAlternativeName("localhost");
                // Read relative to the working directory. Each line that is not a comment gives
                // its second word, the host name after the address, as a certificate name, so TLS
                // to those names matches; further aliases on a line are not added.
                for (String line : Files.readAllLines(new File("src/test/resources/hosts").toPath())) {
                    String[] words = line.trim().split("\\s+");
                    if (words.length > 1 && !line.startsWith("#")) {
                        names.addSubjectAlternativeName(words[1]);
                    }
                }
                cert = names.build();
                HandshakeCertificates server = new HandshakeCertificates.Builder().heldCertificate(cert).build();
                http = new MockWebServer();
                http.setDispatcher(new Answers(false));
                // Port 0 lets the system choose a free port, read back with getPort() for the
                // proxy properties.
                http.start(InetAddress.getByName("127.0.0.1"), 0);
                https = new MockWebServer();
                https.setDispatcher(new Answers(true));
                // The second argument makes this a tunnelling proxy: it answers the client's
                // CONNECT in plain text and switches to TLS afterwards.
                https.useHttps(server.sslSocketFactory(), true);
                https.start(InetAddress.getByName("127.0.0.1"), 0);
                direct = new MockWebServer();
                direct.setDispatcher(new Answers(false));
                try {
                    // Binding port 80 often needs privileges; a failure here is not fatal, it only
                    // leaves direct null.
                    direct.start(InetAddress.getByName(System.getProperty("backend.direct", "127.0.0.1")), 80);
                } catch (IOException portTaken) {
                    direct = null;
                }
                directTls = new MockWebServer();
                directTls.setDispatcher(new Answers(false));
                // No tunnel here: clients that ignore the proxy open TLS to port 443 directly.
                directTls.useHttps(server.sslSocketFactory(), false);
                try {
                    directTls.start(InetAddress.getByName(System.getProperty("backend.direct", "127.0.0.1")), 443);
                } catch (IOException portTaken) {
                    directTls = null;
                }
            } catch (IOException e) {
                // Any other failure, such as a missing hosts file or no free port, stops the test
                // run at once.
                throw new IllegalStateException(e);
            }
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(http.getPort()));
            System.setProperty("https.proxyHost", "127.0.0.1");
            System.setProperty("https.proxyPort", String.valueOf(https.getPort()));
            // Empty, so even localhost and 127.* URLs go through the proxy; the JDK's default list
            // would send those around it.
            System.setProperty("http.nonProxyHosts", "");
        }
        // Robolectric resets these before every test
        HttpsURLConnection.setDefaultSSLSocketFactory(new HandshakeCertificates.Builder()
                .addTrustedCertificate(cert.certificate()).build().sslSocketFactory());
        // Any host name is accepted, since the app may name hosts that are not in the certificate.
        HttpsURLConnection.setDefaultHostnameVerifier((host, session) -> true);
        // the progress dialog an earlier test's unanswered request left showing lived in a window Robolectric tore down
        ReflectionHelpers.setStaticField(Net_Base.class, "customProgressDialog", null);
        // Each test starts with no answers, so unmatched paths get 404, and with the network on.
        answers.clear();
        headers.clear();
        taken.clear();
        offline = false;
    }

    /** From now on every request fails as it would with no network. */
    public static void noNetwork() {
        // Takes effect from the next request dispatched; CONNECT is still answered, so HTTPS
        // requests are dropped inside the tunnel.
        offline = true;
    }

    /** Answers every request whose path (without its query) ends with {@code pathEnd} with {@code body}. */
    public static void answer(String pathEnd, String body) {
        // A second answer for the same pathEnd replaces the body, but a header set earlier with
        // the three-argument form stays attached.
        answers.put(pathEnd, body);
    }

    /** As {@link #answer(String, String)}, with one more header line ("Name: value"), e.g. a Set-Cookie. */
    public static void answer(String pathEnd, String body, String header) {
        answers.put(pathEnd, body);
        headers.put(pathEnd, header);
    }

    /** Serves each file of {@code folder} as the answer to the path named by its file name, '_' read as '/'. */
    public static void answerFolder(File folder) throws IOException {
        // listFiles gives null when the folder is missing or is not a directory; nothing is served
        // then.
        File[] files = folder.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            // Example: "user_login.json" becomes "user/login", then "/user/login"; only a trailing
            // ".json" is removed, and every '_' turns into '/'.
            String name = f.getName().replaceFirst("\\.json$", "").replace('_', '/');
            answer(name.startsWith("/") ? name : "/" + name,
                    new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
        }
    }

    /** The requests taken so far, oldest first. */
    public static List<RecordedRequest> requests() {
        // A copy, so the caller can iterate while dispatcher threads keep appending.
        return new ArrayList<>(taken);
    }

    /** The last request whose path ends with {@code pathEnd}, or null. */
    public static RecordedRequest request(String pathEnd) {
        // Walks backwards so that the newest match wins.
        for (int i = taken.size() - 1; i >= 0; i--) {
            if (path(taken.get(i)).endsWith(pathEnd)) {
                return taken.get(i);
            }
        }
        return null;
    }

    /** A field of a request: its form body's or query's value, or null. */
    public static String field(RecordedRequest request, String name) {
        // Reading the clone leaves the recorded body unread, so field can be called on the same
        // request again.
        String body = request.getBody().clone().readUtf8();
        String target = target(request);
        String query = target.indexOf('?') < 0 ? null : target.substring(target.indexOf('?') + 1);
        // Body pairs come before query pairs, so a name present in both gives the body's value.
        for (String part : (body + "&" + (query == null ? "" : query)).split("&")) {
            int eq = part.indexOf('=');
            // eq > 0 skips parts with no '=' or an empty name.
            if (eq > 0 && decode(part.substring(0, eq)).equals(name)) {
                return decode(part.substring(eq + 1));
            }
        }
        // multipart bodies: name="x" then a blank line, then the value
        String marker = "name=\"" + name + "\"";
        int at = body.indexOf(marker);
        if (at >= 0) {
            // Example: 'name="phone"', then "\r\n\r\n138\r\n--boundary" gives "138": the value
            // runs from the blank line to the next boundary.
            int start = body.indexOf("\r\n\r\n", at);
            int end = body.indexOf("\r\n--", start + 4);
            if (start >= 0 && end > start) {
                return body.substring(start + 4, end);
            }
        }
        return null;
    }

    /** Runs the main looper until {@code done} holds (requests answer on other threads), at most 30 s. */
    public static void waitFor(BooleanSupplier done) {
        // The deadline is wall-clock time; each round idles the main looper, which runs the
        // callbacks that network threads posted there.
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            // Sleeping gives the server and client threads time to progress between idles.
            sleep(20);
        }
    }

    /** Runs the main looper until no new request has come for a while (at most 10 s). */
    public static void settle() {
        long end = System.currentTimeMillis() + 10000;
        int seen = -1;
        int quiet = 0;
        // quiet counts the 40 ms rounds in a row with no new request; seen starts at -1, so the
        // first round never counts, and eight quiet rounds (about a third of a second) end the
        // wait.
        while (quiet < 8 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            sleep(40);
            int now = taken.size();
            quiet = now == seen ? quiet + 1 : 0;
            seen = now;
        }
        // One last idle runs whatever the last answers posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // Restores the interrupt flag; the caller's loop still goes on.
            Thread.currentThread().interrupt();
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            // A malformed escape such as "%zz" makes URLDecoder throw, so the raw text is compared
            // instead.
            return s;
        }
    }

    /** The request target without scheme, host and query (a proxy is sent the absolute URL). */
    private static String path(RecordedRequest request) {
        String p = target(request);
        int q = p.indexOf('?');
        return q >= 0 ? p.substring(0, q) : p;
    }

    private static String target(RecordedRequest request) {
        String[] line = request.getRequestLine().split(" ");
        String p = line.length > 1 ? line[1] : "/";
        if (p.startsWith("http://") || p.startsWith("https://")) {
            int slash = p.indexOf('/', p.indexOf("//") + 2);
            p = slash < 0 ? "/" : p.substring(slash);
        }
        return p;
    }

    private static final class Answers extends Dispatcher {
        /**
         * True only for the HTTPS proxy, the one server that expects CONNECT.
         */
        private final boolean tunnel;

        Answers(boolean tunnel) {
            this.tunnel = tunnel;
        }

        @Override
        public MockResponse dispatch(RecordedRequest request) {
            // The tunnel is opened before the check for offline and is not recorded, so requests()
            // holds only the app's real requests.
            if ("CONNECT".equals(request.getMethod())) {
                return new MockResponse().setSocketPolicy(SocketPolicy.UPGRADE_TO_SSL_AT_END);
            }
            taken.add(request);
            if (offline) {
                // The socket is closed before any response, so the client sees an I/O error, as
                // with no network.
                return new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START);
            }
            String p = path(request);
            String best = null;
            // The longest matching key wins: for the path "/a/orderDetail.action",
            // "/orderDetail.action" beats "Detail.action".
            for (String key : answers.keySet()) {
                if (p.endsWith(key) && (best == null || key.length() > best.length())) {
                    best = key;
                }
            }
            if (best == null) {
                return new MockResponse().setResponseCode(404);
            }
            MockResponse response = new MockResponse()
                    .setHeader("Content-Type", "application/json;charset=UTF-8").setBody(answers.get(best));
            return headers.containsKey(best) ? response.addHeader(headers.get(best)) : response;
        }

        @Override
        public MockResponse peek() {
            // On the tunnelling server the look-ahead response is the TLS upgrade; the other
            // servers keep the Dispatcher default.
            return tunnel ? new MockResponse().setSocketPolicy(SocketPolicy.UPGRADE_TO_SSL_AT_END)
                    : super.peek();
        }
    }
}
