/*
 * Declares a callback contract that receives one Event per notification.
 */
package app.callback;

import events.Event;

public interface Listener {
    void onEvent(Event event);
}
