package app.sdk.remote.client.wrapper;

/**
 * Carries an object to the measurement service in place of the raw object; the service unwraps it.
 */
public final class RemoteObject {
    private final Object object;

    private RemoteObject(Object object) {
        this.object = object;
    }

    public static RemoteObject wrap(Object object) {
        return new RemoteObject(object);
    }

    public Object unwrap() {
        return object;
    }
}
