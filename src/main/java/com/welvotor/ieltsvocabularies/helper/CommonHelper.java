/*
 * Declares a class with no members.
 */
package com.welvotor.ieltsvocabularies.helper;

public class CommonHelper {
}
