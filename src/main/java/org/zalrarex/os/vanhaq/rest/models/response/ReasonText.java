package org.zalrarex.os.vanhaq.rest.models.response;

/**
 * One reason's text under the language keys "en", "hi" and "mr": the same shape as PadaName.
 */
public class ReasonText extends PadaName {
}
