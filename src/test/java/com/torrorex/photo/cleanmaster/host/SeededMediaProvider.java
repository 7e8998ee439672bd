/*
 * Serves the image media store from memory, built once from files on disk. The constructor walks
 * the folder tree and turns each image it can open into a row whose values follow COLUMNS order.
 * Query, delete and update then work on those rows alone, finding a column by its index in
 * COLUMNS, and never read the files again.
 */
package com.torrorex.photo.cleanmaster.host;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Stream;

/**
 * The device's media store for MediaStore.Images, answering from the image files of a folder tree
 * (authority "media"): one row per file with _id, _data, _size, width, height, mime_type,
 * date_added, date_taken and bucket_display_name. Deletes remove rows, updates set columns;
 * inserts do nothing.
 */
public class SeededMediaProvider extends ContentProvider {
    /**
     * Each row built in the constructor must list its values in this same order, so adding or
     * moving a column means changing that row too.
     */
    static final String[] COLUMNS = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.SIZE, MediaStore.Images.Media.WIDTH, MediaStore.Images.Media.HEIGHT,
            MediaStore.Images.Media.MIME_TYPE, MediaStore.Images.Media.DATE_ADDED,
            MediaStore.Images.Media.DATE_TAKEN, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};

    /**
     * Being copy-on-write, the list lets query iterate a snapshot, so a delete during a query
     * cannot throw ConcurrentModificationException; update changes the row arrays in place, and
     * every snapshot shares those arrays.
     */
    final List<Object[]> rows = new CopyOnWriteArrayList<Object[]>();

    /**
     * Adds the image files of the folder and of every folder below it (hidden ones too, as a
     * device's store lists them), in path order.
     */
    public SeededMediaProvider(File folder) {
        List<File> files = new ArrayList<File>();
        if (folder == null || !folder.isDirectory()) {
            return;
        }
        // Files.walk yields the root and the directories too; sorting gives path order, and the
        // try closes the stream.
        try (Stream<Path> paths = Files.walk(folder.toPath())) {
            paths.sorted().forEach(path -> files.add(path.toFile()));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        for (File file : files) {
            // A name with no dot gives lastIndexOf -1, so the whole name is taken as the
            // extension; lower-casing makes X.JPG and x.jpg map alike.
            String extension = file.getName().substring(file.getName().lastIndexOf('.') + 1);
            String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase(Locale.ENGLISH));
            if (!file.isFile() || mimeType == null || !mimeType.startsWith("image/")) {
                continue;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Only the bounds are read, so no pixels are decoded; a file that opens but is not a
            // valid image still gets a row.
            options.inJustDecodeBounds = true;
            try (FileInputStream in = new FileInputStream(file)) {
                BitmapFactory.decodeStream(in, null, options);
            } catch (IOException e) {
                // A file that cannot be opened gets no row.
                continue;
            }
            long modified = file.lastModified();
            // _id is the row count plus one, so ids run 1, 2, 3 in path order. date_added is whole
            // seconds and date_taken is milliseconds, so a file modified at 12,345 ms gets 12 and
            // 12345. The bucket is the parent folder's name.
            rows.add(new Object[]{(long) rows.size() + 1, file.getAbsolutePath(), file.length(), options.outWidth,
                    options.outHeight, mimeType, modified / 1000, modified, file.getParentFile().getName()});
        }
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // A null projection returns every column; the uri, selection and sort order are ignored,
        // so every query returns all rows in the order they were added.
        String[] columns = projection == null ? COLUMNS : projection;
        MatrixCursor cursor = new MatrixCursor(columns);
        for (Object[] row : rows) {
            Object[] values = new Object[columns.length];
            for (int i = 0; i < columns.length; i++) {
                int column = Arrays.asList(COLUMNS).indexOf(columns[i]);
                // A requested column that is not in COLUMNS comes back as null in every row.
                values[i] = column < 0 ? null : row[column];
            }
            cursor.addRow(values);
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    /**
     * Deletes the rows matching "column=?" (one argument), or the row of a uri ending in its _id.
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // The column is the selection with "=?" removed, so "_data=?" matches on _data; a null
        // selection uses _id, with the uri's last segment as the value.
        int column = Arrays.asList(COLUMNS).indexOf(selection == null ? MediaStore.Images.Media._ID
                : selection.replace("=?", "").trim());
        String value = selection == null ? uri.getLastPathSegment() : selectionArgs[0];
        int before = rows.size();
        // Values are compared as strings, so the long _id 3 matches the argument "3"; every
        // matching row goes, and the number removed is returned.
        rows.removeIf(row -> String.valueOf(row[column]).equals(value));
        return before - rows.size();
    }

    /**
     * Sets the given columns of the rows matching "column=?" (one argument).
     */
    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // The selection must be given here; its column is found as in delete.
        int column = Arrays.asList(COLUMNS).indexOf(selection.replace("=?", "").trim());
        int count = 0;
        for (Object[] row : rows) {
            if (String.valueOf(row[column]).equals(selectionArgs[0])) {
                for (String key : values.keySet()) {
                    // Keys that are not columns are ignored; the new value replaces the old one in
                    // the shared row array, so later queries see it.
                    if (Arrays.asList(COLUMNS).contains(key)) {
                        row[Arrays.asList(COLUMNS).indexOf(key)] = values.get(key);
                    }
                }
                count++;
            }
        }
        return count;
    }
}
