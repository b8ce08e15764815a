/*
 * Prints messages with a fixed prefix and turns newlines into spaces.
 */
package org.zalrarex.os.vanhaq.utils

object Logging {

    fun log(message: String) {

        if (message.length > 4000) {

            var i = 0
            // Splits long messages into 4000-character chunks; for example, 8500 characters print
            // as 0–4000, 4000–8000 and 8000–8500.
            while (i <= message.length / 4000) {

                val max = 4000
                if ((i + 1) * max >= message.length)
                    println("Logging==>" + message.substring(i * 4000).replace('\n', ' '))
                else
                    println("Logging==>" + message.substring(i * 4000, (i + 1) * 4000).replace('\n', ' '))
                i++
            }

        } else {
            println("Logging==>" + message.replace('\n', ' '))

        }
    }
}
