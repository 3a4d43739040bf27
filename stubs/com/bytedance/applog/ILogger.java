/*
 * Stand-in for the ByteDance analytics SDK's logger (not served by any reachable registry).
 */
package com.bytedance.applog;

public interface ILogger {
    void log(String msg, Throwable t);
}
