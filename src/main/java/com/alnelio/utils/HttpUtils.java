/*
 * Empty utility class with no members.
 */
package com.alnelio.utils;

public class HttpUtils {
}
