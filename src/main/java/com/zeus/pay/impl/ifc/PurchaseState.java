/*
 * Empty marker interface that declares no constants or methods.
 */
package com.zeus.pay.impl.ifc;

public interface PurchaseState {
}
