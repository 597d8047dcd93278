/*
 * Captures an event's name, category, extras, two flags and an optional timestamp at construction.
 * When executed, it hands them to the owner's service logEvent.
 */
package app.remote.calls;

import android.os.Bundle;
import android.os.RemoteException;

final class TimedEventCall extends ServiceClient.RemoteCall {
    private final ServiceClient owner;
    /**
     * Boxed so that null can mean no timestamp was given.
     */
    private final Long timestamp;
    private final String name;
    private final String category;
    private final Bundle extras;
    private final boolean notify;
    private final boolean persist;

    TimedEventCall(ServiceClient owner, Long timestamp, String name, String category,
                   Bundle extras, boolean notify, boolean persist) {
        // Supplies the enclosing ServiceClient instance that the inner RemoteCall superclass
        // requires.
        owner.super();
        this.owner = owner;
        this.timestamp = timestamp;
        this.name = name;
        this.category = category;
        this.extras = extras;
        this.notify = notify;
        this.persist = persist;
    }

    @Override
    final void execute() throws RemoteException {
        // Falls back to the call's own time when no timestamp was given
        long when = this.timestamp == null ? this.time : this.timestamp.longValue();
        // The arguments go in the order name, category, extras, notify, persist and time, with the
        // resolved time last.
        this.owner.service.logEvent(this.name, this.category, this.extras, this.notify, this.persist, when);
    }
}
