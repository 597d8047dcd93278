/*
 * A deferred remote call that, when executed, sends the given activity, wrapped by RemoteObject,
 * and the elapsedTime inherited from RemoteCall to the service of the binder's owning
 * ServiceClient.
 */
package app.remote.calls;

import android.app.Activity;
import android.os.RemoteException;

final class ActivityCall extends ServiceClient.RemoteCall {
    private final ServiceClient.ServiceBinder holder;
    private final Activity activity;

    ActivityCall(ServiceClient.ServiceBinder holder, Activity activity) {
        // A qualified super call: RemoteCall is an inner class, so its enclosing instance must be
        // supplied, here the binder's owner.
        holder.owner.super();
        this.holder = holder;
        this.activity = activity;
    }

    @Override
    final void execute() throws RemoteException {
        holder.owner.service.notifyActivity(app.sdk.remote.client.wrapper.RemoteObject.wrap(activity), elapsedTime);
    }
}
