/*
 * Session that passes each method it overrides unchanged to the Session given at construction and
 * returns the delegate's results as they are. It holds no state beyond that reference, so its
 * behavior, including on null arguments, is exactly the delegate's.
 */
package app.media;

import android.os.Bundle;

import messaging.Session;

import java.util.List;
import java.util.Map;

public final class ForwardingSession extends BaseSession {
    /**
     * Final and set once, so an instance always forwards to the same Session.
     */
    public final Session delegate;

    public ForwardingSession(Session session) {
        // A null session is stored without a check, and each later forwarded call would then throw
        // NullPointerException.
        this.delegate = session;
    }

    @Override
    public final void cancel(String id) {
        delegate.cancel(id);
    }

    @Override
    public final void restore(Bundle state) {
        delegate.restore(state);
    }

    @Override
    public final void send(String id, String data, Bundle extras) {
        delegate.send(id, data, extras);
    }

    @Override
    public final void post(String id, String data, Bundle extras) {
        delegate.post(id, data, extras);
    }

    @Override
    public final void remove(String key) {
        delegate.remove(key);
    }

    @Override
    public final int getPriority(String id) {
        return delegate.getPriority(id);
    }

    @Override
    public final Map getMap(String id, String data, boolean flag) {
        return delegate.getMap(id, data, flag);
    }

    @Override
    public final long getTimestamp() {
        return delegate.getTimestamp();
    }

    @Override
    public final String getTitle() {
        return delegate.getTitle();
    }

    @Override
    public final List getList(String data, String id) {
        return delegate.getList(data, id);
    }

    @Override
    public final String getId() {
        return delegate.getId();
    }

    @Override
    public final String getName() {
        return delegate.getName();
    }

    @Override
    public final String getSubtitle() {
        return delegate.getSubtitle();
    }
}
