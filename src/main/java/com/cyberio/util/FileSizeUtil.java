/*
 * Formats a byte count in 1024-based units with at most one decimal: 512 gives "512B", 1536 gives
 * "1.5KB", 1048576 gives "1MB", and a negative count falls into the bytes case.
 */
package com.cyberio.util;

import java.text.DecimalFormat;

public class FileSizeUtil {

	/**
	 * 文件大小（字节）转成"1.5MB"这样的文字
	 */
	public static String formatSize(long size) {
		DecimalFormat format = new DecimalFormat("0.#");
		if (size < 1024) {
			return size + "B";
		} else if (size < 1024 * 1024) {
			return format.format(size / 1024.0) + "KB";
		} else if (size < 1024 * 1024 * 1024) {
			return format.format(size / (1024.0 * 1024)) + "MB";
		} else {
			return format.format(size / (1024.0 * 1024 * 1024)) + "GB";
		}
	}
}
