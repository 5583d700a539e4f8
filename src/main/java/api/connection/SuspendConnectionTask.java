/*
 * Posted by flushPending once a held-back disconnect is released; it reports onConnected with a
 * null bundle to manager.callbacks.
 */
package api.connection;

public final class SuspendConnectionTask extends ConnectionTask {

    public SuspendConnectionTask(ConnectionRequestHandler owner, ConnectionHandler handler) {
        super(handler);
        this.owner = owner;
    }

    @Override
    public final void execute() {
        this.owner.manager.callbacks.onConnected(null);
    }

    public final ConnectionRequestHandler owner;
}
