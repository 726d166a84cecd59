/*
 * Stand-in for androidx.core.content.FileProvider: hands out content:// URIs for files under the
 * roots that its paths resource (meta-data android.support.FILE_PROVIDER_PATHS) names, as
 * cache-path and files-path, and opens such a file read-only for whoever was granted the URI.
 */
package androidx.core.content;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Reparses the paths resource on every getUriForFile call and serves files for reading only; the
 * library's provider caches the parsed paths per authority and also opens files for writing.
 */
public class FileProvider extends ContentProvider {
    private Map<String, File> roots;

    /** The content:// URI for a file under one of the provider's roots. */
    public static Uri getUriForFile(Context context, String authority, File file) {
        ProviderInfo info = context.getPackageManager().resolveContentProvider(authority, PackageManager.GET_META_DATA);
        try {
            String path = file.getCanonicalPath();
            for (Map.Entry<String, File> root : roots(context, info).entrySet()) {
                String base = root.getValue().getCanonicalPath() + File.separator;
                if (path.startsWith(base)) {
                    return new Uri.Builder().scheme("content").authority(authority).appendPath(root.getKey())
                            .appendEncodedPath(Uri.encode(path.substring(base.length()), "/")).build();
                }
            }
        } catch (IOException e) {
            throw new IllegalArgumentException("Failed to resolve " + file, e);
        }
        throw new IllegalArgumentException("Failed to find configured root that contains " + file);
    }

    @Override
    public void attachInfo(Context context, ProviderInfo info) {
        super.attachInfo(context, info);
        roots = roots(context, info);
    }

    /** The roots that the paths resource names, by name. */
    private static Map<String, File> roots(Context context, ProviderInfo info) {
        Map<String, File> roots = new HashMap<>();
        XmlResourceParser xml = info.loadXmlMetaData(context.getPackageManager(), "android.support.FILE_PROVIDER_PATHS");
        try {
            for (int event = xml.next(); event != XmlPullParser.END_DOCUMENT; event = xml.next()) {
                if (event != XmlPullParser.START_TAG) continue;
                File base = "cache-path".equals(xml.getName()) ? context.getCacheDir()
                        : "files-path".equals(xml.getName()) ? context.getFilesDir() : null;
                if (base != null) roots.put(xml.getAttributeValue(null, "name"), new File(base, xml.getAttributeValue(null, "path")));
            }
        } catch (XmlPullParserException | IOException e) {
            throw new IllegalArgumentException("Failed to parse the paths of " + info.authority, e);
        } finally {
            xml.close();
        }
        return roots;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        if (!"r".equals(mode)) throw new SecurityException("Only reading is allowed: " + uri);
        File root = roots.get(uri.getPathSegments().get(0));
        File file = root == null ? null : new File(root, uri.getPath().substring(uri.getPathSegments().get(0).length() + 2));
        try {
            if (file == null || !file.getCanonicalPath().startsWith(root.getCanonicalPath() + File.separator)) {
                throw new SecurityException("Outside the configured roots: " + uri);
            }
        } catch (IOException e) {
            throw new FileNotFoundException(uri.toString());
        }
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
        // Only .apk gets its own type; the library looks the extension up in MimeTypeMap before
        // falling back.
        return uri.getPath().endsWith(".apk") ? "application/vnd.android.package-archive" : "application/octet-stream";
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("No external inserts");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("No external deletes");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("No external updates");
    }
}
