/*
 * Empty generic presenter base whose type parameter ties it to a view type.
 */
package com.daltarel.common.base

abstract class BasePresenter<T> {

}
