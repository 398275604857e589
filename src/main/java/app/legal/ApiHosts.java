package app.legal;

/**
 * Central place for API and web host URLs
 */
public class ApiHosts {
  /**
   * Each host ends with "/" because endpoint paths are appended without a separator.
   */
  public static String h5Host() {
    return "https://h5.example/app_h5/";
  }
  public static String moyuHost() {
    return "http://agreement.example/";
  }

  /**
   * Paths starting with "/" give a double slash here.
   */
  public static String apiHost() {
    return "https://api.example/app/";
  }
}
