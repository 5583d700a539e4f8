/*
 * Posted after a DeadObjectException, it resets the manager and reports a suspension with cause 1
 * and the owner's current pending flag.
 */
package api.connection;

public final class RetryDisconnectTask extends ConnectionTask {
    public final ConnectionRequestHandler owner;

    public RetryDisconnectTask(ConnectionRequestHandler owner, ConnectionHandler handler) {
        super(handler);
        this.owner = owner;
    }

    @Override
    public final void execute() {
        this.owner.manager.reset(null);
        this.owner.manager.callbacks.onConnectionSuspended(1, this.owner.pending);
    }

}
