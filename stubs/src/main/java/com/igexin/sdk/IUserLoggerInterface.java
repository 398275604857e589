// Stand-in for the Getui push SDK (com.igexin.sdk): the debug log callback.
package com.igexin.sdk;

public interface IUserLoggerInterface {
    void log(String message);
}
