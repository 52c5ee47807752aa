// Stand-in for a Play Core internal (its Parcel helper; Play Core is only on Google's Maven
// repository, not reachable here). initMarker is a class-initialisation remnant that the caller
// reads and discards.
package splitinstall;

final class ParcelHelper {

    static int initMarker;

    private ParcelHelper() {
    }
}
