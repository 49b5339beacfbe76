// Stand-in for android.newland.os.DeviceBuild, the build information of a Newland POS ROM, which
// exists only on Newland terminals. A host without that ROM has no release, so RELEASE is empty
// unless a caller sets the release of the ROM it plays (e.g. "5.1.27").
package android.newland.os;

public class DeviceBuild {

    public static class Version {
        /** The ROM release, "major.minor.patch". */
        public static String RELEASE = "";
    }
}
