package org.zalrarex.os.vanhaq.rest.models.userprofile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A name in several languages; only the Marathi text is read.
 */
public class Internationalization {

	@SerializedName("mr")
	@Expose
	private String mr;

	public String getMr() {
		return mr;
	}
}
