/*
 * Declares a public class with no fields, constructors or methods of its own.
 */
package com.dorrano.social.services;

public class SocialActivities
{
}
