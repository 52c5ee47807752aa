/*
 * Unchecked exception for storage setup failures, either with a given message or wrapping a
 * missing-package lookup.
 */
package splitinstall;

import android.content.pm.PackageManager;

public final class StorageInitException extends RuntimeException {

    public StorageInitException(String msg) {
        super(msg);
    }

    public StorageInitException(PackageManager.NameNotFoundException e) {
        super("Failed to initialize FileStorage", e);
    }
}
