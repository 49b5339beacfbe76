import com.android.tools.build.jetifier.core.config.Config;
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.core.type.JavaType;
import com.android.tools.build.jetifier.core.type.TypesMap;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;
import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Rewrites a pre-AndroidX AAR to AndroidX with the served jetifier-processor (its default
 * mapping). Usage: Jetify in.aar out.aar [old/Type=new/Type ...]; the extra pairs map classes
 * that the library itself declares inside android.support packages.
 */
@SuppressWarnings("deprecation")
public class Jetify {
    public static void main(String[] args) {
        Config config = ConfigParser.INSTANCE.loadDefaultConfig();
        Map<JavaType, JavaType> extra = new HashMap<>();
        for (int i = 2; i < args.length; i++) {
            String[] pair = args[i].split("=");
            extra.put(new JavaType(pair[0]), new JavaType(pair[1]));
        }
        if (!extra.isEmpty()) {
            config = config.setNewMap(config.getTypesMap().mergeWith(new TypesMap(extra)));
        }
        Processor processor = Processor.Companion.createProcessor3(config, false, false, false, false, false, null);
        processor.transform(Collections.singleton(new FileMapping(new File(args[0]), new File(args[1]))), true);
    }
}
