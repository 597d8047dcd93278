/*
 * Captures a name, a tag, a payload and a flag at construction. When executed, it passes them,
 * with the payload wrapped by RemoteObject, to the client's service setUserProperty together with
 * the call's inherited time.
 */
package app.remote.calls;

import android.os.RemoteException;

final class LogEventCall extends ServiceClient.RemoteCall {
    private final ServiceClient client;
    private final String name;
    private final String tag;
    private final Object payload;
    private final boolean flag;

    LogEventCall(
            ServiceClient client, String name, String tag, Object payload, boolean flag) {
        // Binds the inner RemoteCall superclass to this client as its enclosing instance.
        client.super();
        this.client = client;
        this.name = name;
        this.tag = tag;
        this.payload = payload;
        this.flag = flag;
    }

    @Override
    final void execute() throws RemoteException {
        this.client.service.setUserProperty(this.name, this.tag, app.sdk.remote.client.wrapper.RemoteObject.wrap(this.payload), this.flag, this.time);
    }
}
