/*
 * Holds an id and description; toString returns the description alone.
 */
package org.zalrarex.os.vanhaq.rest.models.request

data class NolandReason(
    val id: String,
    val description: String
) {
    override fun toString(): String {
        return description
    }
}
