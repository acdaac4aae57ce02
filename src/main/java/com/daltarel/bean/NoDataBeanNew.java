/*
 * Declares no fields or methods; only the implicit constructor exists.
 */
package com.daltarel.bean;

public class NoDataBeanNew {
}
