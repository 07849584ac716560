/*
 * Holds the permission name string C2D_MESSAGE, prefixed with this package name.
 */
package g.obsweather;

public final class Manifest
{
	public static final class permission
	{
		public static final String C2D_MESSAGE = "g.obsweather.permission.C2D_MESSAGE";
	}
}
