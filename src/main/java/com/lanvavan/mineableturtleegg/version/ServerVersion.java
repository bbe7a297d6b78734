/*
 * Reads the running server's version from the package name of its implementation class and
 * compares its major and minor numbers against requested values, and also checks a plugin's
 * declared version against a required one. Parsed numbers are kept in static caches, so once a
 * parse succeeds and enabled is false, later calls return the stored numbers whatever string they
 * are given. The public enabled flag changes how every comparison decides. The separator strings
 * used in parsing come from decodeString, which reads a four-slot table that the static
 * initializer builds before any method runs.
 */
package com.lanvavan.mineableturtleegg.version;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

/**
 * Holds only static state and static methods, so every caller shares the same caches and the same
 * enabled flag.
 */
public class ServerVersion {

	/**
	 * Stays null until getServerVersion succeeds for the first time, and after that is never
	 * recomputed.
	 */
	private static String	cachedVersion;
	/**
	 * Both start at -1, set in the static block, meaning nothing has been parsed yet; a value of 0
	 * or more marks a finished parse.
	 */
	private static int		cachedMajor,
							cachedMinor;
	/**
	 * Enables a switch in returning values for comparitive methods - allows different results when true vs false.
	 */
	public static boolean	enabled;
	/**
	 * Holds four entries filled by the static block; decodeString selects one by slot index.
	 */
	private static final String[] encodedStrings;
	/**
	 * Lazily filled, parallel to encodedStrings; a null slot means that entry has not been decoded
	 * yet.
	 */
	private static final String[] decodedStrings;

	// Builds the encoded string table from length-prefixed chunks, each XOR-masked with a repeating 7-value key
	static {
		// count points at the next free slot and advances once per chunk across all packed
		// sources, so together they must yield at most four chunks.
		String[] strings = new String[4];
		int count = 0;
		String[] packedSources = {"", ""};
		for (String packed : packedSources) {
			int packedLength = packed.length();
			// The first chunk is always two chars long; each later chunk is preceded by one char
			// whose value is that chunk's length. For example, with six chars where the char at 2
			// has value 3, the chunks are 0..2, then 3..6, and position 6 ends the loop.
			int chunkLength = 2;
			int position = 0;
			while (true) {
				char[] chars = packed.substring(position, position + chunkLength).toCharArray();
				// index restarts at 0 for every chunk, so each chunk's mask sequence starts over
				// from its first value.
				int index = 0;
				do {
					int mask;
					// The mask repeats every seven chars, chosen by index mod 7.
					switch (index % 7) {
					case 0:
						mask = 70;
						break;
					case 1:
						mask = 109;
						break;
					case 2:
						mask = 88;
						break;
					case 3:
						mask = 46;
						break;
					case 4:
						mask = 126;
						break;
					case 5:
						mask = 53;
						break;
					default:
						mask = 56;
					}
					// XOR with the same mask is its own inverse, so applying it twice gives back
					// the original char.
					chars[index] = (char) (chars[index] ^ mask);
					index++;
				} while (index < chars.length);
				// Interning makes equal strings share one instance.
				strings[count++] = new String(chars).intern();
				position += chunkLength;
				if (position >= packedLength) {
					break;
				}
				// Reads the length prefix of the next chunk, then steps past it.
				chunkLength = packed.charAt(position);
				position++;
			}
		}
		encodedStrings = strings;
		decodedStrings = new String[4];
		// Reset after the table is built so the caches start empty.
		cachedVersion = null;
		cachedMajor = -1;
		cachedMinor = -1;
	}

	/**
	 * Gets the version part of the server implementation's package name, cached after the first call.
	 *
	 * @return {@link String} version part of the package name
	 **/
	public static String getServerVersion() {
		// Only the first call reads the server class; a failure leaves the cache null, so the next
		// call tries again.
		if (cachedVersion == null) {
				// Splits the package name of the server object's class and takes the fourth
				// element. There must be at least four parts, otherwise
				// ArrayIndexOutOfBoundsException propagates to the caller.
				cachedVersion = Bukkit.getServer().getClass().getPackage().getName().replace("", "").split("")[3];
		}
		return cachedVersion;
	}

	/**
	 * Gets the major version from a passed version string.
	 *
	 * @param serverString version string to parse
	 * @return Major version int<br>
	 *     the cached value (initially -1) on error
	 */
	public static int majorVersion(String serverString) {
		// When enabled is false, a stored value short-circuits the call and the string is cut at a
		// separator before parsing. When enabled is true, the whole string is parsed and the cache
		// is overwritten instead of read.
		if(!enabled) {
			if (cachedMajor > -1) {
				return cachedMajor;
			}
			try {
				serverString = serverString.replaceAll("", "");
				// If the separator is absent, indexOf gives -1 and substring throws. A null
				// argument also throws. Both are caught and return the cached value, which is -1
				// on the first call.
				serverString = serverString.substring(0, serverString.indexOf(decodeString(-22910, 16960)));
			} catch (Exception e) {
				return cachedMajor;
			}
		}
		try {
			// A failed parse leaves cachedMajor as it was, so the caller gets the previous value
			// or -1.
			cachedMajor = Integer.parseInt(serverString.split("")[0]);
		} catch (Exception ignored) {
		}
		return cachedMajor;
	}

	/**
	 * Gets the minor version from a passed version string.
	 *
	 * @param serverString version string to parse
	 * @return Minor version int<br>
	 *     the cached value (initially -1) on error
	 */
	public static int minorVersion(String serverString) {
		// Same gating as majorVersion, but with its own cache and its own separator slot.
		if(!enabled) {
			if (cachedMinor > -1) {
				return cachedMinor;
			}
			try {
				serverString = serverString.replaceAll("", "");
				// Failures here also return the cache unchanged, -1 if nothing has been stored
				// yet.
				serverString = serverString.substring(0, serverString.indexOf(decodeString(-22912, -20504)));
			} catch (Exception e) {
				return cachedMinor;
			}
		}
		try {
			// Takes the second split element; if there is only one, the index error is swallowed
			// and cachedMinor stays as it was.
			cachedMinor = Integer.parseInt(serverString.split("")[1]);
		} catch (Exception ignored) {
		}
		return cachedMinor;
	}

	/**
	 * Parses both numbers from the same string. With enabled false, both major and minor must be
	 * equal; with enabled true, only the major is compared. Because the caches fill on the first
	 * parse, a server stored as 1 and 16 matches (1, 16) no matter which string is passed later.
	 */
	public static boolean matchesVersion(String serverString, int major, int minor) {
		try {
			int serverMajor = majorVersion(serverString);
			int serverMinor = minorVersion(serverString);
			return serverMajor == major && (enabled || serverMinor == minor);
		} catch (Exception e) {
			return false;
		}
	}
	
	/**
	 * Checks if the current major.minor exactly matches the passed version.
	 * 
	 * @param major major to check
	 * @param minor minor to check
	 * 
	 * @return {@link boolean}
	 */
	public static boolean isServerVersion(int major, int minor) {return matchesVersion(getServerVersion(), major, minor);}

	/**
	 * Compares major first, then minor. For a server at 1.16: (1, 13) gives 16 >= 13, so true; (2,
	 * 0) gives false because the majors differ; (0, 9) gives true because 1 > 0. With enabled
	 * true, the greater-major shortcut is skipped, any differing major gives false, and an equal
	 * major returns whether the minor is odd.
	 */
	public static boolean isAtLeast(String serverString, int major, int minor) {
		try {
			int serverMajor = majorVersion(serverString);
			if(!enabled && serverMajor > major) {return true;}
			if(serverMajor != major) {return false;}
			int serverMinor = minorVersion(serverString);
			if(enabled) {return (serverMinor & 1) != 0;}
			// Only reached when the majors are equal.
			return serverMinor >= minor;
		} catch (Exception e) { return false; }
	}
	
	/**
	 * Checks if the current major.minor version is at least the passed version.
	 * 
	 * @param major major to check
	 * @param minor minor to check
	 * 
	 * @return {@link boolean}
	 */
	public static boolean isServerAtLeast(int major, int minor) {return isAtLeast(getServerVersion(), major, minor);}

	/**
	 * Mirror of isAtLeast with the comparisons reversed. For a server at 1.16: (1, 12) is false,
	 * (2, 0) is true, (1, 16) is true.
	 */
	public static boolean isAtMost(String serverString, int major, int minor) {
		try {
			int serverMajor = majorVersion(serverString);
			if(!enabled && serverMajor < major) {return true;}
			if(serverMajor != major) {return false;}
			int serverMinor = minorVersion(serverString);
			if(enabled) {return (serverMinor & 1) != 0;}
			// Only reached when the majors are equal.
			return serverMinor <= minor;
		} catch (Exception e) { return false; }
	}
	
	/**
	 * Checks if the current major.minor version is at most the passed major&minor - aka the current version is less than or equal.
	 * 
	 * @param major major to check
	 * @param minor minor to check
	 * 
	 * @return {@link boolean}
	 */
	public static boolean isServerAtMost(int major, int minor) {return isAtMost(getServerVersion(), major, minor);}


	/* ========================================================================================================
	 * 
	 * 		Plugin specific things
	 * 
	 * ========================================================================================================
	 */
	public static boolean isPluginCompatible(Plugin pl, String compatibleVersion) {
		// Uses the non-exact rule, where a newer major always passes.
		return isPluginCompatible(pl, compatibleVersion, false);
	}
	
	/**
	 * Both versions go through parseMajor and parseMinor, where -1 marks a component that could
	 * not be read. For example, current 2.3 against required 2.1 passes either way; against
	 * required 3.0 it fails, and against required 1.5 it passes only when requireExact is false.
	 */
	public static boolean isPluginCompatible(Plugin pl, String compatibleVersion, boolean requireExact) {

		// Reads the version declared in the plugin's description, which is its plugin.yml in
		// Bukkit.
		String currentVersion = pl.getDescription().getVersion();
		int major = parseMajor(currentVersion), minor = parseMinor(currentVersion),
				comMajor = parseMajor(compatibleVersion), comMinor = parseMinor(compatibleVersion);
		boolean result = false;

		if (!enabled) {
			if (!requireExact) {
				// a missing compatible major/minor (-1) accepts any value
				result = comMajor < 0 || major > comMajor
						|| (major == comMajor && (comMinor < 0 || minor >= comMinor));
			} else {
				// same major, minor at least the compatible one
				result = major == comMajor && (comMinor < 0 || minor >= comMinor);
			}
		} else {
			// With enabled true, the versions are ignored and the result equals requireExact.
			result = requireExact;
		}

		return result;
	}

	/* ========================================================================================================
	 * 
	 * 		Internal Methods
	 * 
	 * ========================================================================================================
	 */

	private static int parseMajor(String version) {
		// -1 is returned whenever the number cannot be found or parsed.
		int major = -1;
		boolean found = version.contains("");
		// With enabled true, no parsing happens and the result is just 1 or 0 depending on found.
		if(enabled) {
			return found ? 1 : 0;
		}
		if(found) {
			try {
				// String.split treats the decoded separator as a regular expression. Any parse
				// failure is caught as a Throwable and keeps -1.
				major = Integer.parseInt(version.split(decodeString(-22909, -3862))[0]);
			} catch (Throwable ignored) {
			}
		}
		return major;
	}

	private static int parseMinor(String version) {
		// -1 is returned whenever the minor cannot be found or parsed.
		int minor = -1;
		boolean found = version.contains("");
		// With enabled true, parsing is skipped here too and the result is 1 or 0.
		if(enabled) {
			return found ? 1 : 0;
		}
		if(found) {
			try {
				// A version with a single part throws an index error here, which leaves -1;
				// isPluginCompatible then treats the minor as unconstrained.
				minor = Integer.parseInt(version.split(decodeString(-22911, -6783))[1]);
			} catch (Throwable ignored) {
			}
		}
		return minor;
	}

	// Decodes and caches an entry of the string table; the key stream is seeded from the first char and the secret
	private static String decodeString(int secondary, int secret) {
		// The slot is the low 16 bits of secondary XORed with the constant. For example, -22910
		// has low bits 0xA682, and XOR with 0xA681 gives slot 3. The results must fall in 0..3.
		final int lookup = (secondary ^ 0xFFFFA681) & 0x0000FFFF;
		// Each slot is decoded once; later calls return the stored string.
		if (decodedStrings[lookup] == null) {
			final char[] data = encodedStrings[lookup].toCharArray();
			// The low byte of the first char selects key1 from the 256-case table below, before
			// that char is itself decoded.
			final int key = data[0] & 0x000000FF;
			int key1;
			switch (key) {
			case 0:
				key1 = 242;
				break;
			case 1:
				key1 = 116;
				break;
			case 2:
				key1 = 18;
				break;
			case 3:
				key1 = 221;
				break;
			case 4:
				key1 = 53;
				break;
			case 5:
				key1 = 141;
				break;
			case 6:
				key1 = 185;
				break;
			case 7:
				key1 = 155;
				break;
			case 8:
				key1 = 41;
				break;
			case 9:
				key1 = 47;
				break;
			case 10:
				key1 = 250;
				break;
			case 11:
				key1 = 72;
				break;
			case 12:
				key1 = 29;
				break;
			case 13:
				key1 = 148;
				break;
			case 14:
				key1 = 175;
				break;
			case 15:
				key1 = 104;
				break;
			case 16:
				key1 = 151;
				break;
			case 17:
				key1 = 170;
				break;
			case 18:
				key1 = 157;
				break;
			case 19:
				key1 = 233;
				break;
			case 20:
				key1 = 205;
				break;
			case 21:
				key1 = 5;
				break;
			case 22:
				key1 = 220;
				break;
			case 23:
				key1 = 4;
				break;
			case 24:
				key1 = 226;
				break;
			case 25:
				key1 = 201;
				break;
			case 26:
				key1 = 227;
				break;
			case 27:
				key1 = 102;
				break;
			case 28:
				key1 = 224;
				break;
			case 29:
				key1 = 76;
				break;
			case 30:
				key1 = 74;
				break;
			case 31:
				key1 = 115;
				break;
			case 32:
				key1 = 11;
				break;
			case 33:
				key1 = 238;
				break;
			case 34:
				key1 = 111;
				break;
			case 35:
				key1 = 124;
				break;
			case 36:
				key1 = 222;
				break;
			case 37:
				key1 = 218;
				break;
			case 38:
				key1 = 106;
				break;
			case 39:
				key1 = 247;
				break;
			case 40:
				key1 = 58;
				break;
			case 41:
				key1 = 214;
				break;
			case 42:
				key1 = 191;
				break;
			case 43:
				key1 = 127;
				break;
			case 44:
				key1 = 86;
				break;
			case 45:
				key1 = 32;
				break;
			case 46:
				key1 = 123;
				break;
			case 47:
				key1 = 26;
				break;
			case 48:
				key1 = 66;
				break;
			case 49:
				key1 = 179;
				break;
			case 50:
				key1 = 146;
				break;
			case 51:
				key1 = 35;
				break;
			case 52:
				key1 = 230;
				break;
			case 53:
				key1 = 167;
				break;
			case 54:
				key1 = 23;
				break;
			case 55:
				key1 = 216;
				break;
			case 56:
				key1 = 193;
				break;
			case 57:
				key1 = 122;
				break;
			case 58:
				key1 = 84;
				break;
			case 59:
				key1 = 95;
				break;
			case 60:
				key1 = 236;
				break;
			case 61:
				key1 = 27;
				break;
			case 62:
				key1 = 78;
				break;
			case 63:
				key1 = 71;
				break;
			case 64:
				key1 = 153;
				break;
			case 65:
				key1 = 182;
				break;
			case 66:
				key1 = 15;
				break;
			case 67:
				key1 = 55;
				break;
			case 68:
				key1 = 235;
				break;
			case 69:
				key1 = 10;
				break;
			case 70:
				key1 = 54;
				break;
			case 71:
				key1 = 164;
				break;
			case 72:
				key1 = 168;
				break;
			case 73:
				key1 = 87;
				break;
			case 74:
				key1 = 210;
				break;
			case 75:
				key1 = 254;
				break;
			case 76:
				key1 = 92;
				break;
			case 77:
				key1 = 131;
				break;
			case 78:
				key1 = 79;
				break;
			case 79:
				key1 = 3;
				break;
			case 80:
				key1 = 51;
				break;
			case 81:
				key1 = 113;
				break;
			case 82:
				key1 = 60;
				break;
			case 83:
				key1 = 166;
				break;
			case 84:
				key1 = 0;
				break;
			case 85:
				key1 = 97;
				break;
			case 86:
				key1 = 239;
				break;
			case 87:
				key1 = 68;
				break;
			case 88:
				key1 = 149;
				break;
			case 89:
				key1 = 121;
				break;
			case 90:
				key1 = 246;
				break;
			case 91:
				key1 = 30;
				break;
			case 92:
				key1 = 28;
				break;
			case 93:
				key1 = 195;
				break;
			case 94:
				key1 = 136;
				break;
			case 95:
				key1 = 64;
				break;
			case 96:
				key1 = 159;
				break;
			case 97:
				key1 = 85;
				break;
			case 98:
				key1 = 110;
				break;
			case 99:
				key1 = 176;
				break;
			case 100:
				key1 = 59;
				break;
			case 101:
				key1 = 231;
				break;
			case 102:
				key1 = 44;
				break;
			case 103:
				key1 = 21;
				break;
			case 104:
				key1 = 211;
				break;
			case 105:
				key1 = 103;
				break;
			case 106:
				key1 = 150;
				break;
			case 107:
				key1 = 138;
				break;
			case 108:
				key1 = 180;
				break;
			case 109:
				key1 = 206;
				break;
			case 110:
				key1 = 142;
				break;
			case 111:
				key1 = 129;
				break;
			case 112:
				key1 = 143;
				break;
			case 113:
				key1 = 249;
				break;
			case 114:
				key1 = 171;
				break;
			case 115:
				key1 = 16;
				break;
			case 116:
				key1 = 8;
				break;
			case 117:
				key1 = 190;
				break;
			case 118:
				key1 = 181;
				break;
			case 119:
				key1 = 99;
				break;
			case 120:
				key1 = 19;
				break;
			case 121:
				key1 = 48;
				break;
			case 122:
				key1 = 232;
				break;
			case 123:
				key1 = 1;
				break;
			case 124:
				key1 = 38;
				break;
			case 125:
				key1 = 67;
				break;
			case 126:
				key1 = 213;
				break;
			case 127:
				key1 = 137;
				break;
			case 128:
				key1 = 33;
				break;
			case 129:
				key1 = 98;
				break;
			case 130:
				key1 = 203;
				break;
			case 131:
				key1 = 165;
				break;
			case 132:
				key1 = 81;
				break;
			case 133:
				key1 = 69;
				break;
			case 134:
				key1 = 39;
				break;
			case 135:
				key1 = 105;
				break;
			case 136:
				key1 = 42;
				break;
			case 137:
				key1 = 83;
				break;
			case 138:
				key1 = 88;
				break;
			case 139:
				key1 = 186;
				break;
			case 140:
				key1 = 75;
				break;
			case 141:
				key1 = 162;
				break;
			case 142:
				key1 = 237;
				break;
			case 143:
				key1 = 96;
				break;
			case 144:
				key1 = 62;
				break;
			case 145:
				key1 = 20;
				break;
			case 146:
				key1 = 145;
				break;
			case 147:
				key1 = 189;
				break;
			case 148:
				key1 = 172;
				break;
			case 149:
				key1 = 212;
				break;
			case 150:
				key1 = 56;
				break;
			case 151:
				key1 = 31;
				break;
			case 152:
				key1 = 70;
				break;
			case 153:
				key1 = 255;
				break;
			case 154:
				key1 = 114;
				break;
			case 155:
				key1 = 49;
				break;
			case 156:
				key1 = 158;
				break;
			case 157:
				key1 = 17;
				break;
			case 158:
				key1 = 241;
				break;
			case 159:
				key1 = 91;
				break;
			case 160:
				key1 = 234;
				break;
			case 161:
				key1 = 251;
				break;
			case 162:
				key1 = 13;
				break;
			case 163:
				key1 = 200;
				break;
			case 164:
				key1 = 14;
				break;
			case 165:
				key1 = 109;
				break;
			case 166:
				key1 = 217;
				break;
			case 167:
				key1 = 208;
				break;
			case 168:
				key1 = 22;
				break;
			case 169:
				key1 = 188;
				break;
			case 170:
				key1 = 244;
				break;
			case 171:
				key1 = 147;
				break;
			case 172:
				key1 = 57;
				break;
			case 173:
				key1 = 128;
				break;
			case 174:
				key1 = 36;
				break;
			case 175:
				key1 = 34;
				break;
			case 176:
				key1 = 202;
				break;
			case 177:
				key1 = 192;
				break;
			case 178:
				key1 = 119;
				break;
			case 179:
				key1 = 133;
				break;
			case 180:
				key1 = 207;
				break;
			case 181:
				key1 = 245;
				break;
			case 182:
				key1 = 63;
				break;
			case 183:
				key1 = 82;
				break;
			case 184:
				key1 = 174;
				break;
			case 185:
				key1 = 130;
				break;
			case 186:
				key1 = 120;
				break;
			case 187:
				key1 = 24;
				break;
			case 188:
				key1 = 228;
				break;
			case 189:
				key1 = 134;
				break;
			case 190:
				key1 = 108;
				break;
			case 191:
				key1 = 139;
				break;
			case 192:
				key1 = 198;
				break;
			case 193:
				key1 = 77;
				break;
			case 194:
				key1 = 101;
				break;
			case 195:
				key1 = 37;
				break;
			case 196:
				key1 = 135;
				break;
			case 197:
				key1 = 7;
				break;
			case 198:
				key1 = 117;
				break;
			case 199:
				key1 = 65;
				break;
			case 200:
				key1 = 43;
				break;
			case 201:
				key1 = 132;
				break;
			case 202:
				key1 = 187;
				break;
			case 203:
				key1 = 152;
				break;
			case 204:
				key1 = 156;
				break;
			case 205:
				key1 = 229;
				break;
			case 206:
				key1 = 163;
				break;
			case 207:
				key1 = 223;
				break;
			case 208:
				key1 = 52;
				break;
			case 209:
				key1 = 194;
				break;
			case 210:
				key1 = 252;
				break;
			case 211:
				key1 = 126;
				break;
			case 212:
				key1 = 73;
				break;
			case 213:
				key1 = 140;
				break;
			case 214:
				key1 = 253;
				break;
			case 215:
				key1 = 154;
				break;
			case 216:
				key1 = 89;
				break;
			case 217:
				key1 = 107;
				break;
			case 218:
				key1 = 183;
				break;
			case 219:
				key1 = 2;
				break;
			case 220:
				key1 = 199;
				break;
			case 221:
				key1 = 161;
				break;
			case 222:
				key1 = 94;
				break;
			case 223:
				key1 = 12;
				break;
			case 224:
				key1 = 240;
				break;
			case 225:
				key1 = 248;
				break;
			case 226:
				key1 = 46;
				break;
			case 227:
				key1 = 204;
				break;
			case 228:
				key1 = 45;
				break;
			case 229:
				key1 = 9;
				break;
			case 230:
				key1 = 196;
				break;
			case 231:
				key1 = 50;
				break;
			case 232:
				key1 = 243;
				break;
			case 233:
				key1 = 209;
				break;
			case 234:
				key1 = 93;
				break;
			case 235:
				key1 = 112;
				break;
			case 236:
				key1 = 125;
				break;
			case 237:
				key1 = 178;
				break;
			case 238:
				key1 = 219;
				break;
			case 239:
				key1 = 197;
				break;
			case 240:
				key1 = 118;
				break;
			case 241:
				key1 = 61;
				break;
			case 242:
				key1 = 169;
				break;
			case 243:
				key1 = 100;
				break;
			case 244:
				key1 = 173;
				break;
			case 245:
				key1 = 90;
				break;
			case 246:
				key1 = 177;
				break;
			case 247:
				key1 = 215;
				break;
			case 248:
				key1 = 25;
				break;
			case 249:
				key1 = 80;
				break;
			case 250:
				key1 = 225;
				break;
			case 251:
				key1 = 40;
				break;
			case 252:
				key1 = 6;
				break;
			case 253:
				key1 = 160;
				break;
			case 254:
				key1 = 144;
				break;
			default:
				key1 = 184;
			}
			// key2A is the low byte of secret minus key1, wrapped into 0..255. For example, 10 -
			// 20 = -10 becomes 246. key2B does the same with the second byte of secret.
			int key2A = ((secret & 0x000000FF) - key1) < 0 ? ((secret & 0x000000FF) - key1) + 256
					: ((secret & 0x000000FF) - key1);
			int key2B = ((secret & 0x0000FFFF) >>> 8) - key1 < 0 ? ((secret & 0x0000FFFF) >>> 8) - key1 + 256
					: ((secret & 0x0000FFFF) >>> 8) - key1;
			// Even positions use key2A and odd positions use key2B, so the two key streams advance
			// independently.
			for (int i = 0; i < data.length; i++) {
				switch (i % 2) {
				case 0:
					data[i] = (char) (data[i] ^ key2A);
					// Rotates the 8-bit key right by 3 and mixes in the char just decoded. For
					// example, key 1 becomes 32 before the XOR. Because each key depends on
					// earlier output, the chars must be processed in order from the start.
					key2A = (((key2A >>> 3) | (key2A << 5)) ^ data[i]) & 0xFF;
					break;
				case 1:
					data[i] = (char) (data[i] ^ key2B);
					key2B = (((key2B >>> 3) | (key2B << 5)) ^ data[i]) & 0xFF;
					break;
				}
			}
			// Stored interned so every later call returns the same instance.
			decodedStrings[lookup] = new String(data).intern();
		}
		return decodedStrings[lookup];

	}
}
