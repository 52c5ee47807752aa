/*
 * Grows an array-typed field on a target object by building a larger array, copying the old
 * elements and the new items into it, and writing it back through the inherited setter. A null
 * field counts as an empty array.
 */
package splitinstall;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public final class FieldArrayAppender extends FieldAccessor {
    FieldArrayAppender(Class<?> componentType, Object obj, Field field) {
        // The accessor's expected type is the array class of componentType, so getValue casts to
        // that array type.
        super(Array.newInstance(componentType, 0).getClass(), obj, field);
    }

    /**
     * Existing elements stay first and the new items follow in iteration order, e.g. field [a, b]
     * plus list [c] gives [a, b, c].
     */
    public final void appendList(List itemsToAppend) {
        Object[] existingArray = (Object[]) getValue();
        int start = existingArray == null ? 0 : existingArray.length;
        // The new array's element type comes from the field's declared type, not from the
        // component type given to the constructor.
        Object[] newArray = (Object[]) Array.newInstance(getField().getType().getComponentType(), start + itemsToAppend.size());
        if (existingArray != null) {
            System.arraycopy(existingArray, 0, newArray, 0, existingArray.length);
        }
        int i = start;
        for (Object objectToAppend : itemsToAppend) {
            newArray[i] = objectToAppend;
            i++;
        }
        setValue(newArray);
    }

    // The new elements are placed before the existing ones.
    public final void appendCollection(Collection objectsToAppend) {
        Object[] existingArray = (Object[]) getValue();
        int start = existingArray == null ? 0 : existingArray.length;
        Object[] newArray = (Object[]) Array.newInstance(getField().getType().getComponentType(), start + objectsToAppend.size());
        if (existingArray != null) {
            // Existing elements are shifted right by the collection's size, e.g. field [a, b] plus
            // collection [c, d] gives [c, d, a, b].
            System.arraycopy(existingArray, 0, newArray, objectsToAppend.size(), existingArray.length);
        }
        int i = 0;
        for (Object objectToAppend : objectsToAppend) {
            newArray[i] = objectToAppend;
            i++;
        }
        setValue(newArray);
    }
}
