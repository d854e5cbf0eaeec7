/*
 * Declares an empty public class with no fields or methods of its own.
 */
package com.selvilia.zwt.platform;

public class DataBindingTriggerClass {


}
