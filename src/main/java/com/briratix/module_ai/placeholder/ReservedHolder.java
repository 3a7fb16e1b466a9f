/*
 * Declares an empty public class with no fields, methods or constructors.
 */
package com.briratix.module_ai.placeholder;

public class ReservedHolder {
}
