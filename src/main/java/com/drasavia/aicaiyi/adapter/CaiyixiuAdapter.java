/*
 * Declares an empty adapter class with no fields or methods.
 */
package com.drasavia.aicaiyi.adapter;

public class CaiyixiuAdapter {
}
