/*
 * Declares three key kinds, TYPE_A to TYPE_C, with no fields or behavior.
 */
package com.zeus.core.impl;

public enum KeyType {
    TYPE_A,
    TYPE_B,
    TYPE_C;
}
