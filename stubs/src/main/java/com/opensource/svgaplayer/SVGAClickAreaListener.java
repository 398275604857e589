// Stand-in for SVGAPlayer (com.opensource.svgaplayer): a tap on a click area that
// SVGADynamicEntity.setClickArea named.
package com.opensource.svgaplayer;

public interface SVGAClickAreaListener {
    void onClick(String clickKey);
}
