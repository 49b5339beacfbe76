package core.device.protocol;

import com.newland.mtypex.packet.Alignment;

import core.device.protocol.codec.FieldCodec;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * One field of a command or response packet. Fields go out in index order. A field whose
 * minLength equals its maxLength has that fixed size (a shorter value is filled with padValue on
 * the padAlign side); any other field is sent with its length in front, one byte when maxLength is
 * at most 255, otherwise two.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface PacketField {
    String name();

    int index();

    int maxLength();

    int minLength() default 0;

    byte padValue() default 0;

    Alignment padAlign() default Alignment.LEFT;

    Class<? extends FieldCodec> codec();
}
