/*
 * Declares no members, so every instance carries no data.
 */
package com.daltarel.bean;

public class PointCollectBean {
}
