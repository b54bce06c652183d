package com.dalranor.ftb2;

/**
 * openapp sets external false on create and true just before launching MainActivity.
 */
public class incomingsource {

	/** The external checks whether the app is called from external app **/
	public static Boolean external;
	
	/**
	 * Gets the external.
	 *
	 * @return the external
	 */
	public static boolean getExternal(){
		return external;
	}
	
	/**
	 * Sets the external.
	 *
	 * @param b the new external
	 */
	public static void SetExternal(boolean b){
		external = b;
	}
	
}
