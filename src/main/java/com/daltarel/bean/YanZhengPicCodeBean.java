/*
 * Declares no members; only the implicit no-argument constructor exists.
 */
package com.daltarel.bean;

public class YanZhengPicCodeBean {
}
