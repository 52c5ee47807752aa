/*
 * Lets code run a callable that may throw checked exceptions where only unchecked ones are
 * allowed. Runtime exceptions pass through as they are; any other exception is wrapped in this
 * class, and getCause hands back the original exception.
 */
package splitinstall;

import util.ThrowingCallable;

public final class CheckedExceptionTunnel extends RuntimeException {

    private CheckedExceptionTunnel(Exception exception) {
        super(
                "TunnelExceptions should always be unwrapped to deal with the checked exception underneath,"
                        + " this message should never be seen if TunnelException is used properly.",
                exception);
    }

    public static Object callUnchecked(ThrowingCallable callable) {
        try {
            return callable.call();
        } catch (RuntimeException runtimeException) {
            throw runtimeException;
        } catch (Exception exception) {
            throw new CheckedExceptionTunnel(exception);
        }
    }

    @Override
    public final synchronized Exception getCause() {
        Throwable cause = super.getCause();
        // Throws NullPointerException when no cause is present, before the cast.
        cause.getClass();
        return (Exception) cause;
    }
}
