/*
 * Starts a java-websocket server on a free local port, passes its port through the websocket.port
 * property, stores a passenger id, then builds TaxiLongConnectionUtils and waits until a broadcast
 * appears. The server records every message the client sends and answers only the first with one
 * pushed order message. The test checks that the first message is the sign-in with the passenger's
 * id and that the broadcast carries the pushed text unchanged under the connection's action.
 */
package com.garvemex.app.untils;

import android.app.Application;
import android.content.Intent;

import com.garvemex.app.common.SaveData;
import com.garvemex.app.testing.Backend;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The taxi long connection: it signs in with the passenger's id to the server that the setting
 * websocket.host/websocket.port names (here a server on this machine), and hands each pushed
 * message on as a broadcast.
 */
@RunWith(RobolectricTestRunner.class)
public class TaxiLongConnectionUtilsTest {

    /**
     * Written on the server's thread and read on the test thread, hence a copy-on-write list.
     */
    private final List<String> received = new CopyOnWriteArrayList<>();
    /**
     * Port 0 lets the system pick a free port, read back after start().
     */
    private final WebSocketServer server = new WebSocketServer(new InetSocketAddress("127.0.0.1", 0)) {
        @Override
        public void onOpen(WebSocket conn, ClientHandshake handshake) {
        }

        @Override
        public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        }

        @Override
        public void onMessage(WebSocket conn, String message) {
            received.add(message);
            // Only the first message, the sign-in, gets the push, so broadcast 0 is the one
            // checked.
            if (received.size() == 1) {
                conn.send("{\"orderId\":\"T100\",\"orderState\":\"233002\"}");
            }
        }

        @Override
        public void onError(WebSocket conn, Exception ex) {
        }

        @Override
        public void onStart() {
        }
    };
    private TaxiLongConnectionUtils connection;

    @After
    public void tearDown() throws Exception {
        // Null when the test failed before building the connection.
        if (connection != null) {
            connection.disconnect();
        }
        server.stop();
        // System properties are JVM-wide, so the port must not leak into later tests.
        System.clearProperty("websocket.port");
    }

    @Test
    public void signsInAndBroadcastsPushedMessages() throws Exception {
        server.start();
        // getPort() is -1 while the server's socket is open but not yet bound.
        while (server.getPort() <= 0) {
            Thread.sleep(20);
        }
        // Set before the connection is built, since building it is the only step that leads to the
        // connection being made.
        System.setProperty("websocket.port", String.valueOf(server.getPort()));
        Application app = RuntimeEnvironment.getApplication();
        SaveData.putString(app, "passagersid", "P7");
        SaveData.cacheJsessionId(app, "sid1");

        connection = new TaxiLongConnectionUtils(app);
        String action = connection.NEW_LIFEFORM_DETECTED;
        // waitFor needs no Backend.start(): it only idles the main looper and polls, which lets
        // the connection's posted broadcast be delivered.
        Backend.waitFor(() -> !shadowOf(app).getBroadcastIntents().isEmpty());
        // The sign-in text is compared exactly, and its key is unquoted, so it is not strict JSON.
        assertEquals("{clientId:\"P7\"}", received.get(0));
        Intent pushed = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals(action, pushed.getAction());
        assertEquals("{\"orderId\":\"T100\",\"orderState\":\"233002\"}", pushed.getStringExtra("message"));
    }
}
