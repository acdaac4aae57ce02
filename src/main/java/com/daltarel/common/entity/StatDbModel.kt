/*
 * Holds a record with a fixed integer id, plus a status and string data that can be reassigned.
 */
package com.daltarel.common.entity

data class StatDbModel(val id: Int, var status: Int, var  data: String)
