/*
 * Immutable record pairing a person's name and mobile with ID and bank card numbers.
 */
package com.daltarel.common.entity

data class CheckBean(
    val name: String,
    val mobile: String,
    val card_id: String,
    val bank_card: String
)
