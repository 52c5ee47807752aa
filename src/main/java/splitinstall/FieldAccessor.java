/*
 * Binds one reflective Field to one target object. Reads cast the value to the given type; writes
 * pass the value to Field.set. Any failure in either is rethrown as kotlin.r_2, with the field
 * name, target class and expected type in the message.
 */
package splitinstall;

import java.lang.reflect.Field;

public class FieldAccessor {
    private final Object target;
    private final Field field;
    private final Class<?> type;

    public final Object getValue() {
        try {
            // Class.cast lets a null field value through but throws if the value is not of the
            // expected type, and that failure is also wrapped.
            return this.type.cast(this.field.get(this.target));
        } catch (Exception e) {
            throw new kotlin.r_2(String.format("Failed to get value of field %s of type %s on object of type %s", this.field.getName(), this.target.getClass().getName(), this.type.getName()), e);
        }
    }

    public final void setValue(Object obj) {
        try {
            this.field.set(this.target, obj);
        } catch (Exception e) {
            throw new kotlin.r_2(String.format("Failed to set value of field %s of type %s on object of type %s", this.field.getName(), this.target.getClass().getName(), this.type.getName()), e);
        }
    }

    FieldAccessor(Class<?> type, Object obj, Field field) {
        this.target = obj;
        this.field = field;
        this.type = type;
    }

    protected final Field getField() {
        return this.field;
    }
}
