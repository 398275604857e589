// Stand-in for SVGAPlayer (com.opensource.svgaplayer): texts, images and click areas put into an
// animation's named elements; kept by key, not drawn.
package com.opensource.svgaplayer;

import android.text.StaticLayout;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class SVGADynamicEntity {
    public final Map<String, Object> dynamicObjects = new HashMap<>();
    public final Set<String> clickAreas = new LinkedHashSet<>();

    public void setDynamicText(StaticLayout layout, String forKey) {
        dynamicObjects.put(forKey, layout);
    }

    public void setDynamicImage(String url, String forKey) {
        dynamicObjects.put(forKey, url);
    }

    public void setClickArea(String clickKey) {
        clickAreas.add(clickKey);
    }
}
