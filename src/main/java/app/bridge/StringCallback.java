/*
 * Callback interface receiving a single String message through onMessage.
 */
package app.bridge;

public interface StringCallback {
    void onMessage(String s);
}
