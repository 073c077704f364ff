/*
 * Keeps one WebSocket connection, shared by every instance through a static field, open to a fixed
 * server and identifies the user to it. Each instance starts a background thread that, every 5
 * seconds, either sends a clientId heartbeat or calls getInstance to reconnect. Each incoming
 * message restarts that thread if it has died, then reloads the stored id and session token. With
 * both present the message goes to HandleData, which broadcasts it; otherwise the socket is
 * closed. disconnect stops the heartbeat loop before closing, so the thread does not open the
 * connection again.
 */
package com.garvemex.app.untils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.garvemex.app.common.SaveData;

import de.tavendo.autobahn.WebSocketConnection;
import de.tavendo.autobahn.WebSocketException;
import de.tavendo.autobahn.WebSocketHandler;

/**
 * 网约车 长连接
 */

public class TaxiLongConnectionUtils {
    /**
     * Static, so one socket serves every instance and outlives any single one; all heartbeat
     * threads test and reconnect this same connection.
     */
    public static final WebSocketConnection mConnection = new WebSocketConnection();
    /**
     * Broadcast action used by HandleData; receivers must register for this exact string to get
     * server pushes.
     */
    public String NEW_LIFEFORM_DETECTED = "com.dxz.broadcasttest.NEW_LIFEFORM";

    /**
     * Sent as the clientId; read in the constructor and reloaded on every incoming message, so a
     * later login is picked up only after a message arrives.
     */
    private String sId;
    private Context context;
    /**
     * Loop condition of AliveThread; disconnect sets it false, and the thread exits after its
     * current sleep.
     */
    private Boolean YN_THREAD = true;

    private AliveThread mAliveThread;

    public TaxiLongConnectionUtils(Context context) {
        this.context = context;
        sId = SaveData.getString(context, "passagersid", "");

        if (mAliveThread == null) {
            mAliveThread = new AliveThread();
            mAliveThread.start();
        } else {
            if (!mAliveThread.isAlive()) {
                mAliveThread = null;
                mAliveThread = new AliveThread();
                mAliveThread.start();
            }
        }
    }

    // 每5秒发送一次心跳，断开时重新连接
    private class AliveThread extends Thread {
        @Override
        public void run() {
            while (YN_THREAD) {
                if (mConnection != null) {
                    if (mConnection.isConnected()) {
                        if (!TextUtils.isEmpty(sId)) {
                            try {
                                // The heartbeat body has the form {clientId:"<sId>"}; it is
                                // skipped while sId is empty, so the connection stays open without
                                // identifying anyone.
                                mConnection.sendTextMessage("{clientId:\"" + sId + "\"}");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        // The returned connection is ignored; the call only starts a connect
                        // attempt when the socket is down.
                        getInstance();
                    }
                }
                // An interrupt is only printed and the loop goes on, so the loop flag is the only
                // way to stop the thread.
                try {
                    Thread.sleep(5000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Starts a connect only when the shared socket is not connected, and returns it either way;
     * success shows up later through onOpen, and a connect failure is only printed.
     */
    public WebSocketConnection getInstance() {
        if (!mConnection.isConnected()) {
            try {
                mConnection.connect("ws://203.0.113.10:19999/ws", new WebSocketHandler() {
                    @Override
                    public void onOpen() {
                        super.onOpen();
                        // Identifies the client as soon as the socket opens; unlike the heartbeat,
                        // this has no empty-id check.
                        mConnection.sendTextMessage("{clientId:\"" + sId + "\"}");
                    }

                    @Override
                    public void onTextMessage(String payload) {

                        // Restarts the heartbeat thread if it is missing or has finished, so a
                        // message arriving after disconnect starts a new loop.
                        if (mAliveThread == null) {
                            mAliveThread = new AliveThread();
                            mAliveThread.start();
                        }
                        if (!mAliveThread.isAlive()) {
                            mAliveThread = null;
                            mAliveThread = new AliveThread();
                            mAliveThread.start();
                        }
                        sId = SaveData.getString(context, "passagersid", "");
                        String sTokens = SaveData.getJsessionId(context);

                        // Both the passenger id and the session token are required. Without
                        // either, the socket is closed, and a still-running heartbeat thread
                        // reconnects on its next tick.
                        if (!TextUtils.isEmpty(sId) && !TextUtils.isEmpty(sTokens)) {
                            HandleData(payload);
                        } else {
                            if (mConnection != null) {
                                mConnection.disconnect();
                            }
                        }
                    }

                    @Override
                    public void onClose(int code, String reason) {
                        super.onClose(code, reason);
                    }
                });
            } catch (WebSocketException e) {
                e.printStackTrace();
            }
        }
        return mConnection;
    }


    public void onResume() {
        if (!mConnection.isConnected()) {
            getInstance();
        }
    }

    /**
     * The flag is cleared before closing so the heartbeat thread cannot reconnect in between.
     */
    public void disconnect() {
        YN_THREAD = false;
        mConnection.disconnect();
    }


    public void HandleData(String payload) {

        // A payload of exactly "success" is treated as an acknowledgement and dropped. Any other
        // text is broadcast under the extra key "message".
        if (!"success".equals(payload)) {
            Intent intent = new Intent(NEW_LIFEFORM_DETECTED);
            intent.putExtra("message", payload);
            context.sendBroadcast(intent);
        }

    }


}
