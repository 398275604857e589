/*
 * Scaling modes passed to SurfaceRenderer.setViewport.
 */
package player.model;

public enum ScaleMode {
  NONE,
  FIT,
  FILL,
  FULL
}
