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
   * Paths starting with "/" give a double slash here. The system property "api.host" points the
   * app at another server (e.g. the stand-in on this machine); the given host is the default.
   */
  public static String apiHost() {
    return System.getProperty("api.host", "https://api.example/app/");
  }
}
