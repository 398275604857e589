// Stand-in for MMKV (com.tencent:mmkv): its log levels; the stand-in writes no log.
package com.tencent.mmkv;

public enum MMKVLogLevel {
    LevelNone
}
