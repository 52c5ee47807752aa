/*
 * Holds one device's name, address and offered counts. Identity is the device id alone: equals and
 * hashCode use only deviceId, so sets and lookups treat entries with the same id as one device
 * whatever their other fields. lastSeen starts at construction time and can be updated by callers.
 */
package model;

/**
 * A device found on the local network for data sharing, with the counts of history, favourite
 * and log entries it offers. Two entries are the same device when their device ids match.
 */
public class DeviceInfo {
    private final int deviceId;
    private String deviceName;
    private String address;
    private int historyCount;
    private int favoriteCount;
    private int logViewCount;
    private long lastSeen;

    public DeviceInfo(String deviceName, int deviceId, String address, int historyCount,
            int favoriteCount, int logViewCount) {
        this.deviceName = deviceName;
        this.deviceId = deviceId;
        this.address = address;
        this.historyCount = historyCount;
        this.favoriteCount = favoriteCount;
        this.logViewCount = logViewCount;
        // Stamped with the current time at construction, so a newly built entry counts as just
        // seen.
        this.lastSeen = System.currentTimeMillis();
    }

    /**
     * Leaves name and address null and the counts 0; equality uses only the id, so such an entry
     * still matches a full entry with the same id.
     */
    public DeviceInfo(int deviceId) {
        this.deviceId = deviceId;
        this.lastSeen = System.currentTimeMillis();
    }

    public String getDeviceName() {
        return deviceName;
    }

    public long getLastSeen() {
        return lastSeen;
    }

    public void setLastSeen(long lastSeen) {
        this.lastSeen = lastSeen;
    }

    public int getHistoryCount() {
        return historyCount;
    }

    public void setHistoryCount(int historyCount) {
        this.historyCount = historyCount;
    }

    public int getFavoriteCount() {
        return favoriteCount;
    }

    public void setFavoriteCount(int favoriteCount) {
        this.favoriteCount = favoriteCount;
    }

    public int getLogViewCount() {
        return logViewCount;
    }

    public void setLogViewCount(int logViewCount) {
        this.logViewCount = logViewCount;
    }

    @Override
    public boolean equals(Object o) {
        // Compares only deviceId, so entries whose names, addresses or counts differ are still
        // equal.
        return o instanceof DeviceInfo && ((DeviceInfo) o).deviceId == deviceId;
    }

    @Override
    public int hashCode() {
        // Returning the id keeps the hash consistent with equals, since equal entries share an id.
        return deviceId;
    }
}
