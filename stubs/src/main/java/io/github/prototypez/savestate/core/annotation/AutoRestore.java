// Stand-in for SaveState (io.github.prototypez.savestate), which no registry serves: a plain
// stand-in with only the members the app calls.
package io.github.prototypez.savestate.core.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a field that is saved into the instance-state Bundle and restored from it. The library's
 * build plugin writes a <Class>AutoSaveState helper for each marked class; here those helpers
 * are the app's own hand-written classes, so the marker needs no runtime part.
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.FIELD)
public @interface AutoRestore {
}
