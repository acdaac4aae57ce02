/*
 * Has no fields or methods; instances differ only by identity.
 */
package com.daltarel.bean;

public class RiqianShoucangBean {
}
