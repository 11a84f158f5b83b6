/*
 * Holds string constants naming native and custom request kinds.
 */
package com.dorrano.social.provider;

public class TaskType {
    public final static String NATIVE_REQUEST = "native_request";
    public final static String CUSTOM_REQUEST = "custom_request";

}
