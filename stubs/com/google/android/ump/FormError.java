// Stand-in for the consent SDK's form error.
package com.google.android.ump;

/**
 * Lacks the UMP SDK's getErrorCode and getMessage.
 */
public class FormError {
}
