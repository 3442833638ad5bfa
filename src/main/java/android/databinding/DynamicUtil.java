package android.databinding;

/**
 * Unboxing helper the binding classes use for nullable values.
 */
public class DynamicUtil {

    public static boolean safeUnbox(java.lang.Boolean boxed) {
        return boxed == null ? false : boxed.booleanValue();
    }
}
