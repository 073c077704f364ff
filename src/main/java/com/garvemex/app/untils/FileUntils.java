/*
 * Small file helpers on external storage. cacheStringTxt and getCacheString write and read text
 * files named after a key under /sdcard/hanyee. The others build paths under ROOT_DIR, create the
 * root and a subfolder on demand, and format byte counts for display. The write runs on a new
 * thread, so a read issued right after cacheStringTxt returns can run before the write finishes.
 */
package com.garvemex.app.untils;

import android.annotation.SuppressLint;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.text.DecimalFormat;

import org.apache.http.util.EncodingUtils;

public class FileUntils {
    /**
     * Default folder getFilePath uses for names that contain no slash.
     */
    public static final String ATTACHMENT = "hanyee";
    public static final String HEAD = "header";
 
    /**
     *  存储文件夹路径
     */
    public static final String ROOT_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Acloud/";
 
    /**
     * 缓存字符串文本
     * @param cacheString
     * @param keyTxt
     */
    
    @SuppressLint("SdCardPath")
	public static void cacheStringTxt(final String cacheString,final String keyTxt) {
    	// The parent folder is created on the calling thread before the writer thread starts.
    	// FileOutputStream then replaces any existing content rather than appending.
    	final File dst = new File("/sdcard/hanyee/"
				+ keyTxt + ".txt");
		File file2=dst.getParentFile();
		if (!file2.exists()) {
			file2.mkdirs();
		}
    	new Thread(new Runnable(){
			@Override
			public void run() {
		    	try{
					FileOutputStream outputStream = new FileOutputStream(dst);
					OutputStreamWriter outputStreamWriter = new OutputStreamWriter(outputStream);
					outputStreamWriter.write(cacheString);
					outputStreamWriter.flush();
					outputStreamWriter.close();
					outputStream.close();
		    	}catch(Exception e){
		    		e.printStackTrace();
		    	}
			}
    	}).start();
    }
    
    /**
     * Returns an empty string when the file is missing or unreadable, so a caller cannot tell
     * absence from an empty cache. The bytes counted by available() are read in one call and
     * decoded as UTF-8.
     */
    @SuppressLint("SdCardPath")
	public static String getCacheString(String keyTxt) {
    	String fileText = "";
    	try{
			FileInputStream inputStream = new FileInputStream("/sdcard/hanyee/"
					+ keyTxt + ".txt");
			int length = inputStream.available();
			byte[] buffer = new byte[length];
			try {
				inputStream.read(buffer);
			} finally {
				inputStream.close();
			}
			fileText = EncodingUtils.getString(buffer, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
    	return fileText;
    }
    
    /**
     * 指定的文件夹名称的路径
     *
     * @param dirName
     * @return
     */
    public static String getFileDirectory(String dirName) {
        return createFileDir(dirName);
    }
 
    /**
     * 在根目录下创建指定的文件夹
     *
     * @param dirName
     * @return
     */
    public static String createFileDir(String dirName) {
        // mkdir creates only one level, so the root is ensured first through createRootDir. The
        // path is returned even if creating the folder failed.
        String path = createRootDir();
        File file = new File(path, dirName);
        if (!file.exists()) {
            file.mkdir();
        }
        return file.getAbsolutePath();
    }
 
    /**
     * 在sdcard创建文件夹
     *
     * @return
     */
    public static String createRootDir() {
        // Only the last folder is created; its parent is the external storage directory.
        File fileRoot = new File(ROOT_DIR);
        if (!fileRoot.exists()) {
            fileRoot.mkdir();
        }
        return fileRoot.getAbsolutePath();
    }
 
    /**
     * 获得一个随机名字
     *
     * @return
     */
    public static String getRandomName() {
        // Uniqueness of the name rests only on TimeUtils.getTime.
        return "epic_" + TimeUtils.getTime() + ".jpg";
    }
 
    /**
     * 查找指定文件的路径
     *
     * @param dirName
     * @param fileName
     * @return
     */
    public static File getFileByName(String dirName, String fileName) {
        return new File(getFileDirectory(dirName), fileName);
    }
 
    /**
     * 查找指定文件的路径
     *
     * @param str
     * @return
     */
    public static String getFilePath(String str) {
        File file;
        // A string without a slash is a bare name inside the ATTACHMENT folder under ROOT_DIR,
        // which is created if needed. For example, a.jpg resolves to ROOT_DIR plus hanyee/a.jpg,
        // while anything with a slash is used as a path as is.
        if (str.indexOf("/") == -1) {
            file = getFileByName(ATTACHMENT, str);
        } else {
            file = getFileByPath(str);
        }
        return file.getAbsolutePath();
    }
 
    /**
     * 查找指定文件的路径
     *
     * @param path
     * @return
     */
    public static File getFileByPath(String path) {
        return new File(path);
    }
 
    /**
     * 计算文件的尺寸，文件不存在时创建
     *
     * @param file
     * @return
     * @throws Exception
     */
    public static long getFileSize(File file) throws Exception {
        // A missing file is created empty and reported as 0. For an existing file, available() is
        // taken as the size.
        long size = 0;
        if (file.exists()) {
            FileInputStream fis = new FileInputStream(file);
            try {
                size = fis.available();
            } finally {
                fis.close();
            }
            return size;
        } else {
            file.createNewFile();
        }
        return size;
    }
 
    /**
     * 转换文件大小
     *
     * @param fileSize
     * @return
     */
    public static String FormetFileSize(long fileSize) {
        // Thresholds are powers of 1024. For example, 1536 gives 1536/1024 = 1.5, which the
        // pattern formats as 1.50KB.
        DecimalFormat df = new DecimalFormat("#.00");
        String fileSizeString = "";
        // Zero is handled on its own because the pattern #.00 has no required integer digit and
        // would print it as .00.
        if (fileSize == 0) {
            fileSizeString = "0B";
        } else if (fileSize < 1024) {
            fileSizeString = df.format((double) fileSize) + "B";
        } else if (fileSize < 1048576) {
            fileSizeString = df.format((double) fileSize / 1024) + "KB";
        } else if (fileSize < 1073741824) {
            fileSizeString = df.format((double) fileSize / 1048576) + "MB";
        } else {
            fileSizeString = df.format((double) fileSize / 1073741824) + "GB";
        }
        return fileSizeString;
    }
}
