/*
 * Declares an empty public class with no fields or methods.
 */
package com.utils;

public class AddCameraLayout {

}
