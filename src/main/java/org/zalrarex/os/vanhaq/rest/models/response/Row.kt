/*
 * Wraps a nullable list of Element, read from the JSON key "elements".
 */
package org.zalrarex.os.vanhaq.rest.models.response

import com.google.gson.annotations.SerializedName

class Row {
    @SerializedName("elements")
    var elements: List<Element>? = null

    /**
     * The no-argument constructor leaves elements null.
     */
    constructor() {}

    constructor(elements: List<Element>) {
        this.elements = elements
    }

}
