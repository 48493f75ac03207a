/* Stand-in for the outside data SDK's batch source (not served here): the callbacks BatchListNotifier reads. */
package sdk.data.core.sources;

import sdk.data.listeners.EventHandler;
import sdk.data.listeners.ListListener;

public class BatchSource {
    public ListListener listListener;
    public EventHandler eventHandler;
}
