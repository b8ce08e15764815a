package org.zalrarex.os.vanhaq;

/**
 * The Class Manifest.
 */
public final class Manifest {
	
  /**
   * The Class permission.
   */
  public static final class permission {
    
    /** The Constant C2D_MESSAGE. */
    public static final String C2D_MESSAGE = "org.zalrarex.os.vanhaq.mp.permission.C2D_MESSAGE";
  }
  
  /**
   * Instantiates a new manifest.
   */
  public Manifest() {
	
  }
}
