/*
 * Holds string constants that name two Android system permissions, inside a nested permission
 * class.
 */
package com.quarador.zjmanage.activity;

public final class Manifest {

	public static final class permission {

		public static final String INSTALL_PACKAGES = "android.permission.INSTALL_PACKAGES";
		public static final String WRITE_SECURE_SETTINGS = "android.permission.WRITE_SECURE_SETTINGS";

	}

}
