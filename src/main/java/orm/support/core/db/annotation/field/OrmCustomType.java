package orm.support.core.db.annotation.field;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a field whose value is kept across the recreation of its screen; the companion
 * &lt;Class&gt;State class (e.g. NewsFragmentState) saves it into and restores it from the saved
 * state Bundle.
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.FIELD)
public @interface OrmCustomType {
}
