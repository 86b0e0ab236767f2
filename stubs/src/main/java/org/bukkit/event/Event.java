// Stand-in for Bukkit's Event: what the plugin manager passes to the listeners.
package org.bukkit.event;

/**
 * No handler list, unlike Bukkit's Event.
 */
public abstract class Event {
}
