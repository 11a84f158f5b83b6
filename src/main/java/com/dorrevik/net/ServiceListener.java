/*
 * Empty interface that declares no methods.
 */
package com.dorrevik.net;

public interface ServiceListener {
}
