package com.valterio.plugin.medicineRemind.config;

/**
 * Build facts of the medicine-remind plug-in; AboutActivity's diagnostics list its version next to
 * the other modules' build tags.
 */
public class MedicineRemindConfig {

    /** Build tag of the plug-in, in the form the other modules use (yyyyMMddHHmm). */
    public static String version = "202205171641";
}
