/*
 * Fakes the device's image gallery by serving picture files to anything that asks MediaStore for
 * images. A test registers it with install(), then adds files or raw bytes. Each photo's id is its
 * one-based position in the list, so the first photo added gets id 1. query lists the photos as
 * rows, newest first, or only the photo a single-item URI names. openFile and getType turn a URI
 * back into its file through photo(uri), which checks that the last path segment is an id in
 * range.
 */
package com.daltarel.host;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URLConnection;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * The device's gallery (MediaStore's image provider): the photos put into it, newest first, each
 * read from its file, as a camera or a download puts them on a device.
 */
public class Gallery extends ContentProvider {
    /**
     * Holds the files in the order they were added; the photo at index i has id i + 1. The gallery
     * changes only through add, because insert, delete and update change nothing.
     */
    private final List<File> photos = new ArrayList<>();

    public static Gallery install() {
        // Robolectric registers the provider under MediaStore's authority, so content resolver
        // calls for MediaStore URIs reach this instance.
        return Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
    }

    /** Puts this picture file into the gallery, as the newest. */
    public Uri add(File file) {
        photos.add(file);
        // The new file's id is the list size after appending, so the third photo added gets a URI
        // ending in /3.
        return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, photos.size());
    }

    /** A photo of these bytes. */
    public Uri add(byte[] bytes) {
        try {
            // The temp name always ends in .png, so getType reports image/png even when the bytes
            // are some other format.
            File file = File.createTempFile("photo", ".png");
            file.deleteOnExit();
            Files.write(file.toPath(), bytes);
            return add(file);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** A PNG photo of this size, in one colour. */
    public static byte[] png(int width, int height, int rgb) {
        // TYPE_INT_RGB has no alpha channel, so any alpha bits in rgb are dropped.
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        if (!uri.getPath().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.getPath())) {
            return null;
        }
        // When the caller names no columns, each row holds the id and the file's absolute path.
        String[] columns = projection != null ? projection : new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA};
        MatrixCursor cursor = new MatrixCursor(columns);
        // Counting down from the highest id puts the newest photo first.
        for (int id = photos.size(); id >= 1; id--) {
            File f = photos.get(id - 1);
            // A base URI such as /external/images/media has three segments. A fourth segment means
            // a single photo, so every other file is skipped. If that segment is not a valid id,
            // photo returns null and no row is returned.
            if (uri.getPathSegments().size() > 3 && photo(uri) != f) {
                continue;
            }
            Object[] row = new Object[columns.length];
            for (int i = 0; i < columns.length; i++) {
                // Only _ID and DATA get values; any other requested column is null.
                row[i] = columns[i].equals(MediaStore.Images.Media._ID) ? (Object) id
                        : columns[i].equals(MediaStore.Images.Media.DATA) ? f.getAbsolutePath() : null;
            }
            cursor.addRow(row);
        }
        return cursor;
    }

    private File photo(Uri uri) {
        String id = uri.getLastPathSegment();
        // The id must be all digits and between 1 and the current count. Anything else, including
        // the last segment of the base URI, gives null.
        return id != null && id.matches("\\d+") && Integer.parseInt(id) >= 1 && Integer.parseInt(id) <= photos.size()
                ? photos.get(Integer.parseInt(id) - 1) : null;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        if (photo(uri) == null) {
            throw new FileNotFoundException(uri.toString());
        }
        // Whatever mode the caller asks for, the file opens read-only.
        return ParcelFileDescriptor.open(photo(uri), ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public String getType(Uri uri) {
        // The type is guessed from the file name only, so photo.png gives image/png. An unknown
        // extension or URI gives null.
        return photo(uri) == null ? null : URLConnection.guessContentTypeFromName(photo(uri).getName());
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
