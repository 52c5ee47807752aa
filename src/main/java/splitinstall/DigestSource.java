/*
 * Sized byte source that feeds a chosen byte range into several digests.
 */
package splitinstall;

import java.io.IOException;
import java.security.MessageDigest;

interface DigestSource {
    void updateDigests(MessageDigest[] digests, long offset, int length) throws IOException;

    long size();
}
