/*
 * Callback interface that receives a language string after a selection.
 */
package org.zalrarex.os.vanhaq.interfaces

interface ILanguage {
    fun afterLanguageSelect(language: String)
}
