package com.dorrano.social.sgdp;

/**
 * A feed kept by a provider handler (FacebookHandler holds one); it carries no members of its own.
 */
public class XFeed {
}
