/*
 * Builds a one-sheet DzExcel from JSON downloaded over HTTP. loadFromUrl reads a record file whose
 * key is the URL and whose value is a key path into the response. The download runs on a separate
 * thread through openStream and readText while the caller blocks on a latch. extractJsonData then
 * follows the key path to an object or array, buildTable turns the objects into a header row plus
 * one row per object, and buildExcel wraps that table in a sheet. Download and parse failures end
 * as a null result, not an exception.
 */
package com.syrovia.excel;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.syrovia.common.DzApplication;
import com.syrovia.common.DzFileUtils;
import com.syrovia.common.DzLog;
import com.syrovia.common.StringUtils;
import com.syrovia.view.ResourceUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public class NetDataLoader {

    protected final String path;

    protected NetDataLoader(String path) {
        this.path = DzFileUtils.addTrailingSeparator(path);
    }

    public static final DzLog log = DzLog.getLogger("DzNetData");
    public static final String[] extensions = { ".netData" };

    public static boolean isSupportedFile(String fileName) {
        return DzExcel.isSupportedExtName(fileName, extensions);
    }

    /**
     * lastModified is set to the load time, because no file timestamp is read here.
     */
    private void initExcel(DzExcel excel, String filename) {
        excel.version = "1.1";
        excel.fileName = DzFileUtils.getFileName(filename);
        excel.fileType = DzExcel.Type.NETDATA;
        excel.lastModified = System.currentTimeMillis();
    }

    // Collect keys
    private List<String> collectKeys(Object[] objects) {
        // Returns the keys of all JSONObject elements in first-seen order, each key once; for
        // example, [{a,b},{b,c}] gives [a, b, c]. Elements that are not objects are skipped, so
        // the result is an empty list, not null, when none of them are objects.
        if (objects == null || objects.length == 0) return null;
        List<String> heads = new ArrayList<>();
        for (Object object : objects) {
            if (object instanceof JSONObject) {
                JSONObject jsonObj = (JSONObject) object;
                for (String key : jsonObj.keySet()) {
                    if (!heads.contains(key)) heads.add(key);
                }
            }
        }
        return heads;
    }

    // Build table data
    private List<List<String>> buildTable(Object[] data) {
        // The table is filled one column at a time. The outer loop walks the header keys and the
        // inner loop walks the objects. The row counter advances only for JSONObject elements, so
        // other elements take no row.
        if (data == null || data.length == 0) return null;
        List<List<String>> table = new ArrayList<>();
        List<String> heads = collectKeys(data);
        // With no object elements there is no header, and this empty table makes buildExcel return
        // null.
        if (heads == null || heads.size() == 0) return table;
        // Row 0 is the header, and each object gets the next row in order.
        table.add(heads);
        // The first key creates each object's row and every later key appends to it, so each data
        // row ends with one cell per header key. For data [{x:1,y:2}, 5, {x:3,y:4}], the header is
        // [x, y], the 5 is skipped, and rows 1 and 2 become [1, 2] and [3, 4].
        for (int i = 0; i < heads.size(); i++) {
            String key = heads.get(i);
            int row = 0;
            for (int j = 0; j < data.length; j++) {
                Object object = data[j];
                if (object instanceof JSONObject) {
                    JSONObject jsonObj = (JSONObject) object;
                    row++;
                    String value = jsonObj.getString(key);
                    if (StringUtils.isEmpty(value)) value = "";
                    // Add to the row of this object
                    if (table.size() > row) {
                        table.get(row).add(value);
                    } else {
                        List<String> column = new ArrayList<>();
                        column.add(value);
                        table.add(column);
                    }
                }
            }
        }
        return table;
    }

    // Setup Excel
    private DzExcel buildExcel(String filename, Object[] data) {
        List<List<String>> table = buildTable(data);
        // A null or empty table, for example when the data held no objects, gives no workbook at
        // all.
        if (table == null || table.size() == 0) return null;
        DzExcel excel = new DzExcel(); // Create Excel
        initExcel(excel, filename); // Setup parameters
        // Setup sheet
        DzExcel.DzSheet sheet = excel.onSheet("Sheet1", "1");
        setTable(sheet, table);
        List<DzExcel.DzSheet> listSheets = new ArrayList<>();
        listSheets.add(sheet);
        excel.listSheets = listSheets;
        excel.endLoad(false);
        // Make sure the data directory exists
        String appPath = ResourceUtils.getString(StringResourceIds.DzCommon_app_path);
        File destFile = DzApplication.getContext().getExternalFilesDir(appPath);
        if (destFile == null) return null;
        String appDir = DzFileUtils.addTrailingSeparator(destFile.getAbsolutePath());
        String destPath = DzFileUtils.addTrailingSeparator(appDir + "Data");
        DzFileUtils.make(destPath);
        return excel;
    }

    // Setup table
    private void setTable(DzExcel.DzSheet sheet, List<List<String>> table) {
        // The sheet uses this list directly, header row included, so lastRow counts the header:
        // two objects give lastRow 3. Rows and columns are 1-based.
        sheet.rows = table; // Set rows and columns
        sheet.firstCol = 1;
        sheet.firstRow = 1;
        sheet.lastCol = table.get(0).size();
        sheet.lastRow = table.size();
    }

    // Extract specified object data from JSON text
    private Object[] extractJsonData(String jsonStr, String path) {
        // Every path key except the last must name a nested object. The last key may hold an
        // object (a one-element result), an array (its elements), or a string shaped like either,
        // which is parsed the same way. A non-object top level, a missing key, or any other final
        // value type ends in null, because the exceptions are caught below.
        if (StringUtils.isEmpty(path)) return null;
        try {
            JSONObject json = (JSONObject) JSON.parse(jsonStr);
            if (json == null) return null;
            String[] keys = StringUtils.splitMulti(path);
            if (keys == null) return null;
            for (int i = 0; i < keys.length; i++) {
                String key = keys[i];
                if (i < keys.length - 1) {
                    json = json.getJSONObject(key);
                } else {
                    Object object = json.get(key);
                    if (object instanceof JSONObject) { // JSONObject
                        return new Object[] { object };
                    } else if (object instanceof JSONArray) { // JSONArray
                        return ((JSONArray) object).toArray();
                    } else if (object instanceof String) { // String
                        String text = (String) object;
                        // A string is parsed only when it starts and ends with matching braces or
                        // brackets; for example, "[{\"a\":1},{\"a\":2}]" gives two elements.
                        if (StringUtils.startsWithNonNull(text, "{")
                                && StringUtils.endsWithNonNull(text, "}")) { // Parse JSON
                            return new Object[] { (JSONObject) JSON.parse(text) };
                        } else if (StringUtils.startsWithNonNull(text, "[")
                                && StringUtils.endsWithNonNull(text, "]")) { // Parse JSON
                            return ((JSONArray) JSON.parse(text)).toArray();
                        }
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    // HTTP link
    private HttpURLConnection connection;

    private InputStream openStream(String urlPath) {
        InputStream stream;
        URL url;
        try {
            url = new URL(urlPath);
            connection = (HttpURLConnection) url.openConnection(); // Open URL connection
            // Connecting and each read are bounded (3000 ms).
            connection.setConnectTimeout(3000); // Set timeout
            connection.setReadTimeout(3000);
            connection.setRequestMethod("GET"); // Set request method
            int responseCode = connection.getResponseCode();
            // Any status other than 200 gives a null stream, which readText turns into a null
            // result.
            stream = responseCode == HttpURLConnection.HTTP_OK ? connection.getInputStream() : null;
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return stream;
    }

    // Read JSON data necessary for loading
    private String readText(String urlPath) {
        // Lines are joined without their terminators, so the body comes back with its line breaks
        // removed. A null stream makes the reader constructor throw, and the method returns null.
        try {
            InputStream stream = openStream(urlPath);
            BufferedReader reader = new BufferedReader(new InputStreamReader(stream, StandardCharsets.UTF_8));
            StringBuilder builder = new StringBuilder();
            String lineData;
            while ((lineData = reader.readLine()) != null) {
                builder.append(lineData);
            }
            connection.disconnect();
            return builder.toString();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    // Runs on the worker thread: fetches the URL text and releases the latch
    private void fetchInto(String[] bodyBox, String urlPath, CountDownLatch latch) {
        // readText catches its own errors, so countDown is reached after a failed download too.
        // Because countDown runs after the write, the waiting thread sees bodyBox[0] once await
        // returns.
        bodyBox[0] = readText(urlPath); // Get page content
        latch.countDown(); // Signal that the download is done
    }

    // Load net data
    public DzExcel loadFromUrl(String filename) {
        String urlData = DzFileUtils.readPathText(filename); // Get page file content
        if (StringUtils.isEmpty(urlData)) return null; // Does $filename exist and is it empty
        JsonRecord record = JsonRecord.parse(urlData); // Parse record content
        if (record == null) return null; // Content does not exist
        String urlPath = record.key; // Get URL
        // Only the "http" prefix has to match, and that prefix also covers "https" addresses.
        if (!StringUtils.startsWithNonNull(urlPath, "http")
                && !StringUtils.startsWithNonNull(urlPath, "https")) return null; // Does URL meet the requirements
        // The network call runs off the caller's thread, but this method still waits for it, so
        // callers get a finished result.
        CountDownLatch latch = new CountDownLatch(1);
        String[] bodyBox = new String[1];
        new Thread(() -> fetchInto(bodyBox, urlPath, latch)).start();
        try {
            // If the wait is interrupted, bodyBox[0] can still be null; extraction then fails
            // inside its own try and the method returns null.
            latch.await(); // Wait for the download thread to finish
        } catch (Throwable e) {
            e.printStackTrace();
        }
        String body = bodyBox[0]; // Get downloaded text
        Object[] data = extractJsonData(body, record.value); // Extract JSON object data from page text
        return buildExcel(filename, data); // Create Excel object
    }

    // Load $filename
    public static DzExcel load(String filename, String pathName) {
        // Each call creates a new loader, so the connection field is never shared between loads.
        return new NetDataLoader(pathName).loadFromUrl(filename);
    }
}
