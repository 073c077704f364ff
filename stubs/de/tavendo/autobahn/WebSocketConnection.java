// Stands in for Autobahn|Android's WebSocketConnection (de.tavendo.autobahn, not served by a registry): hands
// on to the served Java-WebSocket client (org.java_websocket) and calls the handler on the main thread.
// The server's host and port come from the settings "websocket.host" (default 127.0.0.1, this machine) and
// "websocket.port" (default: the URI's port), so no run reaches an address written in the code.
package de.tavendo.autobahn;

import android.os.Handler;
import android.os.Looper;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

import java.net.URI;
import java.net.URISyntaxException;

public class WebSocketConnection {

    private final Handler mainThread = new Handler(Looper.getMainLooper());
    private volatile WebSocketClient client;

    public void connect(String wsUri, final WebSocketHandler handler) throws WebSocketException {
        if (isConnected()) {
            throw new WebSocketException("already connected");
        }
        final URI uri;
        try {
            // Any scheme is accepted here, unlike Autobahn, which throws a WebSocketException for
            // a URI whose scheme is not ws or wss.
            URI given = new URI(wsUri);
            int port = Integer.getInteger("websocket.port", given.getPort());
            uri = new URI(given.getScheme(), given.getUserInfo(), System.getProperty("websocket.host", "127.0.0.1"),
                    port, given.getPath(), given.getQuery(), given.getFragment());
        } catch (URISyntaxException e) {
            throw new WebSocketException("invalid WebSockets URI", e);
        }
        client = new WebSocketClient(uri) {
            @Override
            public void onOpen(ServerHandshake handshake) {
                mainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        handler.onOpen();
                    }
                });
            }

            @Override
            public void onMessage(final String message) {
                mainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        handler.onTextMessage(message);
                    }
                });
            }

            @Override
            public void onClose(int code, final String reason, final boolean remote) {
                final int closeCode = remote ? WebSocketHandler.CLOSE_CONNECTION_LOST
                        : code == -1 ? WebSocketHandler.CLOSE_CANNOT_CONNECT : WebSocketHandler.CLOSE_NORMAL;
                mainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        handler.onClose(closeCode, reason);
                    }
                });
            }

            @Override
            public void onError(Exception ex) {
            }
        };
        client.connect();
    }

    public boolean isConnected() {
        WebSocketClient c = client;
        return c != null && c.isOpen();
    }

    public void sendTextMessage(String payload) {
        WebSocketClient c = client;
        if (c != null && c.isOpen()) {
            c.send(payload);
        }
    }

    public void disconnect() {
        WebSocketClient c = client;
        if (c != null) {
            c.close();
        }
    }
}
