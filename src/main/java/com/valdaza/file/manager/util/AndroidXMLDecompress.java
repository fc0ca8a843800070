package com.valdaza.file.manager.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Turns a binary (compiled) AndroidManifest.xml back into XML text.
 */
public class AndroidXMLDecompress {

	private static final int RES_XML_TYPE = 0x0003, STRING_POOL = 0x0001, START_ELEMENT = 0x0102,
			END_ELEMENT = 0x0103;

	/**
	 * @throws IOException when the file can't be read or is no binary XML.
	 */
	public static String parseAndroidManifest(String path) throws IOException {
		File file = new File(path);
		byte[] data = new byte[(int) file.length()];
		InputStream in = new FileInputStream(file);
		try {
			int n = 0, r;
			while (n < data.length && (r = in.read(data, n, data.length - n)) > 0) n += r;
		} finally {
			in.close();
		}
		try {
			return decompress(data);
		} catch (RuntimeException e) {
			throw new IOException("Not a binary XML file: " + path, e);
		}
	}

	public static String decompress(byte[] data) throws IOException {
		ByteBuffer buf = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
		if (data.length < 8 || buf.getShort(0) != RES_XML_TYPE) {
			throw new IOException("Not a binary XML file");
		}
		String[] strings = new String[0];
		StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n");
		int depth = 0;
		int pos = buf.getShort(2) & 0xffff;
		while (pos + 8 <= data.length) {
			int type = buf.getShort(pos) & 0xffff;
			int headerSize = buf.getShort(pos + 2) & 0xffff;
			int size = buf.getInt(pos + 4);
			if (size <= 0) break;
			if (type == STRING_POOL) {
				strings = readStrings(buf, pos);
			} else if (type == START_ELEMENT) {
				int p = pos + headerSize;
				String name = str(strings, buf.getInt(p + 4));
				int attrStart = buf.getShort(p + 8) & 0xffff;
				int attrSize = buf.getShort(p + 10) & 0xffff;
				int attrCount = buf.getShort(p + 12) & 0xffff;
				indent(sb, depth++).append('<').append(name);
				if (depth == 1) sb.append(" xmlns:android=\"http://schemas.android.com/apk/res/android\"");
				for (int i = 0; i < attrCount; i++) {
					int a = p + attrStart + i * attrSize;
					String ns = str(strings, buf.getInt(a));
					String attr = str(strings, buf.getInt(a + 4));
					int raw = buf.getInt(a + 8);
					int dataType = data[a + 15] & 0xff;
					int value = buf.getInt(a + 16);
					sb.append(' ');
					if (ns != null && ns.endsWith("/android")) sb.append("android:");
					sb.append(attr).append("=\"").append(escape(raw >= 0 ? str(strings, raw) : typed(strings, dataType, value))).append('"');
				}
				sb.append(">\n");
			} else if (type == END_ELEMENT) {
				int p = pos + headerSize;
				indent(sb, --depth).append("</").append(str(strings, buf.getInt(p + 4))).append(">\n");
			}
			pos += size;
		}
		return sb.toString();
	}

	private static String[] readStrings(ByteBuffer buf, int pos) {
		int count = buf.getInt(pos + 8);
		boolean utf8 = (buf.getInt(pos + 16) & 0x100) != 0;
		int stringsStart = pos + buf.getInt(pos + 20);
		String[] strings = new String[count];
		for (int i = 0; i < count; i++) {
			int s = stringsStart + buf.getInt(pos + 28 + i * 4);
			if (utf8) {
				s += (buf.get(s) & 0x80) != 0 ? 2 : 1; // length in characters
				int len = buf.get(s) & 0xff;
				if ((len & 0x80) != 0) len = ((len & 0x7f) << 8) | (buf.get(++s) & 0xff);
				s++;
				byte[] b = new byte[len];
				for (int j = 0; j < len; j++) b[j] = buf.get(s + j);
				strings[i] = new String(b, java.nio.charset.StandardCharsets.UTF_8);
			} else {
				int len = buf.getShort(s) & 0xffff;
				if ((len & 0x8000) != 0) {
					len = ((len & 0x7fff) << 16) | (buf.getShort(s + 2) & 0xffff);
					s += 2;
				}
				char[] c = new char[len];
				for (int j = 0; j < len; j++) c[j] = buf.getChar(s + 2 + j * 2);
				strings[i] = new String(c);
			}
		}
		return strings;
	}

	private static String typed(String[] strings, int dataType, int value) {
		switch (dataType) {
		case 0x01: return String.format("@0x%08x", value);
		case 0x02: return String.format("?0x%08x", value);
		case 0x03: return str(strings, value);
		case 0x12: return value != 0 ? "true" : "false";
		case 0x11: return String.format("0x%08x", value);
		default: return Integer.toString(value);
		}
	}

	private static String str(String[] strings, int index) {
		return index >= 0 && index < strings.length ? strings[index] : null;
	}

	private static StringBuilder indent(StringBuilder sb, int depth) {
		for (int i = 0; i < depth; i++) sb.append("    ");
		return sb;
	}

	private static String escape(String s) {
		return s == null ? "" : s.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;");
	}
}
