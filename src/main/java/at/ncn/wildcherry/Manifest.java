/*
 * Holds the app's cloud-to-device messaging permission name as a string constant.
 */
package at.ncn.wildcherry;

public final class Manifest {
	public static final class permission {
		public static final String C2D_MESSAGE = "at.ncn.wildcherry.permission.C2D_MESSAGE";
	}
}
