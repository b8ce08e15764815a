package org.zalrarex.os.vanhaq.rest.models.userprofile;

import org.zalrarex.os.vanhaq.rest.models.response.PadaName;

/**
 * A name in several languages: the same shape as PadaName.
 */
public class Internationalization extends PadaName {
}
