/*
 * Stand-in for Fast Android Networking's request priority; the replacement runs requests in order.
 */
package com.androidnetworking.common;

/**
 * Only HIGH exists here, whereas the library's enum also has LOW, MEDIUM and IMMEDIATE.
 */
public enum Priority {
    HIGH
}
