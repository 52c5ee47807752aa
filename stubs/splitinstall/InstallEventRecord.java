// Stand-in for a Play Core internal (the value class of InstallEvent; Play Core is only on Google's
// Maven repository, not reachable here).
package splitinstall;

final class InstallEventRecord extends InstallEvent {

    private final int eventType;
    private final long timestamp;

    InstallEventRecord(int eventType, long timestamp) {
        this.eventType = eventType;
        this.timestamp = timestamp;
    }

    @Override
    int eventType() {
        return eventType;
    }

    @Override
    long timestamp() {
        return timestamp;
    }
}
