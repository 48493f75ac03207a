/* Stand-in for the outside data SDK's event callback (not served here). */
package sdk.data.listeners;

import sdk.data.core.Event;

public interface EventHandler {
    void handle(Event event);
}
