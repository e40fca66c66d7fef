/*
 * Changes a file's permission bits and returns an integer result. It first tries a static method
 * found by reflection and falls back to running an external process. The reflected method is
 * looked up by decoded class and method names and called with the absolute path, the mode and -1
 * for its last two int arguments. The command is run only if the class or the method cannot be
 * found. Either path returns -1 when no result could be obtained.
 */
package com.velmenex.mobile.util;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class FileHelper {
	public static int chmod(File f, int mode) {
		Class<?> reflectedClass = null;
		try {
			// A missing class is ignored, which leaves reflectedClass null and routes control to
			// the external-command branch.
			reflectedClass = Class.forName(decodeString("").intern());
		} catch (ClassNotFoundException e) {}
		Method reflectedMethod = null;
		if (reflectedClass != null) {
			try {
				reflectedMethod = reflectedClass.getMethod(decodeString("").intern(), String.class, int.class, int.class, int.class);
			} catch (Exception e) {}
		}
		// Once the method has been found, a failed invocation returns -1 without trying the
		// command.
		if (reflectedMethod != null) {
			try {
				return (Integer) reflectedMethod.invoke(null, f.getAbsolutePath(), mode, -1, -1);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
		} else {
			// Fall back to running an external command with the octal mode.
			String[] command = { decodeString("").intern(), new StringBuilder(decodeString("").intern()).append(Integer.toOctalString(mode)).toString(), f.getAbsolutePath() };
			Process process = null;
			try {
				process = Runtime.getRuntime().exec(command);
			} catch (IOException e) {
				e.printStackTrace();
			}
			try {
				// The exit code of the process is the result. A failed exec gives -1, and an
				// interrupted wait is printed and also ends in -1; the finally block destroys the
				// process on both paths.
				return process == null ? -1 : process.waitFor();
			} catch (InterruptedException e) {
				e.printStackTrace();
			} finally {
				if (process != null) process.destroy();
			}
		}
		return -1;
	}
	// XORs each byte of the value with a fixed mask.
	private static int decodeInt(int encoded) {
		int[] cipher = new int[4];
		cipher[3] = (encoded >> 24) & 0xff;
		cipher[2] = (encoded >> 16) & 0xff;
		cipher[1] = (encoded >> 8) & 0xff;
		cipher[0] = encoded & 0xff;
		for (int i = 0; i < cipher.length; i++) {
			cipher[i] = cipher[i] ^ 0xf7731428;
		}
		return (cipher[0] & 0xFF)
				| ((cipher[1] & 0xFF) << 8)
				| ((cipher[2] & 0xFF) << 16)
				| ((cipher[3] & 0xFF) << 24);
	}

	// Undoes the position-dependent character masking of stored strings.
	private static String decodeString(String encoded) {
		StringBuilder builder = new StringBuilder();
		for (int i = 0; i < encoded.length(); ++i) {
			switch (i % 4) {
				case 0: {
					int key = 0x2fbff;
					builder.append((char) (encoded.charAt(i) ^ key));
				} break;
				case 1: {
					int key = 0x56d997c3;
					builder.append((char) (encoded.charAt(i) ^ key));
				} break;
				case 2: {
					int key = 0x1562bd91;
					builder.append((char) (encoded.charAt(i) ^ key));
				} break;
				default:
					builder.append((char) ~encoded.charAt(i));
			}
		}
		return builder.toString();
	}
}
