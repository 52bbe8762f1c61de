/*
 * Signals the worker got an HTTP status of 500 or higher.
 */
package garteto.api;

class ServerDownException extends Exception {
    public ServerDownException(String message) {
        super(message);
    }
}
