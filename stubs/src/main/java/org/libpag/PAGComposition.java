// Stand-in for libpag (org.libpag, Tencent's PAG animation renderer with native libraries): a loaded
// composition, here the file's bytes; nothing is rendered.
package org.libpag;

public class PAGComposition {
    public final byte[] bytes;

    PAGComposition(byte[] bytes) {
        this.bytes = bytes;
    }
}
