// Stand-in for AndroidAutoSize (me.jessyan.autosize), which no registry serves: a plain stand-in
// with only the members the app calls.
package me.jessyan.autosize.internal;

/**
 * Marks an activity or fragment that keeps the system density: AutoSize leaves it unadapted.
 * Nothing here adapts screens, so the marker needs no behaviour.
 */
public interface CancelAdapt {
}
