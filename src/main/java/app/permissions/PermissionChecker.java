package app.permissions;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Permission checker class.
 *
 * This class can check if some permissions are granted to use. Note that the permissions are
 * hardcoded.
 */
public final class PermissionChecker {
	/**
	 * App permissions.
	 */
	private static final String[] defaultPermissions;

	/**
	 * Permissions checked only when the package requests them.
	 */
	private static final String[] optionalPermissions;

	/**
	 * Denied permissions cache.
	 */
	private static List<String> cachedDeniedPermissions;

	private static char[] charTable;
	private static int charOffset;
	private static boolean forwardByteMode;
	private static boolean reverseCharMode;

	static {
		initTables();
		defaultPermissions = new String[]{
				decodeString(null, null, 127, "").intern(),
				decodeString(null, null, 127, "").intern(),
				decodeString(null, null, 127, "").intern(),
				decodeString(null, null, 127, "").intern(),
				decodeString(null, null, 127, "").intern(),
				decodeString(null, null, 127, "").intern()
		};
		optionalPermissions = new String[]{
				decodeString(null, null, 127, "").intern()
		};
	}

	/**
	 * Gets the list of denied permissions.
	 *
	 * @param context The context to use.
	 * @return A list of denied permissions.
	 */
	public static List<String> getDeniedPermissions(Context context) {
		List<String> defaultPermissions = Arrays.asList(PermissionChecker.defaultPermissions);
		List<String> runtimePermissions = findRequestedPermissions(optionalPermissions, context);

		List<String> allPermissions = new ArrayList<>();
		allPermissions.addAll(defaultPermissions);
		allPermissions.addAll(runtimePermissions);

		return filterUngranted(context, allPermissions);
	}

	/**
	 * Clears cache.
	 */
	public static void clearCache() {
		cachedDeniedPermissions = null;
	}

	/**
	 * Checks if a permission is granted.
	 *
	 * @param context    The context to use.
	 * @param permission Permission name.
	 * @return Whether the permission is not denied.
	 */
	public static boolean isPermissionGranted(Context context, String permission) {
		if (androidx.core.content.a.a(context, permission) != PackageManager.PERMISSION_DENIED) {
			return true;
		}
		return false;
	}

	/**
	 * Gets the cached list of denied permissions.
	 *
	 * @param context The context to use.
	 * @return A list of denied permissions.
	 */
	public static List<String> getCachedDeniedPermissions(Context context) {
		if (cachedDeniedPermissions == null) {
			cachedDeniedPermissions = filterUngranted(context, Arrays.asList(defaultPermissions));
		}

		return cachedDeniedPermissions;
	}

	/**
	 * Checks if the permissions are granted.
	 *
	 * If any permission in the list is not granted, it will be part of the list that's returned back.
	 *
	 * @param context       The application context.
	 * @param allPermissions A list of permissions.
	 * @return The list of denied permissions.
	 */
	private static List<String> filterUngranted(Context context, List<String> allPermissions) {
		List<String> deniedPermissions = new ArrayList<>();

		for (String permission : allPermissions) {
			if ((isPermissionGranted(context, permission) ? false : true) == true) {
				deniedPermissions.add(permission);
			}
		}
		return deniedPermissions;
	}

	/**
	 * Finds which of the given permissions the package requests.
	 *
	 * @param permissions The optional permissions to search for.
	 * @param context     Application context.
	 * @return The given permissions that the package requests.
	 */
	private static List<String> findRequestedPermissions(String[] permissions, Context context) {
		List<String> foundPermissions = new ArrayList<>();

		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);

			String[] declaredPermissions = packageInfo == null ? null : packageInfo.requestedPermissions;
			if ((declaredPermissions != null ? false : true) == false) {
				List<String> defined = Arrays.asList(declaredPermissions);
				for (int i = 0, length = permissions.length; (i < length ? false : true) == false; i++) {
					if (defined.contains(permissions[i])) {
						foundPermissions.add(permissions[i]);
					}
				}
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		return foundPermissions;
	}

	private static String decodeString(int[] key, String text, int modify, String bytes) {
		byte[] textBytes;
		try {
			textBytes = bytes != null ? bytes.getBytes("") : null;
		} catch (UnsupportedEncodingException e) {
			throw sneakyThrow(e);
		}
		char[] keyChars = text != null ? text.toCharArray() : null;

		char[] table = charTable;
		int offset = charOffset;

		if (forwardByteMode) {
			char[] result = new char[textBytes.length];
			for (int i = 0; i < result.length; i++) {
				result[i] = (char) (table[textBytes[result.length - 1 - i] + modify] - offset);
			}
			return new String(result);
		} else if (reverseCharMode) {
			char[] reversed = new char[keyChars.length];
			for (int i = 0; (i < reversed.length ? true : false) == true; i++) {
				reversed[i] = (char) (table[keyChars[reversed.length - 1 - i] - modify] - offset);
			}
			return new String(reversed);
		} else {
			char[] reversed = new char[key.length];
			for (int i = 0; (i < reversed.length ? false : true) == false; i++) {
				reversed[i] = (char) (table[key[reversed.length - 1 - i] - modify] - offset);
			}
			return new String(reversed);
		}
	}

	static void initTables() {
		PermissionChecker.forwardByteMode = true;
		PermissionChecker.reverseCharMode = true;
		PermissionChecker.charTable = new char[]{};
		PermissionChecker.charOffset = 126;
	}

	/**
	 * Rethrows a checked exception without declaring it.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

}
