/* Stand-in for the Bukkit server API, written from what the DragoItem plugin calls; not the real API. */
package org.bukkit.event;

/** What the server hands to the listeners through PluginManager.callEvent. */
public abstract class Event {
}
