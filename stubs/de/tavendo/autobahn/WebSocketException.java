// Stands in for Autobahn|Android's WebSocketException (de.tavendo.autobahn, not served by a registry).
package de.tavendo.autobahn;

public class WebSocketException extends Exception {
    public WebSocketException(String message) {
        super(message);
    }

    public WebSocketException(String message, Throwable cause) {
        super(message, cause);
    }
}
