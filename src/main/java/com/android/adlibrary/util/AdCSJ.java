/*
 * Declares an empty package-private class with no members.
 */
package com.android.adlibrary.util;

class AdCSJ {
}
