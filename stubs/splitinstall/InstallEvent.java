// Stand-in for a Play Core internal (a recorded install event; Play Core is only on Google's Maven
// repository, not reachable here).
package splitinstall;

abstract class InstallEvent {

    abstract int eventType();

    abstract long timestamp();
}
