/*
 * Declares the ConstConf singleton object, which holds no members.
 */
package com.daltarel.common.utils

object ConstConf {

}
