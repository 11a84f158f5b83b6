/*
 * Empty abstract base type with no members or behavior of its own.
 */
package com.dorrano.social.provider;

public abstract class Task {

}
