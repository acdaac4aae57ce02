/*
 * Declares a public class with no fields, methods or constructors of its own.
 */
package com.daltarel.common.newNetWork.bean;

/**
 * Only the implicit public no-argument constructor and Object's members exist.
 */
public class ActivityInfoSupport {
}
