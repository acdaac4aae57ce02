/*
 * Declares no members, so instances hold no state of their own.
 */
package com.daltarel.bean;

public class SetActionLocationBean {
}
