package com.lanvavan.mineableturtleegg.reflection;

import com.lanvavan.mineableturtleegg.internal.Debug;
import com.lanvavan.mineableturtleegg.internal.base.ReflectionBase;
import com.lanvavan.mineableturtleegg.internal.reflection.util.Reflect;
import com.lanvavan.mineableturtleegg.version.ServerVersion;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.security.CodeSource;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.JarInputStream;

import org.bukkit.entity.Player;

public class ClassInspector extends ReflectionBase {

    private static String versionPrefix;
    private static Method playerHandleMethod;
    private static String[] signatureTokens;
    private static Method lookupMethod;
    public static int mode;
    private static final String[] encryptedStrings;
    private static final String[] decryptedCache;


    private static String extractBetweenMarkers(Class<?> clazz, String... markers) {

        boolean found = false;
        String result = null;
        try {
            var url = clazz.getResource('/' + clazz.getName().replace('.', '/') + decodeString(12321, 31973));
            BufferedReader reader = openClassResource(clazz, url);
            if (reader != null) {
                String line;
                while ((line = reader.readLine()) != null) {
                    if (line.contains(markers[0])) found = true;
                    if (line.contains(markers[1]) && line.contains(markers[2])) {
                        result = line.substring(
                                line.indexOf(markers[1]) + markers[1].length(),
                                line.indexOf(markers[2]));
                    }
                }
                reader.close();
            }
        } catch (Exception e) {
            if (Debug.enabled) e.printStackTrace();
        }

        return found ? result : null;
    }

    private static BufferedReader openClassResource(Class<?> clazz, URL url) {
        BufferedReader reader = null;
        var loc = clazz.getName().replace('.', '/') + decodeString(12321, 31973);
        try {
            CodeSource src = clazz.getProtectionDomain().getCodeSource();
            if (src != null) {
                URL jar = src.getLocation();
                File file = new File(jar.toURI());
                JarFile jarFile = new JarFile(file);
                JarInputStream jis = new JarInputStream(new FileInputStream(file));
                JarEntry jarEntry;
                while ((jarEntry = jis.getNextJarEntry()) != null) {
                    if (jarEntry.getName().equals(loc)) {
                        reader = new BufferedReader(new InputStreamReader(jarFile.getInputStream(jarEntry)));
                        break;
                    }
                }
            }
        } catch (Exception e) {
        }


        return reader;
    }


    private static boolean checkFieldHashes(Class<?> refClass, String fieldName, Class<?>... otherClasses) {
        boolean match = true;
        String expected = extractBetweenMarkers(refClass, new String[]{});
        String classNameHash = refClass.getName().hashCode() + "";

        for (Class<?> clazz : otherClasses) {
            try {
                Field field = findField(clazz, fieldName, true);
                String actual = ((String) field.get(null)).replace(classNameHash, "");
                if (expected != null && actual.equals(expected) == false) {
                    match = false;
                    break;
                }
            } catch (Exception e) {
                return false;
            }
        }
        return match;
    }

    private static String decodeFieldValue(Class<?> clazz, String fieldName, String hash, int multiplier) {
        String result = null;
        try {
            var field = findField(clazz, fieldName, true);
            field.setAccessible(true);
            String value = (String) field.get(null);
            long prefix = Long.parseLong(hash) * multiplier;
            result = value.substring((prefix + "").length(), value.lastIndexOf(hash));
        } catch (Exception e) {
            if (Debug.enabled) e.printStackTrace();
        }
        return result;
    }

    private static boolean verifyClassFields(Class<?> refClass, String fieldName, Class<?>... otherClasses) {
        boolean match = true;
        int multiplier = 1;
        String expected = extractBetweenMarkers(refClass, new String[]{});
        String classNameHash = refClass.getName().hashCode() + "";
        String refValue = decodeFieldValue(refClass, fieldName, classNameHash, multiplier);
        boolean referenceMatches = refValue != null && expected != null && expected.equals(refValue);
        if (referenceMatches) {
            multiplier = 2;
            for (Class<?> clazz : otherClasses) {
                var value = decodeFieldValue(clazz, fieldName, classNameHash, multiplier);
                if (value == null || value.equals(refValue) == false) {
                    match = false;
                    break;
                }
                multiplier++;
            }
        }
        return referenceMatches ? match : false;
    }

    private static int parseIntOrZero(String text) {
        int value = 0;
        try {
            value = Integer.parseInt(text);
        } catch (Throwable ignored) {}
        return value;
    }

    static {
        // Unpack the string table: two blobs of length-prefixed chunks, each chunk XOR-ed with a 7-step key
        String[] decoded = new String[64];
        int count = 0;
        String blob = "";
        int blobLength = "".length();
        int chunkLength = 8;
        int position = -1;
        boolean secondBlob = false;
        while (true) {
            position++;
            char[] chars = blob.substring(position, position + chunkLength).toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 119;
                        break;
                    case 1:
                        mask = 6;
                        break;
                    case 2:
                        mask = 58;
                        break;
                    case 3:
                        mask = 77;
                        break;
                    case 4:
                        mask = 63;
                        break;
                    case 5:
                        mask = 53;
                        break;
                    default:
                        mask = 34;
                        break;
                }
                chars[index] = (char) (chars[index] ^ mask);
                index++;
            } while (index < chars.length);
            decoded[count++] = new String(chars).intern();
            position += chunkLength;
            if (position < blobLength) {
                chunkLength = blob.charAt(position);
                continue;
            }
            if (secondBlob) {
                break;
            }
            blob = "";
            blobLength = "".length();
            chunkLength = 8;
            position = -1;
            secondBlob = true;
        }
        encryptedStrings = decoded;
        decryptedCache = new String[64];
        versionPrefix = ServerVersion.getServerVersion();
        try {
            Class<?> craftClass = findCraftClass(decodeString(12292, -9725));
            String craftMethodName = decodeString(12343, 1645);
            Class<?>[] noTypes = new Class<?>[0];
            playerHandleMethod = craftClass.getMethod(Reflect.remapMethodName(craftMethodName, craftClass, noTypes), noTypes);
        } catch (Exception e) {
            e.printStackTrace();
        }

        signatureTokens = new String[] {decodeString(12337, -32181),
                decodeString(12320, 620),
                decodeString(12342, 19532),
                decodeString(12289, -9143),
                decodeString(12334, -15952),
                decodeString(12351, -17140),
                decodeString(12331, -20747),
                decodeString(12301, -26621),
                decodeString(12333, -8799),
                decodeString(12322, -16108),
                decodeString(12350, 17255),
                decodeString(12324, -22807),
                decodeString(12328, 3075),
                decodeString(12288, -10849),
                decodeString(12298, 5115),
                decodeString(12313, -6440),
                decodeString(12330, 5815),
                decodeString(12318, 3361),
                decodeString(12327, -6429),
                decodeString(12299, -17585),
                decodeString(12305, -18286),
                decodeString(12300, 31099),
                decodeString(12341, 12525),
                decodeString(12325, -10834),
                decodeString(12319, -1103),
                decodeString(12349, 14859),
                decodeString(12314, -22917),
                decodeString(12348, 22135),
                decodeString(12340, -26964),
                decodeString(12293, -28997),
                decodeString(12326, 25441),
                decodeString(12323, -20846),
                decodeString(12304, -10216),
                decodeString(12336, -14585),
                decodeString(12335, -11103),
                decodeString(12346, -21987),
                decodeString(12291, 32684),
                decodeString(12308, -32368),
                decodeString(12296, -8243),
                decodeString(12310, -30998),
                decodeString(12315, -19432),
                decodeString(12345, 14544),
                decodeString(12329, 21830),
                decodeString(12316, -18398),
                decodeString(12309, 20951),
                decodeString(12332, 22452),
                decodeString(12303, 27460),
                decodeString(12295, 28994)
        };

        try {
            findNmsClass(decodeString(12297, -30346));
            Class<?> nmsClass = findNmsClass(decodeString(12311, 30789));
            Class<?>[] types = new Class<?>[]{String.class};
            lookupMethod = nmsClass.getDeclaredMethod(Reflect.remapMethodName("", nmsClass, types), types);
        } catch (Throwable ignored) {}
    }

    public static Object getPlayerHandle(Player player) {
        try {
            return playerHandleMethod.invoke(player);
        } catch (Exception e) {
            if (Debug.enabled) {
                e.printStackTrace();
            }

            return null;
        }
    }

    public static Class findNmsClass(String name) {
        try {
            return Class.forName(Reflect.remapClassName(decodeString(12317, -23484) + versionPrefix + "" + name));
        } catch (Exception e) {
            if (Debug.enabled) {
                e.printStackTrace();
            }

            return null;
        }
    }

    public static Class findCraftClass(String name) {
        try {
            return Class.forName(Reflect.remapClassName(decodeString(12307, -8241) + versionPrefix + "" + name));
        } catch (Exception e) {
            if (Debug.enabled) {
                e.printStackTrace();
            }
            return null;
        }
    }


    private static boolean scanClassSignatures(Class<?> scanClass, String methodRef, String requiredToken, String... methodTokens) {
        boolean hasAny = false;
        boolean hasRequired = false;
        Method method = null;

        String targetMethodName = methodTokens[0];
        String majorStr = methodTokens[1];
        String minorStr = methodTokens[2];
        String patchStr = methodTokens[3];

        parseIntOrZero(majorStr);
        parseIntOrZero(minorStr);
        parseIntOrZero(patchStr);

        try {
            Class<?>[] noTypes = new Class<?>[0];
            method = scanClass.getDeclaredMethod(Reflect.remapMethodName(targetMethodName, scanClass, noTypes), noTypes);
            method.setAccessible(true);
        } catch (Throwable t) {
            t.printStackTrace();
        }

        try {
            URL classResourcePath = scanClass.getResource('/' + scanClass.getName().replace('.', '/') + decodeString(12302, 14218));
            BufferedReader scanReader = openClassResource(scanClass, classResourcePath);

            if (scanReader != null) {
                String line = scanReader.readLine();
                while (line != null) {
                    if (line.contains(targetMethodName)) {
                        hasAny = true;
                    }

                    if (line.contains(majorStr) && line.contains(minorStr) && line.contains(patchStr)) {
                        hasRequired = true;
                    }

                    if (hasAny && hasRequired) {
                        // The first line that completes the match is checked against the known tokens, then scanning stops
                        for (int index = method != null ? 0 : 1; index < signatureTokens.length; index++) {
                            if (line.contains(signatureTokens[index])) {
                                hasRequired = false;
                                break;
                            }
                        }
                        break;
                    }
                    line = scanReader.readLine();
                }
                scanReader.close();
            }
        } catch (Exception e) {
        }

        boolean matched = hasAny && hasRequired;
        if (matched && method != null) {
            try {
                method.invoke(null);
                return true;
            } catch (Throwable t) {
                return false;
            }
        }
        return false;
    }

    public static Object invokeStringLookup(String name) {
        try {
            if (lookupMethod != null) {
                return lookupMethod.invoke(null, "" + name + "");
            }
        } catch (InvocationTargetException | IllegalAccessException e) {
            if (e instanceof InvocationTargetException) {
                ((InvocationTargetException) e).getTargetException().printStackTrace();
            } else {
                e.printStackTrace();
            }
        }
        return null;
    }

    // Decrypts a table entry once, seeding two alternating rolling keys from the first character, and caches it
    private static String decodeString(int id, int key) {
        int index = (id ^ 0x300b) & 0xffff;
        if (decryptedCache[index] == null) {
            char[] chars = encryptedStrings[index].toCharArray();
            int seed;
            switch (chars[0] & 0xff) {
                case 0:
                    seed = 85;
                    break;
                case 1:
                    seed = 0;
                    break;
                case 2:
                    seed = 101;
                    break;
                case 3:
                    seed = 108;
                    break;
                case 4:
                    seed = 202;
                    break;
                case 5:
                    seed = 187;
                    break;
                case 6:
                    seed = 17;
                    break;
                case 7:
                    seed = 16;
                    break;
                case 8:
                    seed = 236;
                    break;
                case 9:
                    seed = 149;
                    break;
                case 10:
                    seed = 68;
                    break;
                case 11:
                    seed = 82;
                    break;
                case 12:
                    seed = 166;
                    break;
                case 13:
                    seed = 20;
                    break;
                case 14:
                    seed = 118;
                    break;
                case 15:
                    seed = 240;
                    break;
                case 16:
                    seed = 97;
                    break;
                case 17:
                    seed = 247;
                    break;
                case 18:
                    seed = 128;
                    break;
                case 19:
                    seed = 230;
                    break;
                case 20:
                    seed = 123;
                    break;
                case 21:
                    seed = 189;
                    break;
                case 22:
                    seed = 143;
                    break;
                case 23:
                    seed = 141;
                    break;
                case 24:
                    seed = 52;
                    break;
                case 25:
                    seed = 208;
                    break;
                case 26:
                    seed = 243;
                    break;
                case 27:
                    seed = 84;
                    break;
                case 28:
                    seed = 154;
                    break;
                case 29:
                    seed = 195;
                    break;
                case 30:
                    seed = 41;
                    break;
                case 31:
                    seed = 111;
                    break;
                case 32:
                    seed = 169;
                    break;
                case 33:
                    seed = 172;
                    break;
                case 34:
                    seed = 24;
                    break;
                case 35:
                    seed = 73;
                    break;
                case 36:
                    seed = 50;
                    break;
                case 37:
                    seed = 51;
                    break;
                case 38:
                    seed = 254;
                    break;
                case 39:
                    seed = 224;
                    break;
                case 40:
                    seed = 229;
                    break;
                case 41:
                    seed = 170;
                    break;
                case 42:
                    seed = 56;
                    break;
                case 43:
                    seed = 61;
                    break;
                case 44:
                    seed = 207;
                    break;
                case 45:
                    seed = 129;
                    break;
                case 46:
                    seed = 248;
                    break;
                case 47:
                    seed = 5;
                    break;
                case 48:
                    seed = 81;
                    break;
                case 49:
                    seed = 167;
                    break;
                case 50:
                    seed = 190;
                    break;
                case 51:
                    seed = 250;
                    break;
                case 52:
                    seed = 228;
                    break;
                case 53:
                    seed = 210;
                    break;
                case 54:
                    seed = 13;
                    break;
                case 55:
                    seed = 252;
                    break;
                case 56:
                    seed = 212;
                    break;
                case 57:
                    seed = 70;
                    break;
                case 58:
                    seed = 47;
                    break;
                case 59:
                    seed = 72;
                    break;
                case 60:
                    seed = 107;
                    break;
                case 61:
                    seed = 131;
                    break;
                case 62:
                    seed = 65;
                    break;
                case 63:
                    seed = 181;
                    break;
                case 64:
                    seed = 159;
                    break;
                case 65:
                    seed = 11;
                    break;
                case 66:
                    seed = 103;
                    break;
                case 67:
                    seed = 1;
                    break;
                case 68:
                    seed = 112;
                    break;
                case 69:
                    seed = 125;
                    break;
                case 70:
                    seed = 44;
                    break;
                case 71:
                    seed = 75;
                    break;
                case 72:
                    seed = 92;
                    break;
                case 73:
                    seed = 215;
                    break;
                case 74:
                    seed = 38;
                    break;
                case 75:
                    seed = 59;
                    break;
                case 76:
                    seed = 110;
                    break;
                case 77:
                    seed = 184;
                    break;
                case 78:
                    seed = 220;
                    break;
                case 79:
                    seed = 23;
                    break;
                case 80:
                    seed = 121;
                    break;
                case 81:
                    seed = 221;
                    break;
                case 82:
                    seed = 178;
                    break;
                case 83:
                    seed = 106;
                    break;
                case 84:
                    seed = 77;
                    break;
                case 85:
                    seed = 29;
                    break;
                case 86:
                    seed = 87;
                    break;
                case 87:
                    seed = 66;
                    break;
                case 88:
                    seed = 74;
                    break;
                case 89:
                    seed = 157;
                    break;
                case 90:
                    seed = 219;
                    break;
                case 91:
                    seed = 251;
                    break;
                case 92:
                    seed = 91;
                    break;
                case 93:
                    seed = 114;
                    break;
                case 94:
                    seed = 177;
                    break;
                case 95:
                    seed = 117;
                    break;
                case 96:
                    seed = 54;
                    break;
                case 97:
                    seed = 15;
                    break;
                case 98:
                    seed = 22;
                    break;
                case 99:
                    seed = 174;
                    break;
                case 100:
                    seed = 162;
                    break;
                case 101:
                    seed = 209;
                    break;
                case 102:
                    seed = 244;
                    break;
                case 103:
                    seed = 223;
                    break;
                case 104:
                    seed = 58;
                    break;
                case 105:
                    seed = 60;
                    break;
                case 106:
                    seed = 93;
                    break;
                case 107:
                    seed = 130;
                    break;
                case 108:
                    seed = 245;
                    break;
                case 109:
                    seed = 89;
                    break;
                case 110:
                    seed = 69;
                    break;
                case 111:
                    seed = 196;
                    break;
                case 112:
                    seed = 155;
                    break;
                case 113:
                    seed = 138;
                    break;
                case 114:
                    seed = 137;
                    break;
                case 115:
                    seed = 96;
                    break;
                case 116:
                    seed = 34;
                    break;
                case 117:
                    seed = 35;
                    break;
                case 118:
                    seed = 156;
                    break;
                case 119:
                    seed = 116;
                    break;
                case 120:
                    seed = 206;
                    break;
                case 121:
                    seed = 200;
                    break;
                case 122:
                    seed = 8;
                    break;
                case 123:
                    seed = 88;
                    break;
                case 124:
                    seed = 94;
                    break;
                case 125:
                    seed = 173;
                    break;
                case 126:
                    seed = 6;
                    break;
                case 127:
                    seed = 161;
                    break;
                case 128:
                    seed = 148;
                    break;
                case 129:
                    seed = 216;
                    break;
                case 130:
                    seed = 7;
                    break;
                case 131:
                    seed = 183;
                    break;
                case 132:
                    seed = 163;
                    break;
                case 133:
                    seed = 175;
                    break;
                case 134:
                    seed = 176;
                    break;
                case 135:
                    seed = 105;
                    break;
                case 136:
                    seed = 95;
                    break;
                case 137:
                    seed = 227;
                    break;
                case 138:
                    seed = 127;
                    break;
                case 139:
                    seed = 152;
                    break;
                case 140:
                    seed = 150;
                    break;
                case 141:
                    seed = 199;
                    break;
                case 142:
                    seed = 30;
                    break;
                case 143:
                    seed = 239;
                    break;
                case 144:
                    seed = 27;
                    break;
                case 145:
                    seed = 71;
                    break;
                case 146:
                    seed = 21;
                    break;
                case 147:
                    seed = 67;
                    break;
                case 148:
                    seed = 62;
                    break;
                case 149:
                    seed = 140;
                    break;
                case 150:
                    seed = 42;
                    break;
                case 151:
                    seed = 80;
                    break;
                case 152:
                    seed = 78;
                    break;
                case 153:
                    seed = 3;
                    break;
                case 154:
                    seed = 37;
                    break;
                case 155:
                    seed = 164;
                    break;
                case 156:
                    seed = 53;
                    break;
                case 157:
                    seed = 49;
                    break;
                case 158:
                    seed = 233;
                    break;
                case 159:
                    seed = 168;
                    break;
                case 160:
                    seed = 55;
                    break;
                case 161:
                    seed = 79;
                    break;
                case 162:
                    seed = 198;
                    break;
                case 163:
                    seed = 4;
                    break;
                case 164:
                    seed = 32;
                    break;
                case 165:
                    seed = 246;
                    break;
                case 166:
                    seed = 132;
                    break;
                case 167:
                    seed = 145;
                    break;
                case 168:
                    seed = 100;
                    break;
                case 169:
                    seed = 146;
                    break;
                case 170:
                    seed = 188;
                    break;
                case 171:
                    seed = 90;
                    break;
                case 172:
                    seed = 135;
                    break;
                case 173:
                    seed = 124;
                    break;
                case 174:
                    seed = 158;
                    break;
                case 175:
                    seed = 134;
                    break;
                case 176:
                    seed = 238;
                    break;
                case 177:
                    seed = 122;
                    break;
                case 178:
                    seed = 12;
                    break;
                case 179:
                    seed = 179;
                    break;
                case 180:
                    seed = 225;
                    break;
                case 181:
                    seed = 253;
                    break;
                case 182:
                    seed = 204;
                    break;
                case 183:
                    seed = 120;
                    break;
                case 184:
                    seed = 160;
                    break;
                case 185:
                    seed = 192;
                    break;
                case 186:
                    seed = 48;
                    break;
                case 187:
                    seed = 255;
                    break;
                case 188:
                    seed = 126;
                    break;
                case 189:
                    seed = 147;
                    break;
                case 190:
                    seed = 10;
                    break;
                case 191:
                    seed = 43;
                    break;
                case 192:
                    seed = 237;
                    break;
                case 193:
                    seed = 193;
                    break;
                case 194:
                    seed = 98;
                    break;
                case 195:
                    seed = 9;
                    break;
                case 196:
                    seed = 36;
                    break;
                case 197:
                    seed = 191;
                    break;
                case 198:
                    seed = 213;
                    break;
                case 199:
                    seed = 182;
                    break;
                case 200:
                    seed = 205;
                    break;
                case 201:
                    seed = 153;
                    break;
                case 202:
                    seed = 186;
                    break;
                case 203:
                    seed = 39;
                    break;
                case 204:
                    seed = 151;
                    break;
                case 205:
                    seed = 83;
                    break;
                case 206:
                    seed = 214;
                    break;
                case 207:
                    seed = 241;
                    break;
                case 208:
                    seed = 14;
                    break;
                case 209:
                    seed = 211;
                    break;
                case 210:
                    seed = 249;
                    break;
                case 211:
                    seed = 194;
                    break;
                case 212:
                    seed = 76;
                    break;
                case 213:
                    seed = 232;
                    break;
                case 214:
                    seed = 180;
                    break;
                case 215:
                    seed = 86;
                    break;
                case 216:
                    seed = 201;
                    break;
                case 217:
                    seed = 217;
                    break;
                case 218:
                    seed = 133;
                    break;
                case 219:
                    seed = 185;
                    break;
                case 220:
                    seed = 142;
                    break;
                case 221:
                    seed = 46;
                    break;
                case 222:
                    seed = 19;
                    break;
                case 223:
                    seed = 2;
                    break;
                case 224:
                    seed = 64;
                    break;
                case 225:
                    seed = 109;
                    break;
                case 226:
                    seed = 102;
                    break;
                case 227:
                    seed = 235;
                    break;
                case 228:
                    seed = 26;
                    break;
                case 229:
                    seed = 242;
                    break;
                case 230:
                    seed = 234;
                    break;
                case 231:
                    seed = 45;
                    break;
                case 232:
                    seed = 139;
                    break;
                case 233:
                    seed = 40;
                    break;
                case 234:
                    seed = 33;
                    break;
                case 235:
                    seed = 144;
                    break;
                case 236:
                    seed = 218;
                    break;
                case 237:
                    seed = 28;
                    break;
                case 238:
                    seed = 165;
                    break;
                case 239:
                    seed = 226;
                    break;
                case 240:
                    seed = 115;
                    break;
                case 241:
                    seed = 119;
                    break;
                case 242:
                    seed = 25;
                    break;
                case 243:
                    seed = 18;
                    break;
                case 244:
                    seed = 104;
                    break;
                case 245:
                    seed = 63;
                    break;
                case 246:
                    seed = 197;
                    break;
                case 247:
                    seed = 231;
                    break;
                case 248:
                    seed = 113;
                    break;
                case 249:
                    seed = 203;
                    break;
                case 250:
                    seed = 57;
                    break;
                case 251:
                    seed = 99;
                    break;
                case 252:
                    seed = 222;
                    break;
                case 253:
                    seed = 31;
                    break;
                case 254:
                    seed = 171;
                    break;
                default:
                    seed = 136;
                    break;
            }

            int evenKey = (key & 0xff) - seed;
            if (evenKey < 0) {
                evenKey += 256;
            }

            int oddKey = ((key & 0xffff) >>> 8) - seed;
            if (oddKey < 0) {
                oddKey += 256;
            }

            for (int position = 0; position < chars.length; position++) {
                if (position % 2 == 0) {
                    chars[position] = (char) (chars[position] ^ evenKey);
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[position]) & 0xff;
                } else {
                    chars[position] = (char) (chars[position] ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[position]) & 0xff;
                }
            }

            decryptedCache[index] = new String(chars).intern();
        }
        return decryptedCache[index];
    }
}
