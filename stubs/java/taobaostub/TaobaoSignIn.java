// Stand-in for the Taobao sign-in service (a sign-in service is not rebuilt): nobody is signed in,
// unless a test signs in itself.
package taobaostub;

public class TaobaoSignIn {

	private static boolean signedIn;

	public static boolean isSignedIn() {
		return signedIn;
	}

	/**
	 * For tests only.
	 */
	public static void setSignedIn(boolean value) {
		signedIn = value;
	}
}
