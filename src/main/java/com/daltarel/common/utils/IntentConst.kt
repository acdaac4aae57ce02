/*
 * Declares the IntentConst singleton object, which holds no members.
 */
package com.daltarel.common.utils

object IntentConst {

}
