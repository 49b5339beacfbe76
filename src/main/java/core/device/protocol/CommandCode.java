package core.device.protocol;

import com.newland.mtypex.response.CommandResponse;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The two-byte instruction code of a command and the class its answer is decoded into.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface CommandCode {
    byte[] code();

    Class<? extends CommandResponse> response();
}
