/*
 * Declares an empty class with no fields or methods.
 */
package com.drasavia.aicaiyi.widget;

public class CriclImageButton {
}
