// Stand-in for a Play Core internal (a callable that may throw a checked exception; Play Core is only
// on Google's Maven repository, not reachable here).
package util;

public interface ThrowingCallable {
    Object call() throws Exception;
}
