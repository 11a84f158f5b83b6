package com.dorrano.analytic.custom;

/**
 * A value handed to ICustomAction.reportCustomAction; no member of it is used by the game.
 */
public class SignedParams {
}
