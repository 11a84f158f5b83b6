/*
 * Holds the 64-character Base64 alphabet and the pad character used by both streams.
 */
package app.codec.base64;

final class Base64Constants {
    static String ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";

    static char PAD = '=';
}
