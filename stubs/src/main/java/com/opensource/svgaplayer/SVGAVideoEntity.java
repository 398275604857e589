// Stand-in for SVGAPlayer (com.opensource.svgaplayer, an animation renderer on JitPack only): the
// decoded animation, here the file's bytes and where they came from; nothing is rendered.
package com.opensource.svgaplayer;

public class SVGAVideoEntity {
    public final String source;
    public final byte[] bytes;

    public SVGAVideoEntity(String source, byte[] bytes) {
        this.source = source;
        this.bytes = bytes;
    }
}
