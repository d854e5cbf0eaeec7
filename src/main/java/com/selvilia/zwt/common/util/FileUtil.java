/*
 * File helpers for the app's cache folder: appending text, reading it back whole or by line,
 * recursive deletion, choosing the cache root, the MD5 of a file and byte copying. Failures are
 * printed and reported as false, null or an empty result rather than thrown.
 */
package com.selvilia.zwt.common.util;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

public class FileUtil {

	/**Toke位置*/
	public static String TOKEN_FILE_PATH = File.separator+"token.txt";

	/**存入txt文件(追加写入)*/
	public static boolean writeFile(String filePath, String content) {
		File file = new File(filePath);
		try {
			// Does nothing when the file already exists; with append mode below, the old content
			// is kept and content is added after it.
			file.createNewFile();
			FileOutputStream outputStream = new FileOutputStream(file, true);
			BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(outputStream));
			bufferedWriter.write(content);
			// Closing the BufferedWriter flushes its buffer into the file first.
			bufferedWriter.close();
			outputStream.close();
			bufferedWriter.close();
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	/**
	 * 将字符串写入到文本文件中
	 */
	public static void writeFileAdd(String filePath, String content) {
		try {
			// Same appending as writeFile, but FileWriter creates the file itself and a failure is
			// only printed, not returned.
			FileWriter writer = new FileWriter(filePath, true);
			writer.write(content);
			writer.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**读取文本文件内容,文件不存在时返回空字符串*/
	public static String readerFile(String filePath) {
		StringBuilder content = new StringBuilder();
		File file = new File(filePath);
		if (file.exists()) {
			BufferedReader bufferedReader = null;
			try {
				FileInputStream inputStream = new FileInputStream(file);
				bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
				String disLine = null;
				// readLine drops line breaks, so lines are joined with nothing between: "a\nb"
				// reads as "ab". A missing file gives "" and a read error gives null.
				while ((disLine = bufferedReader.readLine()) != null) {
					content.append(disLine);
				}
				bufferedReader.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				return null;
			} catch (IOException e) {
				e.printStackTrace();
				return null;
			}
		}
		return content.toString();
	}

	//按行读取文本文件中的内容
	public static List<String> readerFileList(String strFilePath) {
		Log.d("FileUtil", "filePath == " + strFilePath);
		List<String> content = new ArrayList<String>();
		try {
			// A missing file lands in the FileNotFoundException branch and yields an empty list.
			FileReader fr = new FileReader(strFilePath);
			BufferedReader br = new BufferedReader(fr);
			String line = null;
			while ((line = br.readLine()) != null) {
				content.add(line);
			}
			fr.close();
			br.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return content;
	}

	/**递归删除所有文件夹以及文件夹中的文件夹*/
	public static void deleteFile(File file) {
		if (file.isDirectory()) {
			File[] files = file.listFiles();
			for (int i = 0; i < files.length; i++) {
				// Children go first because File.delete fails on a non-empty directory.
				deleteFile(files[i]);
			}
			file.delete();
		} else if (file.exists()) {
			file.delete();
		}
	}

	/**
	 * 获取缓存储存路径
	 */
	public static String selectBasePath(Context context) {
		String rootDirectory;
		// From KITKAT on, the condition holds whatever the storage state, so the external cache is
		// chosen; the internal cache is used only on older systems with no mounted storage.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ||
				Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {
			rootDirectory = context.getExternalCacheDir().getAbsolutePath();
		} else {
			rootDirectory = context.getCacheDir().getAbsolutePath();
		}
		return rootDirectory;
	}

	/**
	 * 计算文件md5值,大文件
	 * @return md5
	 */
	public static String getFileMD5(String filePath){
		File file = new File(filePath);
		// Directories and missing paths give null.
		if (!file.isFile()){
			return null;
		}
		MessageDigest digest = null;
		FileInputStream in = null;
		byte buffer[] = new byte[1024];
		int len;
		try {
			digest = MessageDigest.getInstance("MD5");
			in = new FileInputStream(file);
			// Reading 1024 bytes at a time keeps memory flat for large files.
			while ((len = in.read(buffer, 0, 1024)) != -1) {
				digest.update(buffer, 0, len);
			}
			in.close();
		}catch (Exception e) {
			e.printStackTrace();
			// Any failure, including a missing MD5 provider, gives null.
			return null;
		}
		// Signum 1 keeps the digest positive. %032x keeps leading zero digits, so the result is
		// always 32 characters, as StringToMD5 gives.
		BigInteger bigInt = new BigInteger(1, digest.digest());
		return String.format("%032x", bigInt);
	}

	/** 复制文件*/
	public static boolean copyFile(String oldPath, String newPath) {
		try {
			File oldFile = new File(oldPath);
			// Each failed check logs and returns false before any stream is opened.
			if (!oldFile.exists()) {
				Log.d("--Method--", "copyFile:  oldFile not exist.");
				return false;
			} else if (!oldFile.isFile()) {
				Log.d("--Method--", "copyFile:  oldFile not file.");
				return false;
			} else if (!oldFile.canRead()) {
				Log.d("--Method--", "copyFile:  oldFile cannot read.");
				return false;
			}

			FileInputStream fileInputStream = new FileInputStream(oldPath);    //读入原文件
			// Creates newPath, or truncates an existing file there.
			FileOutputStream fileOutputStream = new FileOutputStream(newPath);
			byte[] buffer = new byte[1024];
			int byteRead;
			while ((byteRead = fileInputStream.read(buffer)) != -1) {
				fileOutputStream.write(buffer, 0, byteRead);
			}
			fileInputStream.close();
			fileOutputStream.flush();
			fileOutputStream.close();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
}
