/* Stand-in for the outside data SDK's event type (not served here): the payload that a notifier hands to an EventHandler. */
package sdk.data.core;

public class Event {
}
