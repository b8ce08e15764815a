/*
 * Interface that declares no members, so implementers provide nothing.
 */
package org.zalrarex.os.vanhaq.interfaces

interface OnFcmReceiverListener
