/*
 * Prepares the log file for one ship and trims it to the last seven days. It builds log/<shipName>
 * or log/scan_<shipName> under FileUtil's base path, makes sure log.txt exists there, stores its
 * path in shared preferences, then rewrites the file with only the recent lines. The kept lines
 * also replace the contents of the shared HomeFragment.logAllList, which this method clears and
 * refills.
 */
package com.selvilia.zwt.platform.util;

import android.content.Context;

import com.selvilia.zwt.common.util.FileUtil;
import com.selvilia.zwt.common.util.SPUtil;
import com.selvilia.zwt.platform.fragment.HomeFragment;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class LogUtil {

    /**
     * 日志文件有效期
     */
    public static String LOG_VALID_PERIOD = "7";

    /**
     * 创建日志文件, 并只保留七天内的日志
     * @param context
     * @param shipName
     * @param isScan
     */
    public static void createLogFile(Context context, String shipName, boolean isScan) {
        //创建一个本地收集日志的文件
        String sdcardParentFile = "";
        if (isScan) {
            sdcardParentFile = FileUtil.selectBasePath(context) + File.separator + "log" + File.separator + "scan_" + shipName;
        } else {
            sdcardParentFile = FileUtil.selectBasePath(context) + File.separator + "log" + File.separator + shipName;
        }
        File sdcardFile = new File(sdcardParentFile);
        // mkdirs also creates missing parent folders; its result is not checked, so a failure
        // shows up only when the file is created.
        if (!sdcardFile.exists()) {
            sdcardFile.mkdirs();
        }
        String sdcardSonFile = sdcardParentFile + File.separator + "log.txt";
        File collectForLogFileOfLocal = new File(sdcardSonFile);
        if (!collectForLogFileOfLocal.exists()) {
            try {
                collectForLogFileOfLocal.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        //记录日志文件
        SPUtil.createPrefereceFile(SPUtil.FILE_NAME, context, SPUtil.APP_LOG_PATH, collectForLogFileOfLocal.getPath());
        List<String> tempList = new ArrayList<>();
        // All lines must be read before the FileOutputStream below opens, because opening it
        // truncates the file to zero length.
        tempList.addAll(FileUtil.readerFileList(collectForLogFileOfLocal.getPath()));
        try (FileOutputStream fileOutputStream = new FileOutputStream(collectForLogFileOfLocal);
             OutputStreamWriter outputStreamWriter = new OutputStreamWriter(fileOutputStream);
             BufferedWriter bufferedWriter = new BufferedWriter(outputStreamWriter)) {
            // Cleared before the loop, so after a full run the list holds exactly the lines
            // written back to the file.
            HomeFragment.logAllList.clear();
            DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            for (String item : tempList) {
                // Each line must have two leading characters, then a yyyy-MM-dd HH:mm:ss
                // timestamp, then a ':' that is the last one in the line. A line that fails to
                // parse, such as a message's second line, is left out; the lines after it stay.
                Date date;
                try {
                    // With no ':' in the line, lastIndexOf gives -1 and substring throws
                    // StringIndexOutOfBoundsException, which is caught and skips the line.
                    date = dateFormat.parse(item.substring(2, item.lastIndexOf(":")));
                } catch (ParseException | StringIndexOutOfBoundsException e) {
                    continue;
                }
                long time =date.getTime();
                String timeStr = String.valueOf(time);
                // Age in milliseconds; a timestamp later than now gives a negative age, and that
                // line is kept.
                long diffTime = System.currentTimeMillis() - Long.valueOf(timeStr);
                // 七天 (毫秒)
                if(diffTime < 604800000L) {
                    // 604800000 is 7 × 24 × 3600 × 1000, so a line exactly seven days old is
                    // dropped while one a millisecond younger stays; each kept line is written
                    // back with a plain \n.
                    bufferedWriter.write(item + "\n");
                    HomeFragment.logAllList.add(item);
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
